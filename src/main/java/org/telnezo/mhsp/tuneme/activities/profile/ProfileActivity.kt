package org.telnezo.mhsp.tuneme.activities.profile

import android.content.Intent

import org.telnezo.mhsp.tuneme.activities.IntroductoryActivity
import org.telnezo.mhsp.tuneme.activities.MainActivity
import org.telnezo.mhsp.tuneme.fragments.introductory.SlideDGenderFragment
import org.telnezo.mhsp.tuneme.fragments.introductory.SlideEAgeNameFragment
import org.telnezo.mhsp.tuneme.fragments.introductory.SlideFInterestedFragement
import org.telnezo.mhsp.tuneme.fragments.introductory.SlideGEducationFragement

/**
 * Profile editor, opened from the profile screen: the onboarding pages without the country one
 * (gender, age and name, interests, education), checked by ProfileNextClickListener. It is an
 * IntroductoryActivity so the slides find their option lists.
 */
class ProfileActivity : IntroductoryActivity() {

    override fun start() {
        showPages(
            listOf(SlideDGenderFragment(), SlideEAgeNameFragment(), SlideFInterestedFragement(), SlideGEducationFragement()),
            ProfileNextClickListener(this)
        )
    }

    /**
     * Returns to the MainActivity below, recreated on its home screen.
     */
    override fun launchHomeScreen() {
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }
}
