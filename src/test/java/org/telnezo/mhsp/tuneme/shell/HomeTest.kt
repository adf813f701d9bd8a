/*
 * Covers two home-screen journeys for a returning user. The first types into the search box,
 * expects the dashboard to hide and the matching article titles to be listed in order, and expects
 * an unmatched query to show the empty message. It then walks back through three stages: clear the
 * search, toast the exit hint, finish. The second stores a medicine reminder, reloads home, opens
 * the reminder's dialog, and follows the survey and quiz shortcuts to their screens.
 */
package org.telnezo.mhsp.tuneme.shell

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.TestSupport
import org.telnezo.mhsp.tuneme.TestSupport.waitFor
import org.telnezo.mhsp.tuneme.database.entity.my_health.ScheduleMedReminder
import org.telnezo.mhsp.tuneme.fragments.HomeFragment
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.quiz.QuizListFragment
import org.telnezo.mhsp.tuneme.fragments.usersurvey.UserSurveyListFragment

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @After
    fun tearDown() = TestSupport.forgetDatabase()

    @Test
    fun searchFindsArticlesAndBackClearsItThenToastsThenExits() {
        val main = startHome()
        val search = main.findViewById<EditText>(R.id.edtSearch)
        val results = main.findViewById<RecyclerView>(R.id.rvSearchResult)
        // Setting the text alone switches to results; no search button is pressed.
        search.setText("contraception")
        assertEquals(View.GONE, main.findViewById<View>(R.id.llDashboard).visibility)
        assertEquals(listOf("Choosing contraception", "Myths about contraception"),
            (0 until results.adapter!!.itemCount).map { row(results, it).findViewById<TextView>(R.id.txtHeader).text.toString() })
        search.setText("no such words")
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.txtNoSearchResult).visibility)

        main.onBackPressed()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.llDashboard).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.llSearchResult).visibility)
        assertEquals("", search.text.toString())
        // The first back press only leaves search, so no toast has been shown yet; null here
        // proves the exit toast comes from the second press.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        main.onBackPressed()
        assertEquals(main.getString(R.string.main_exit), ShadowToast.getTextOfLatestToast())
        // The second press only warns, so the activity must still be running until the third.
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun dashboardShowsRemindersAndLeadsToTheSurveysAndTheQuizzes() {
        val main = startHome()
        // Inserted after startHome, so the home already on screen does not hold it yet.
        TestSupport.db().scheduleMedReminderDAO().insert(ScheduleMedReminder("Iron tablet", 50, 1, 0, "20250101",
            main.getString(R.string.endless), 1, 0, 0, "08:00", true, "", "20250101", "m1", ""))
        // Home is reopened through the drawer so that its reminder list is read again with the new
        // row.
        openItem(main, R.id.nav_home)
        waitFor("home again") { screen(main) is HomeFragment }
        var home = screen(main)!!.requireView()
        val reminder = row(home.findViewById(R.id.rvHomeReminders), 0).findViewById<TextView>(R.id.medicineName)
        assertEquals("Iron tablet", reminder.text.toString())
        reminder.performClick()
        assertEquals("Iron tablet", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.medicineName).text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        val surveys = home.findViewById<RecyclerView>(R.id.rvHomeSurveys)
        assertEquals(2, surveys.adapter!!.itemCount)
        // A tap on the second survey row leads to the survey list, not to a form.
        row(surveys, 1).performClick()
        waitFor("the survey list") { screen(main) is UserSurveyListFragment }
        main.onBackPressed()
        waitFor("home") { screen(main) is HomeFragment }
        // Back creates a new home fragment, so its view is looked up again; the old view would not
        // be the one on screen.
        home = screen(main)!!.requireView()
        assertEquals(3, home.findViewById<RecyclerView>(R.id.rvHomeQuiz).adapter!!.itemCount) // the top categories
        row(home.findViewById(R.id.rvHomeQuiz), 0).findViewById<View>(R.id.cardCategory).performClick()
        waitFor("the quizzes") { screen(main) is QuizListFragment }
        // The first category card passes its id as the categoryId argument, here "1".
        assertEquals("1", screen(main)!!.arguments!!.getString("categoryId"))
    }
}
