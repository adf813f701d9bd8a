/*
 * Covers the profile screen reached from the drawer. Continuing with the current country opens
 * ProfileActivity, whose pager must step through four pages with filled lists; finishing it
 * returns to MainActivity with clear-top and keeps the user's switch setting. Choosing another
 * country needs a network: offline, only a toast appears; online, a confirm dialog leads to
 * uploading the queued comment, refetching the new country's data, storing its codes and opening
 * ProfileActivity. The last test checks that the language picked for the new country is stored.
 */
package org.telnezo.mhsp.tuneme.shell

import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Button
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.TestSupport
import org.telnezo.mhsp.tuneme.TestSupport.db
import org.telnezo.mhsp.tuneme.TestSupport.prefs
import org.telnezo.mhsp.tuneme.TestSupport.waitFor
import org.telnezo.mhsp.tuneme.activities.MainActivity
import org.telnezo.mhsp.tuneme.activities.profile.ProfileActivity
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SubmitComment
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @After
    fun tearDown() = TestSupport.forgetDatabase()

    /**
     * Position 0 is the default Avaland office and position 1 is Belmora, as the tests below use
     * them.
     */
    private fun continueTo(main: MainActivity, country: Int) {
        main.findViewById<Spinner>(R.id.spnCoNameLst).setSelection(country)
        // The idle lets the spinner's selection handler run before Continue reads the choice.
        TestSupport.idle(100)
        main.findViewById<Button>(R.id.btnContinue).performClick()
    }

    @Test
    fun continueWithTheSameCountryEditsTheProfileWithFilledListsThenGoesHome() {
        val main = startHome()
        openItem(main, R.id.nav_profile)
        // Set before continuing, so the final check shows the profile flow keeps this setting
        // rather than resetting it.
        prefs().edit().putBoolean("switchMyTips", false).commit() // the user's own setting
        continueTo(main, 0)
        // ProfileActivity is built from the intent that MainActivity fired, so its extras reach it
        // as they would in the app.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val pager = profile.viewPager!!
        for (page in 1..3) {
            profile.btnNext!!.performClick()
            TestSupport.idle(100)
            assertEquals(page, pager.currentItem)
        }
        // Five interests and four education levels must be loaded once the last page is reached.
        assertEquals(5, profile.findViewById<RecyclerView>(R.id.recyclerInterest).adapter!!.itemCount)
        assertEquals(4, profile.findViewById<RecyclerView>(R.id.recyclerEducation).adapter!!.itemCount)
        profile.btnNext!!.performClick()

        val home = shadowOf(profile).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // Clear-top returns to the existing MainActivity instead of stacking a new one on top.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(profile.isFinishing)
        assertFalse(prefs().getBoolean("switchMyTips", true))
    }

    @Test
    fun anotherCountryAsksToConnectWhenOfflineElseUploadsTheQueueRefetchesAndEditsTheProfile() {
        val main = startHome()
        openItem(main, R.id.nav_profile)
        val text = "queued while offline " + System.nanoTime()
        db().submitCommentsDAO().insert(SubmitComment("u" + System.nanoTime(), text, "101", "0", "1", "0", "Tester",
            "18-24", "avaland", "Secondary school", "", "Female"))
        val network = shadowOf(main.getSystemService(ConnectivityManager::class.java))
        // With no active network, the country change must stop before any dialog or download.
        network.setDefaultNetworkActive(false)
        continueTo(main, 1)
        assertEquals(main.getString(R.string.please_connect_to_internet), ShadowToast.getTextOfLatestToast())
        // No confirm dialog may be left showing while offline.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        network.setDefaultNetworkActive(true)
        // Pressed directly because the spinner already holds the second country.
        main.findViewById<Button>(R.id.btnContinue).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A longer wait, since the upload, the refetch and the data_updated toast all come after
        // the dialog.
        waitFor("the new country's data", 30) { ShadowToast.getTextOfLatestToast() == main.getString(R.string.data_updated) }

        assertEquals(ProfileActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(listOf("BL", "belmora", "en"), listOf(Constant.ITEM_COUNTRY_CODE, Constant.PREF_CO_CODE,
            Constant.PREF_LANGUAGE_CODE).map { prefs().getString(it, "") })
        // The queue is emptied once its comment is uploaded.
        assertTrue(db().submitCommentsDAO().getAllSubmitComments().isEmpty())
        // posted before the wipe, so the refetched comments hold it
        assertEquals(1, db().userCommentsDAO().getCommentForArticle("101", "0").count { it.comment_body == text })
    }

    @Test
    fun theLanguageChosenForTheNewCountryIsKeptThroughTheSwitch() {
        // Starting from Belmora makes Avaland, at position 0, a different country, so the switch
        // really happens.
        val main = startHome { AppUtils.setCountryOffice(TestSupport.context, "belmora", "BL") }
        openItem(main, R.id.nav_profile)
        main.findViewById<Spinner>(R.id.spnCoNameLst).setSelection(0) // Avaland: en, fr
        TestSupport.idle(100)
        // Position 1 in Avaland's list, fr, is expected below; leaving the spinner alone would
        // keep en.
        main.findViewById<Spinner>(R.id.spnCoLanguage).setSelection(1)
        TestSupport.idle(100)
        main.findViewById<Button>(R.id.btnContinue).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the new country's data", 30) { ShadowToast.getTextOfLatestToast() == main.getString(R.string.data_updated) }
        assertEquals(listOf("AV", "fr"), listOf(Constant.ITEM_COUNTRY_CODE, Constant.PREF_LANGUAGE_CODE).map { prefs().getString(it, "") })
    }
}
