/*
 * Receives the age group from the date slide's save step on the profile pager. An empty value
 * shows a mandatory-date toast; otherwise the pager moves to page current and the button is
 * relabelled next.
 */
package org.telnezo.mhsp.tuneme.activities.profile

import android.widget.Toast
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.fragments.introductory.SlideEAgeNameFragment

class ProfileDateSavedListener(private val activity: ProfileActivity, private val current: Int) : SlideEAgeNameFragment.OnDateSavedListener{
    override fun onSave( ageGroup: String) {
        if (ageGroup == "") {
            Toast.makeText(activity, activity.getString(R.string.dob_field_mandatory), Toast.LENGTH_SHORT).show()
        } else {
            activity.viewPager!!.currentItem = current
            activity.btnNext!!.text = activity.getString(R.string.next)

        }
    }
}
