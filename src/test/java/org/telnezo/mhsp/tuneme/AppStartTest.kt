/*
 * Robolectric tests of the launch path against the replacement server. A fresh install must land
 * on the onboarding pager built from the server's country offices. A returning user must be
 * forwarded to MainActivity, whose drawer is then driven item by item. Server replies arrive on
 * the main looper, so every check waits through TestSupport.waitFor instead of asserting at once.
 * tearDown drops the shared Room instance so each test starts with its own database.
 */
package org.telnezo.mhsp.tuneme

import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.telnezo.mhsp.tuneme.TestSupport.waitFor
import org.telnezo.mhsp.tuneme.activities.CountrySelectionFragment
import org.telnezo.mhsp.tuneme.activities.IntroductoryActivity
import org.telnezo.mhsp.tuneme.activities.MainActivity
import org.telnezo.mhsp.tuneme.fragments.HomeFragment
import org.telnezo.mhsp.tuneme.fragments.MyService.MyServiceFragment
import org.telnezo.mhsp.tuneme.fragments.about.AboutFragment
import org.telnezo.mhsp.tuneme.fragments.introductory.SlideCCountryFragment
import org.telnezo.mhsp.tuneme.fragments.my_favourites.MyFavouritesFragment
import org.telnezo.mhsp.tuneme.fragments.my_health.MyHealthLandingFragment
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.MyKnowledgeFragment
import org.telnezo.mhsp.tuneme.fragments.my_voice.MyVoiceFragment
import org.telnezo.mhsp.tuneme.fragments.settings.SettingsFragment
import org.telnezo.mhsp.tuneme.fragments.usertips.UserTipsDashboardFragment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() = TestSupport.forgetDatabase()

    @Test
    fun onFirstRunTheLauncherFetchesTheCountryOfficesAndShowsOnboarding() {
        // setup() drives create, start and resume, but the pager gets its adapter only after the
        // country-office reply arrives, hence the wait.
        val activity = Robolectric.buildActivity(IntroductoryActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.introPager)
        waitFor("the country offices") { pager.adapter != null }

        // Five onboarding pages with the country slide first. The two stored offices are the rows
        // the replacement server returns, written by the launch fetch.
        assertEquals(5, pager.adapter!!.count)
        assertTrue((pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(0) is SlideCCountryFragment)
        assertEquals(2, TestSupport.db().countryOfficeDAO().getAllContent().size)
        assertTrue(activity.findViewById<Button>(R.id.btnNext).isEnabled)
    }

    @Test
    fun withOnboardingDoneTheLauncherOpensHomeAndEachDrawerItemOpensItsScreen() {
        // Seeds preferences and database before the launcher starts, so IntroductoryActivity goes
        // straight to MainActivity instead of showing onboarding.
        TestSupport.returningUser()
        val launcher = Robolectric.buildActivity(IntroductoryActivity::class.java).setup().get()
        // Takes the intent the launcher started and builds MainActivity from it, so MainActivity
        // sees the same extras as on a device.
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(launcher.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor("home") { main.supportFragmentManager.findFragmentById(R.id.frame_content) is HomeFragment }
        // Waits until the start's progress dialog is gone before any drawer item is tapped.
        TestSupport.waitForSync()

        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        val nav = main.findViewById<NavigationView>(R.id.nav_view)
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        // Each triple is a drawer item, the fragment expected in frame_content, and the expected
        // toolbar title. Home is last with a null title, which means the toolbar title must be
        // empty.
        val screens = listOf(
            Triple(R.id.nav_my_knowledge, MyKnowledgeFragment::class.java, R.string.menu_my_knowledge),
            Triple(R.id.nav_my_services, MyServiceFragment::class.java, R.string.menu_my_services),
            Triple(R.id.nav_my_health, MyHealthLandingFragment::class.java, R.string.menu_my_health),
            Triple(R.id.nav_my_tips, UserTipsDashboardFragment::class.java, R.string.menu_your_tips),
            Triple(R.id.nav_my_voice, MyVoiceFragment::class.java, R.string.menu_my_voice),
            Triple(R.id.nav_my_favourites, MyFavouritesFragment::class.java, R.string.menu_my_favourites),
            Triple(R.id.nav_profile, CountrySelectionFragment::class.java, R.string.menu_profile),
            Triple(R.id.nav_settings, SettingsFragment::class.java, R.string.menu_settings),
            Triple(R.id.nav_about, AboutFragment::class.java, R.string.menu_about),
            Triple(R.id.nav_home, HomeFragment::class.java, null)
        )
        for ((item, screen, title) in screens) {
            // Opening without animation needs no frames to run before the item is triggered.
            drawer.openDrawer(nav, false)
            // Triggers the menu item the way a tap does, so the NavigationView's selection
            // listener runs.
            nav.menu.performIdentifierAction(item, 0)
            waitFor("${screen.simpleName}") { screen.isInstance(main.supportFragmentManager.findFragmentById(R.id.frame_content)) }
            // A null toolbar title is mapped to "", so for home either null or an empty title
            // passes.
            assertEquals(if (title == null) "" else main.getString(title), toolbar.title?.toString() ?: "")
            // The tapped item must be left checked, so the drawer highlights the current screen.
            assertTrue(nav.menu.findItem(item).isChecked)
        }
    }
}
