/*
 * Hosts the app's main screen: a toolbar plus a navigation drawer whose items choose which
 * fragment is handed to AppUtils.addFragment. onCreate wires the drawer toggle, loads the header
 * image of the stored country's office row from the Room database, selects the first drawer item
 * and adds a HomeFragment, and starts an offline data submit task when a connection is available.
 * Every drawer selection ends in invalidateOptionsMenu, so onPrepareOptionsMenu runs again and
 * hides any of the four module items that the office row or the user's switches turn off. A back
 * stack listener swaps the toolbar button between the drawer icon and a back arrow. onBackPressed
 * picks its action from the current fragment, ending in a press-twice-to-exit rule on the home
 * screen.
 */
package org.telnezo.mhsp.tuneme.activities

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.navigation.NavigationView
import com.nostra13.universalimageloader.core.ImageLoader

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import org.telnezo.mhsp.tuneme.Mhealth
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.api_controller.EndPoints
import org.telnezo.mhsp.tuneme.api_controller.Listeners.Listener
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.country_office_listing.CountryOfficeSettingEntity
import org.telnezo.mhsp.tuneme.fragments.HomeFragment
import org.telnezo.mhsp.tuneme.fragments.MyService.MyServiceFragment
import org.telnezo.mhsp.tuneme.fragments.about.AboutFragment
import org.telnezo.mhsp.tuneme.fragments.help.HelpFragment
import org.telnezo.mhsp.tuneme.fragments.my_favourites.MyFavouritesFragment
import org.telnezo.mhsp.tuneme.fragments.my_health.MyHealthLandingFragment
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.MyKnowledgeFragment
import org.telnezo.mhsp.tuneme.fragments.my_voice.MyVoiceFragment
import org.telnezo.mhsp.tuneme.fragments.my_voice.chat.ChatFragment
import org.telnezo.mhsp.tuneme.fragments.notification.NotificationFragment
import org.telnezo.mhsp.tuneme.fragments.settings.SettingsFragment
import org.telnezo.mhsp.tuneme.fragments.usersurvey.UserSurveyListFragment
import org.telnezo.mhsp.tuneme.fragments.usertips.UserTipsDashboardFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant
import org.telnezo.mhsp.tuneme.utils.OfflineDataSubmitTask

