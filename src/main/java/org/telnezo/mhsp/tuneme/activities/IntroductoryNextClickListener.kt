/*
 * Drives the introductory pager's next button. It reads the saved country code, gender, interest
 * and education from shared preferences. It then uses the activity's getItem(1) result both to
 * pick a step and as the page index to move to. The gender, interest and education steps show a
 * toast while their value is empty, and the date step hands the move to the date slide's save
 * callback. Step 5 with education given, or any value of 7 or more, sets the intro flag, applies
 * module visibility for the country code and opens the home screen.
 */
package org.telnezo.mhsp.tuneme.activities

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentPagerAdapter
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.fragments.introductory.SlideEAgeNameFragment
import org.telnezo.mhsp.tuneme.utils.Constant

class IntroductoryNextClickListener(private val activity : IntroductoryActivity) : View.OnClickListener{
    override fun onClick(view: View) {

        val sharedPreference = activity.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
        // Each choice defaults to an empty string, which the checks below read as not yet given.
        val countryCode = sharedPreference.getString(Constant.ITEM_COUNTRY_CODE,"")
        val gender = sharedPreference.getString(Constant.ITEM_GENDER,"")
        val interest = sharedPreference.getString(Constant.ITEM_INTEREST,"")

        val education = sharedPreference.getString(Constant.ITEM_EDUCATION,"")

        // Checking for last page
        // If last page home screen will be launched
        val current = activity.getItem(1)
        // Values 0, 6 and anything below 0 match no branch, so the tap does nothing.
        if (current < 7) {
            if (current == 1) {
                activity.viewPager!!.setCurrentItem(current)
                activity.btnNext!!.text = activity.getString(R.string.next)
            }
            if (current == 2) {
                if (gender == "") {
                    Toast.makeText(activity, activity.getString(R.string.fields_are_mandatory), Toast.LENGTH_SHORT).show()
                } else {
                    activity.viewPager!!.setCurrentItem(current)
                }
                activity.supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back_b)
            }
            if (current == 3) {
                val fragmentPager = activity.viewPager!!.adapter as FragmentPagerAdapter
                val slideEAgeNameFragment = fragmentPager.getItem(2) as SlideEAgeNameFragment
                // Position 2 is cast to the date slide, and the cast throws if another fragment
                // type is there. The move is left to IntroductoryDateSavedListener.onSave, which
                // goes to page 3 only for a non-empty age group.
                slideEAgeNameFragment.saveDateInfo(IntroductoryDateSavedListener(activity, current))
            }
            if (current == 4) {

                if (interest == "") {
                    Toast.makeText(activity, activity.getString(R.string.minimum_one_selected_option_is_necessary_to_proceed), Toast.LENGTH_SHORT).show()
                } else {
                    activity.viewPager!!.setCurrentItem(current)
                    activity.btnNext!!.text = activity.getString(R.string.done)
                }
            }
            if (current == 5) {
                if (education == "") {
                    Toast.makeText(activity, activity.getString(R.string.fields_are_mandatory), Toast.LENGTH_SHORT).show()
                } else {
                    val preference =
                        activity.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
                    val pref = preference.edit()
                    pref.putBoolean(Constant.INTRO_FLAG, true)
                    pref.apply()
                    pref.commit()

                    // The country code is asserted non-null here; with the empty default, an empty
                    // string is passed when none was saved.
                    activity.checkModulesVisibility(countryCode!!)

                    activity.launchHomeScreen()
                }
            }
        } else {
            val preferences =
            activity.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
            val pref = preferences.edit()
            pref.putBoolean(Constant.INTRO_FLAG, true)
            pref.apply()
            pref.commit()

            activity.checkModulesVisibility(countryCode!!)

             activity.launchHomeScreen()
        }
    }
}
