/*
 * Walks a first-time user through the intro pager. next() presses the button and checks both the
 * page reached and the toast shown, so each page is first tried with nothing chosen, which must
 * keep the page and toast its message, then with an answer, which must advance. The last press
 * stores the answers in preferences, fetches the chosen country's content and starts MainActivity.
 * A second launch must skip the intro.
 */
package org.telnezo.mhsp.tuneme.shell

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.TestSupport
import org.telnezo.mhsp.tuneme.TestSupport.prefs
import org.telnezo.mhsp.tuneme.TestSupport.waitFor
import org.telnezo.mhsp.tuneme.activities.IntroductoryActivity
import org.telnezo.mhsp.tuneme.activities.MainActivity
import org.telnezo.mhsp.tuneme.utils.Constant

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @After
    fun tearDown() = TestSupport.forgetDatabase()

    @Test
    fun nextChecksEachPageAndTheLastStoresTheAnswersFetchesTheCountryAndOpensHome() {
        val intro = Robolectric.buildActivity(IntroductoryActivity::class.java).setup().get()
        val pager = intro.viewPager!!
        // The pager has no adapter until the country offices arrive, so taps made before this
        // would find no rows.
        waitFor("the country offices") { pager.adapter != null }
        fun tap(list: Int, i: Int) = row(intro.findViewById<RecyclerView>(list), i).findViewById<android.view.View>(R.id.cardView).performClick()
        fun next(page: Int, toast: Int? = null) {
            // Resetting keeps an older toast from passing for this press; when toast is null, the
            // latest text must also be null, meaning no toast was shown.
            ShadowToast.reset()
            intro.btnNext!!.performClick()
            TestSupport.idle(100)
            assertEquals(page, pager.currentItem)
            assertEquals(toast?.let { intro.getString(it) }, ShadowToast.getTextOfLatestToast())
        }

        tap(R.id.recyclerCountry, 1) // Belmora
        next(1)
        next(1, R.string.fields_are_mandatory)
        tap(R.id.recyclerGender, 0)
        next(2)
        next(2, R.string.dob_field_mandatory)
        intro.findViewById<EditText>(R.id.etDOB).setText("01-01-2004")
        next(3)
        next(3, R.string.minimum_one_selected_option_is_necessary_to_proceed)
        // Rows 0 and 2 are chosen; they are stored comma-joined in row order, as checked below.
        tap(R.id.recyclerInterest, 0)
        tap(R.id.recyclerInterest, 2)
        next(4)
        assertEquals(intro.getString(R.string.done), intro.btnNext!!.text.toString())
        next(4, R.string.fields_are_mandatory)
        tap(R.id.recyclerEducation, 1)
        // Pressed directly rather than through next(), because this press starts a fetch and no
        // page change follows.
        intro.btnNext!!.performClick()
        // A longer limit than the other waits, since MainActivity starts only after the country's
        // content is fetched.
        waitFor("home after the fetch", 20) { shadowOf(intro).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
        val p = prefs()
        assertTrue(p.getBoolean(Constant.INTRO_FLAG, false))
        assertEquals(listOf("BL", "belmora", "en", "Female", "Puberty,Contraception", "Secondary school", "01-01-2004"),
            listOf(Constant.ITEM_COUNTRY_CODE, Constant.PREF_CO_CODE, Constant.PREF_LANGUAGE_CODE, Constant.ITEM_GENDER,
                Constant.ITEM_INTEREST, Constant.ITEM_EDUCATION, Constant.ITEM_DOB).map { p.getString(it, "") })
        // The age group is derived from the entered birth date and must equal the 18-24 string.
        assertEquals(intro.getString(R.string.age_18_24), p.getString(Constant.ITEM_AGE_GROUP, ""))
        // The country fetch stores six content rows.
        assertEquals(6, TestSupport.db().contentMasterDAO().getAllContent().size)

        // A second start goes straight to home
        val again = Robolectric.buildActivity(IntroductoryActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        // The intro forwards a returning user and finishes itself.
        assertTrue(again.isFinishing)
    }
}
