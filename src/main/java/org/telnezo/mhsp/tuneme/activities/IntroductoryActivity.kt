package org.telnezo.mhsp.tuneme.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.introductory.Type
import org.telnezo.mhsp.tuneme.adapters.introductory.TypeForCountry
import org.telnezo.mhsp.tuneme.api_controller.API_Controller
import org.telnezo.mhsp.tuneme.api_controller.Listeners.Listener
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.country_office_listing.CountryOfficeSettingEntity
import org.telnezo.mhsp.tuneme.fragments.introductory.SlideCCountryFragment
import org.telnezo.mhsp.tuneme.fragments.introductory.SlideDGenderFragment
import org.telnezo.mhsp.tuneme.fragments.introductory.SlideEAgeNameFragment
import org.telnezo.mhsp.tuneme.fragments.introductory.SlideFInterestedFragement
import org.telnezo.mhsp.tuneme.fragments.introductory.SlideGEducationFragement
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * Launcher. Once Constant.INTRO_FLAG is set it opens the home screen straight away. On the first
 * run it downloads the country offices, then shows the onboarding pages: country, gender, age and
 * name, interests, education. IntroductoryNextClickListener checks each page; after the last one
 * the chosen country's content is fetched before home opens.
 */
open class IntroductoryActivity : AppCompatActivity() {

    var viewPager: ViewPager? = null
    var btnNext: Button? = null
    var progressBar: ProgressBar? = null

    private var countryList: ArrayList<TypeForCountry>? = null
    private var genderList: ArrayList<Type>? = null
    private var interestList: ArrayList<Type>? = null
    private var educationList: ArrayList<Type>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_introductory)
        viewPager = findViewById(R.id.introPager)
        btnNext = findViewById(R.id.btnNext)
        progressBar = findViewById(R.id.progressIntro)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        start()
    }

    open fun start() {
        if (getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE).getBoolean(Constant.INTRO_FLAG, false)) {
            openHome()
            return
        }
        // The earlier pages show no action bar; the age, interest and education pages show it.
        supportActionBar!!.hide()
        showProgress(true)
        API_Controller.getCountryOfficeList(applicationContext, object : Listener {
            override fun onComplete(response: String) {
                showProgress(false)
                showPages(
                    listOf(SlideCCountryFragment(), SlideDGenderFragment(), SlideEAgeNameFragment(),
                        SlideFInterestedFragement(), SlideGEducationFragement()),
                    IntroductoryNextClickListener(this@IntroductoryActivity)
                )
            }
        })
    }

    /**
     * The adapter hands out these very instances, so the Next listeners reach the live pages
     * through getItem.
     */
    fun showPages(pages: List<Fragment>, nextListener: View.OnClickListener) {
        viewPager!!.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = pages[position]
            override fun getCount(): Int = pages.size
        }
        btnNext!!.setOnClickListener(nextListener)
    }

    fun showProgress(show: Boolean) {
        progressBar!!.visibility = if (show) View.VISIBLE else View.GONE
        btnNext!!.isEnabled = !show
    }

    /**
     * The current page index plus i.
     */
    fun getItem(i: Int): Int {
        return viewPager!!.currentItem + i
    }

    /**
     * The up arrow goes back one page.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (viewPager!!.currentItem > 0) {
                viewPager!!.currentItem = viewPager!!.currentItem - 1
                btnNext!!.text = getString(R.string.next)
            } else {
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Country offices from the database; the stored country is checked. With none stored yet the
     * first one is checked and stored, as the profile screen preselects the first row.
     */
    fun getCountryList(): ArrayList<TypeForCountry> {
        if (countryList == null) {
            val pref = getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
            val offices = MhealthRoomDatabase.getAppDataBase(applicationContext)!!.countryOfficeDAO().getAllContent()
            var code = pref.getString(Constant.ITEM_COUNTRY_CODE, "")
            if (offices.none { it.field_country == code } && offices.isNotEmpty()) {
                code = offices[0].field_country
                pref.edit().putString(Constant.ITEM_COUNTRY, offices[0].title)
                    .putString(Constant.ITEM_COUNTRY_CODE, code).commit()
            }
            countryList = ArrayList(offices.map { TypeForCountry(it.title, it.field_country, it.field_country == code) })
        }
        return countryList!!
    }

    fun getGenderList(): ArrayList<Type> {
        if (genderList == null) genderList = getTypeList(R.array.intro_gender_list, Constant.ITEM_GENDER)
        return genderList!!
    }

    fun getInterestList(): List<Type> {
        if (interestList == null) interestList = getTypeList(R.array.intro_interest_list, Constant.ITEM_INTEREST)
        return interestList!!
    }

    fun getEducationList(): ArrayList<Type> {
        if (educationList == null) educationList = getTypeList(R.array.intro_education_list, Constant.ITEM_EDUCATION)
        return educationList!!
    }

    /**
     * The options of an array, those stored under key checked (interests are stored joined by ",").
     */
    private fun getTypeList(arrayId: Int, key: String): ArrayList<Type> {
        val stored = getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE).getString(key, "")!!.split(",")
        return ArrayList(resources.getStringArray(arrayId).map { Type(it, stored.contains(it)) })
    }

    /**
     * Nothing to store: MainActivity.onPrepareOptionsMenu shows a module only when the stored
     * country's flag is "On" and its settings switch is on, and the switches stay the user's own.
     */
    fun checkModulesVisibility(countryCode: String) {
    }

    /**
     * Stores the chosen country office and its first language, then fetches that country's content
     * the way a country change on the profile screen does, and opens home once all nine fetches
     * have reported.
     */
    open fun launchHomeScreen() {
        val pref = getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
        val office: CountryOfficeSettingEntity? = MhealthRoomDatabase.getAppDataBase(applicationContext)!!
            .countryOfficeDAO().getModuleVisibility(pref.getString(Constant.ITEM_COUNTRY_CODE, "")!!)
        if (office != null) {
            AppUtils.setCountryOffice(this, office.field_country_export, office.field_country)
            AppUtils.setLanguageCode(this, office.field_language.split(",")[0])
        }
        showProgress(true)
        var replies = 0
        val fetchListener = object : Listener {
            override fun onComplete(response: String) {
                replies++
                if (replies == 9) {
                    showProgress(false)
                    openHome()
                }
            }
        }
        API_Controller.getLatestTimestamp(object : Listener {
            override fun onComplete(response: String) {
                AppUtils.setTimestemp(this@IntroductoryActivity, response)
                Thread { CountrySelectionFragment.fetchCountryData(this@IntroductoryActivity, fetchListener) }.start()
            }
        })
    }

    fun openHome() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