/**
 * Serves as its own drawer listener, so setMenuChecked can route through onNavigationItemSelected
 * exactly as a tap on a drawer item would.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in onCreate. setMenuChecked and onPrepareOptionsMenu dereference it with !!, so they
     * rely on onCreate having reached that assignment.
     */
    var navView: NavigationView? = null
    private var toolbar: Toolbar? = null
    var context: Context? = null
    /**
     * Set by the first back press on the home screen. It is cleared 2000 ms later by a background
     * thread, so a second press inside that window ends the app.
     */
    var isFinish = false

    /**
     * Wraps the base context with ViewPump before the activity uses it, so view inflation for this
     * activity passes through ViewPump's interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // All setup runs in one try block. If any step throws, the stack trace is printed and the
        // steps after it are skipped, leaving the screen partly wired.
        try {
            toolbar = findViewById<View>(R.id.toolbar) as Toolbar
            setSupportActionBar(toolbar)
            this.context = this
            val layout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
            navView = findViewById(R.id.nav_view)
            val toggle = ActionBarDrawerToggle(
                this,
                layout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            )

            //DB
            val db = MhealthRoomDatabase.getAppDataBase(this.applicationContext)
            // The header image is only looked up when the country office table has at least one
            // row. With an empty table the drawer header keeps its layout image.
            val items = db!!.countryOfficeDAO().getAllContent()
            val imageView = findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<View>(R.id.imageView1) as ImageView
            if (items.isNotEmpty()) {
                val pref = getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
                val country = pref.getString(Constant.ITEM_COUNTRY_CODE, "")
                // A missing or empty country code in preferences skips the lookup, just as an
                // empty table does.
                if (!country.isNullOrEmpty()) {
                    val office = MhealthRoomDatabase.getAppDataBase(applicationContext)!!.countryOfficeDAO().getModuleVisibility(country)
                    if (office != null) {
                        val strImg = office.field_image
                        // field_image is a path relative to EndPoints.URL_ROOT. It is only loaded
                        // when non-empty.
                        if (strImg.isNotEmpty()) {
                            val image = EndPoints.URL_ROOT + strImg
                            // Strips every whitespace character from the joined URL, so a stored
                            // path such as "/files/my logo.png" is requested as
                            // "/files/mylogo.png".
                            val url = image.replace("\\s".toRegex(), "")
                            ImageLoader.getInstance().displayImage(url, imageView, Mhealth.imageOptions)
                        }
                    }
                }
            }

            // Paints the toggle's hamburger/arrow drawable white. Adding the toggle as a drawer
            // listener lets it animate as the drawer slides, and syncState matches the icon to the
            // drawer's current open or closed state.
            toggle.drawerArrowDrawable.color = ContextCompat.getColor(this, R.color.white)
            layout.addDrawerListener(toggle)
            toggle.syncState()
            val actionBar = supportActionBar
            actionBar!!.setIcon(null)
            navView!!.setNavigationItemSelectedListener(this)
            // An empty title leaves the home screen with no toolbar text. The drawer handlers set
            // their own titles later.
            toolbar!!.title = ""

            // Passes the first item of the drawer menu through onNavigationItemSelected, which
            // checks it, closes the drawer and invalidates the options menu.
            setMenuChecked(0)
            AppUtils.addFragment(this, HomeFragment(), false, "")
            // Once per start, with a connection: post what was queued offline, then refresh the
            // comments, tips and categories that the server has newer.
            if (AppUtils.isConnectingToInternet(this)) {
                OfflineDataSubmitTask(this, object : Listener {
                    override fun onComplete(response: String) {}
                }, true).execute()
            }
            // The listener is registered after the first fragment is added, so it only reacts to
            // later back stack changes.
            supportFragmentManager.addOnBackStackChangedListener {
                val entryCount = supportFragmentManager.backStackEntryCount
                // With entries on the back stack, the drawer icon gives way to a back arrow whose
                // click runs onBackPressed. At zero entries the drawer icon returns, and syncState
                // redraws it before its click is pointed back at opening the drawer.
                if (entryCount > 0) {
                    toggle.isDrawerIndicatorEnabled = false
                    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                    supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
                    toolbar!!.setNavigationOnClickListener { onBackPressed() }
                } else {
                    toggle.isDrawerIndicatorEnabled = true
                    supportActionBar!!.setDisplayHomeAsUpEnabled(false)
                    toggle.syncState()
                    toolbar!!.setNavigationOnClickListener { layout.openDrawer(GravityCompat.START) }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Called by the framework before the options menu shows and after each invalidateOptionsMenu.
     * Despite its name, it shows or hides items in the drawer menu here. Returning true keeps the
     * options menu displayed.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        try {
            val layout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
            val nav_my_health = navView!!.menu.findItem(R.id.nav_my_health)
            val nav_my_service = navView!!.menu.findItem(R.id.nav_my_services)
            val nav_my_voice = navView!!.menu.findItem(R.id.nav_my_voice)
            val nav_my_tips = navView!!.menu.findItem(R.id.nav_my_tips)

            val is_field_enable_health_manager: String
            val is_field_enable_service_locator: String
            val is_field_enable_my_voice: String
            val is_field_enable_user_tips: String

            // A module item is visible only when its office field equals the exact string "On" and
            // its user switch is true. For example, a field of "Off" hides the item even with the
            // switch on. "On" with the switch off also hides it. A lowercase "on" hides it too,
            // because the comparison is exact.
            val pref = getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
            val country = pref.getString(Constant.ITEM_COUNTRY_CODE, "")
            if (!country.isNullOrEmpty()) {
                // If no row matches the code, every module counts as enabled, as with no code.
                val office: CountryOfficeSettingEntity? = MhealthRoomDatabase.getAppDataBase(applicationContext)!!.countryOfficeDAO().getModuleVisibility(country)
                is_field_enable_health_manager = office?.field_enable_health_manager ?: "On"
                is_field_enable_service_locator = office?.field_enable_service_locator ?: "On"
                is_field_enable_my_voice = office?.field_enable_my_voice ?: "On"
                is_field_enable_user_tips = office?.field_enable_user_tips ?: "On"
            } else {
                is_field_enable_health_manager = "On"
                is_field_enable_service_locator = "On"
                is_field_enable_my_voice = "On"
                is_field_enable_user_tips = "On"
            }


            // Module switches from the settings screen
            val switchMyHealth = pref.getBoolean("switchMyHealth", true)
            val switchMyServices = pref.getBoolean("switchMyServices", true)
            val switchMyVoice = pref.getBoolean("switchMyVoice", true)
            val switchMyTips = pref.getBoolean("switchMyTips", true)

            // An empty click listener makes the drawer view clickable, so taps on its empty area
            // are consumed by it.
            navView!!.setOnClickListener { }

            //Depend on Country+Settings Result
            if (layout.isDrawerOpen(GravityCompat.START)) {

                if (is_field_enable_health_manager == "On") {
                    //My health
                    nav_my_health.isVisible = switchMyHealth
                } else {
                    nav_my_health.isVisible = false
                }

                if (is_field_enable_service_locator == "On") {
                    nav_my_service.isVisible = switchMyServices
                } else {
                    nav_my_service.isVisible = false
                }

                if (is_field_enable_my_voice == "On") {
                    nav_my_voice.isVisible = switchMyVoice
                } else {
                    nav_my_voice.isVisible = false
                }

                if (is_field_enable_user_tips == "On") {
                    nav_my_tips.isVisible = switchMyTips
                } else {
                    nav_my_tips.isVisible = false
                }


            } else {

                if (is_field_enable_health_manager == "On") {
                    //My health
                    nav_my_health.isVisible = switchMyHealth
                } else {
                    nav_my_health.isVisible = false
                }

                if (is_field_enable_service_locator == "On") {
                    nav_my_service.isVisible = switchMyServices
                } else {
                    nav_my_service.isVisible = false
                }

                if (is_field_enable_my_voice == "On") {
                    nav_my_voice.isVisible = switchMyVoice
                } else {
                    nav_my_voice.isVisible = false
                }

                if (is_field_enable_user_tips == "On") {
                    nav_my_tips.isVisible = switchMyTips
                } else {
                    nav_my_tips.isVisible = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }

    /**
     * The checks run in priority order: an open drawer is closed first, and a chat fragment
     * handles the press itself through onBeackPressed. Any listed top-level screen clears the back
     * stack and returns home. On the home fragment, the press either closes search or moves toward
     * exiting. Anything else falls back to the default behaviour.
     */
    override fun onBackPressed() {
        val layout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        val currentFragment = supportFragmentManager.findFragmentById(R.id.frame_content)

        if (layout.isDrawerOpen(GravityCompat.START)) {
            layout.closeDrawer(GravityCompat.START)
        } else if (currentFragment is ChatFragment) {
            currentFragment.onBeackPressed()
        } else if (currentFragment is MyKnowledgeFragment || currentFragment is MyServiceFragment
            || currentFragment is MyHealthLandingFragment || currentFragment is MyVoiceFragment
            || currentFragment is SettingsFragment
            || currentFragment is NotificationFragment || currentFragment is UserTipsDashboardFragment
            || currentFragment is MyFavouritesFragment
            || currentFragment is CountrySelectionFragment
            || currentFragment is UserSurveyListFragment
            || currentFragment is AboutFragment
            || currentFragment is HelpFragment
        ) {
            // Clears the back stack before adding the HomeFragment, so the back arrow set up by
            // the back stack listener is replaced by the drawer icon again.
            AppUtils.clearBackstack(this)
            setMenuChecked(0)
            AppUtils.addFragment(this, HomeFragment(), false, "")
        } else if (currentFragment is HomeFragment) {
            // These views live in the HomeFragment's layout and are looked up from the activity,
            // so this branch relies on that fragment being the current one. A visible search
            // result list is hidden, the dashboard is shown and the search text is cleared, which
            // resets the home screen instead of leaving.
            val llSearchResult = findViewById<View>(R.id.llSearchResult) as LinearLayout
            if (llSearchResult.visibility == View.VISIBLE) {
                llSearchResult.visibility = View.GONE
                val llDashboard = findViewById<View>(R.id.llDashboard) as LinearLayout
                llDashboard.visibility = View.VISIBLE
                val edtSearch = findViewById<View>(R.id.edtSearch) as EditText
                edtSearch.text.clear()
            } else {
                exitApp()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Press-twice-to-exit rule. For presses at 0 ms and 1500 ms, the second press finds isFinish
     * true and calls finishAffinity, which finishes this activity and those below it in its task.
     * For presses at 0 ms and 2500 ms, the flag has already reset, so the toast shows again.
     */
    private fun exitApp() {
        if (isFinish) {
            finishAffinity()
        } else {
            isFinish = true
            Toast.makeText(this, R.string.main_exit, Toast.LENGTH_SHORT).show()
            val thread = Thread(Runnable {
                try {
                    // The flag resets after 2000 ms, as long as the short toast shows. The wait
                    // runs on a separate thread so the UI thread is not blocked.
                    Thread.sleep(2000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                isFinish = false
            })
            thread.start()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        // R.id.home here is this app's own item from R.menu.main, not android.R.id.home. It is
        // hidden from view but still handled in onOptionsItemSelected.
        val itemHome = menu.findItem(R.id.home)
        itemHome.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Returns home the same way the back press does, and consumes the event by returning
            // true.
            R.id.home -> {
                toolbar!!.title = ""

                setMenuChecked(0)
                AppUtils.clearBackstack(this)
                AppUtils.addFragment(this, HomeFragment(), false, "")

                return true
            }
            // After adding the notification fragment, control falls through to the superclass,
            // whose result is returned.
            R.id.notification -> {
                AppUtils.addFragment(this, NotificationFragment(), false, "")
            }
        }


        return super.onOptionsItemSelected(item)
    }


    /**
     * index is a position in the drawer menu, not an item id. A position outside the menu's size
     * makes getItem throw. Because the item goes through onNavigationItemSelected, the drawer also
     * closes and module visibility is recomputed.
     */
    fun setMenuChecked(index: Int) {
        val menu = navView!!.menu
        val menuItem = menu.getItem(index)
        onNavigationItemSelected(menuItem)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId

        // Each known item is marked checked, sets the toolbar title from its string resource and
        // adds a new fragment instance. Help shows only a toast and leaves the checked item
        // unchanged. Ids that match no branch do nothing in this block.
        when (id) {
            R.id.nav_home -> {
                navView!!.setCheckedItem(item)
                toolbar!!.title = ""
                AppUtils.addFragment(this, HomeFragment(), false, "")
            }
            R.id.nav_my_knowledge -> {
                navView!!.setCheckedItem(item)
                toolbar!!.title = this.getString(R.string.menu_my_knowledge)
                AppUtils.addFragment(this, MyKnowledgeFragment(), false, "")
            }
            R.id.nav_my_services -> {
                navView!!.setCheckedItem(item)
                toolbar!!.title = this.getString(R.string.menu_my_services)
                AppUtils.addFragment(this, MyServiceFragment.newInstance(), false, "")
            }
            R.id.nav_my_health -> {
                navView!!.setCheckedItem(item)
                toolbar!!.title = this.getString(R.string.menu_my_health)
                AppUtils.addFragment(this, MyHealthLandingFragment(), false, "")
            }
            R.id.nav_my_tips -> {
                navView!!.setCheckedItem(item)
                toolbar!!.title = this.getString(R.string.menu_your_tips)
                AppUtils.addFragment(this, UserTipsDashboardFragment(), false, "")
            }
            R.id.nav_my_voice -> {
                toolbar!!.title = this.getString(R.string.menu_my_voice)
                navView!!.setCheckedItem(item)
                AppUtils.addFragment(this, MyVoiceFragment.newInstance(), false, "")
            }
            R.id.nav_my_favourites -> {
                toolbar!!.title = this.getString(R.string.menu_my_favourites)
                navView!!.setCheckedItem(item)
                AppUtils.addFragment(this, MyFavouritesFragment(), false, "")
            }
            R.id.nav_profile -> {
                toolbar!!.title = this.getString(R.string.menu_profile)
                navView!!.setCheckedItem(item)
                AppUtils.addFragment(this, CountrySelectionFragment(), false, "")
            }
            R.id.nav_settings -> {
                toolbar!!.title = this.getString(R.string.menu_settings)
                navView!!.setCheckedItem(item)
                AppUtils.addFragment(this, SettingsFragment(), false, "")
            }
            R.id.nav_about -> {
                toolbar!!.title = this.getString(R.string.menu_about)
                navView!!.setCheckedItem(item)
                AppUtils.addFragment(this, AboutFragment(), false, "")
            }
            R.id.nav_help ->
                Toast.makeText(this, "Coming Soon...", Toast.LENGTH_SHORT).show()
        }
        // Runs for every item, including help and unmatched ids. Invalidating the options menu
        // makes onPrepareOptionsMenu reapply the module visibility rules. Returning true displays
        // the item as selected.
        val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        drawer.closeDrawer(GravityCompat.START)
        invalidateOptionsMenu()
        return true
    }


}
