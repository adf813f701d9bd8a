/*
 * Drives the profile pager's next button in the same way as the introductory flow, but one step
 * shorter: gender at step 1, date at 2, interest at 3, education at 4. It reads the saved choices
 * from shared preferences and uses the getItem(1) result as both the step and the target page.
 * Each step either shows a toast or advances. Step 4 with education given, or any value of 6 or
 * more, sets the intro flag, applies module visibility for the country code and opens the home
 * screen.
 */
package org.telnezo.mhsp.tuneme.activities.profile

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentPagerAdapter
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.fragments.introductory.SlideEAgeNameFragment
import org.telnezo.mhsp.tuneme.utils.Constant

class ProfileNextClickListener(private val activity : ProfileActivity) : View.OnClickListener{
    override fun onClick(view: View) {

        val sharedPreference = activity.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
        val countryCode = sharedPreference.getString(Constant.ITEM_COUNTRY_CODE,"")
        val gender = sharedPreference.getString(Constant.ITEM_GENDER,"")
        val interest = sharedPreference.getString(Constant.ITEM_INTEREST,"")

        val education = sharedPreference.getString(Constant.ITEM_EDUCATION,"")

        // Checking for last page
        // If last page home screen will be launched
        val current = activity.getItem(1)
        // Values 0, 5 and anything below 0 match no branch, so the tap does nothing.
        if (current < 6) {
            if (current == 1) {
                if (gender == "") {
                    Toast.makeText(activity, activity.getString(R.string.fields_are_mandatory), Toast.LENGTH_SHORT).show()
                } else {
                    activity.viewPager!!.setCurrentItem(current)
                    activity.btnNext!!.text = activity.getString(R.string.next)
                }

            }
            if (current == 2) {
                val fragmentPager = activity.viewPager!!.adapter as FragmentPagerAdapter
                // Here the date slide sits at position 1, one earlier than in the introductory
                // pager, and the cast throws if another fragment type is there.
                val slideEAgeNameFragment = fragmentPager.getItem(1) as SlideEAgeNameFragment
                // ProfileDateSavedListener.onSave decides the move, going to page 2 only for a
                // non-empty age group.
                slideEAgeNameFragment.saveDateInfo(ProfileDateSavedListener(activity, current))
            }

            if (current == 3) {

                if (interest == "") {
                    Toast.makeText(activity, activity.getString(R.string.minimum_one_selected_option_is_necessary_to_proceed), Toast.LENGTH_SHORT).show()
                } else {
                    activity.viewPager!!.setCurrentItem(current)

                    // The label becomes done ahead of step 4, the last step that is checked.
                    activity.btnNext!!.text = activity.getString(R.string.done)
                }
            }

            if (current == 4) {
                if (education == "") {
                    Toast.makeText(activity, activity.getString(R.string.fields_are_mandatory), Toast.LENGTH_SHORT).show()
                } else {
                    val preference =
                        activity.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
                    val pref = preference.edit()
                    pref.putBoolean(Constant.INTRO_FLAG, true)
                    pref.apply()
                    pref.commit()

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
