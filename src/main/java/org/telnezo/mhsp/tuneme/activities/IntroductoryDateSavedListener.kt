/*
 * Receives the age group from the date slide's save step. An empty value shows a mandatory-date
 * toast; otherwise the introductory pager moves to page current.
 */
package org.telnezo.mhsp.tuneme.activities

import android.widget.Toast
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.fragments.introductory.SlideEAgeNameFragment

class IntroductoryDateSavedListener(private val activity: IntroductoryActivity, private val current: Int) : SlideEAgeNameFragment.OnDateSavedListener{
    override fun onSave( ageGroup: String) {
        if (ageGroup == "") {
            Toast.makeText(activity, activity.getString(R.string.dob_field_mandatory), Toast.LENGTH_SHORT).show()
        } else {
            activity.viewPager!!.setCurrentItem(current)
        }
    }
}
