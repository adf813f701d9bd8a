/*
 * Exercises user tips and surveys end to end from the app's start, against the data that
 * TestSupport.server returns. Shared helpers drive the UI: openTips and back land on the tips
 * dashboard, openTipList opens a card's list, atRow scrolls a row into view before acting on it,
 * and rows turns each list row into its shown texts for rowOf to search. The tips tests check
 * order, likes and submissions both online and offline. The survey tests check the form, the
 * posted result, poll counts, offline queuing, and answers kept when rows are bound again. The
 * last test leaves each screen before its reply and checks that the work still completes.
 */
package org.telnezo.mhsp.tuneme.tipsurvey

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.RequestQueue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.telnezo.mhsp.tuneme.Mhealth
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.TestSupport
import org.telnezo.mhsp.tuneme.TestSupport.db
import org.telnezo.mhsp.tuneme.TestSupport.server
import org.telnezo.mhsp.tuneme.TestSupport.waitFor
import org.telnezo.mhsp.tuneme.activities.MainActivity
import org.telnezo.mhsp.tuneme.api_controller.API_Controller
import org.telnezo.mhsp.tuneme.api_controller.Listeners
import org.telnezo.mhsp.tuneme.database.entity.survey.SurveyQuestion
import org.telnezo.mhsp.tuneme.database.entity.survey.UserSurvey
import org.telnezo.mhsp.tuneme.fragments.HomeFragment
import org.telnezo.mhsp.tuneme.fragments.usersurvey.UserSurveyDetailFragment
import org.telnezo.mhsp.tuneme.fragments.usersurvey.UserSurveyListFragment
import org.telnezo.mhsp.tuneme.fragments.usersurvey.UserSurveyResultFragment
import org.telnezo.mhsp.tuneme.fragments.usertips.UserTipsDashboardFragment
import org.telnezo.mhsp.tuneme.fragments.usertips.UserTipsListFragment
import org.telnezo.mhsp.tuneme.shell.openItem
import org.telnezo.mhsp.tuneme.shell.screen
import org.telnezo.mhsp.tuneme.shell.startHome
import org.telnezo.mhsp.tuneme.utils.AppUtils

/** User tips and surveys, from the app's start against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class TipSurveyTest {

    /**
     * Assigned by start() at the beginning of every test; all helpers read it, so none may run
     * before start.
     */
    private lateinit var main: MainActivity
    /**
     * Eight characters of a random UUID, added to posted texts so this run's items can be told
     * apart from anything else on the server.
     */
    private val tag = UUID.randomUUID().toString().take(8)

    @After
    fun tearDown() = TestSupport.forgetDatabase()

    private fun title() = main.findViewById<Toolbar>(R.id.toolbar).title.toString()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Turns off the default network in Robolectric's connectivity shadow; nothing in the tests
     * turns it back on, so it stays off for the rest of the test.
     */
    private fun offline() = shadowOf(main.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
    /**
     * Parses the server's tips array and returns the object with the given tips_id; first throws
     * if no object has that id.
     */
    private fun serverTip(id: String) = JSONArray(server("api/tips")).let { a ->
        (0 until a.length()).map { a.getJSONObject(it) }.first { it.getString("tips_id") == id }
    }

    private fun start() {
        main = startHome()
    }

    private fun openTips() {
        openItem(main, R.id.nav_my_tips)
        waitFor("tips") { screen(main) is UserTipsDashboardFragment }
    }

    private fun back() {
        main.onBackPressed()
        // Also waits for the view, because a fragment can be current before its view exists, and
        // lookups through main would then find nothing.
        waitFor("tips") { screen(main) is UserTipsDashboardFragment && screen(main)!!.view != null }
    }

    private fun openTipList(card: Int): RecyclerView {
        main.findViewById<View>(card).performClick()
        waitFor("tip list") { screen(main) is UserTipsListFragment && screen(main)!!.view != null }
        // Found through the activity, which holds the list fragment's view once the wait has
        // passed.
        return main.findViewById(R.id.lstTips)
    }

    /** Runs action on row p scrolled into view and gives its result. */
    private fun <T> atRow(list: RecyclerView, p: Int, action: (View) -> T): T {
        // Scrolling only requests a layout; idling the main looper runs it, so the holder for p
        // exists before the !! below.
        list.scrollToPosition(p)
        shadowOf(Looper.getMainLooper()).idle()
        return action(list.findViewHolderForAdapterPosition(p)!!.itemView)
    }

    /**
     * Gives one list of shown texts per row, in adapter order, scrolling each row into view in
     * turn.
     */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { atRow(list, it, TestSupport::shownTexts) }
    /**
     * Returns -1 when no row holds the text as a whole entry; in checks list membership, not
     * substrings.
     */
    private fun rowOf(list: RecyclerView, text: String) = rows(list).indexOfFirst { text in it }

    /**
     * Walks the whole window view tree for the snackbar's text view by id, so snackbar texts can
     * be read without a handle to the snackbar.
     */
    private fun snackbars(v: View = main.window.decorView): List<String> = when {
        v.id == R.id.snackbar_text -> listOf((v as TextView).text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { snackbars(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun tipsDashboardListsTheServersTipsRecentAndPopular() {
        start()
        openTips()
        var list = openTipList(R.id.cardRecentTips)
        assertEquals(main.getString(R.string.recent_tips), title())
        // Expected like counts come from the local copy filled by the start's sync, which is what
        // the rows display.
        val likes = db().userTipsDAO().getAllTips().associate { it.tips_id to it.field_tips_like_count }
        // Uses the default locale and time zone, so the expected time text is formatted on the
        // same machine as the rows.
        val date = SimpleDateFormat("MMM dd, yyyy hh:mm aa")
        val rows = rows(list)
        // A whole row must match: author line, text, time, Like, count and Share; the anonymous
        // tip's row has no Share.
        assertTrue(rows.contains(listOf("By Sam", "Drink water and sleep well.", date.format(Date(1700000000000)),
            "Like", "${likes["1"]} Likes", "Share")))
        assertTrue(rows.contains(listOf("By Anonymous", "Talk to someone you trust.", date.format(Date(1700100000000)),
            "Like", "${likes["2"]} Likes")))
        // Share starts a chooser, and the shared text is inside the intent it wraps as
        // EXTRA_INTENT.
        atRow(list, rowOf(list, "Drink water and sleep well.")) { it.findViewById<View>(R.id.tvShare).performClick() }
        assertEquals("Drink water and sleep well. by Sam",
            shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // newest first
        assertTrue(rowOf(list, "Keep a diary of your cycle.") < rowOf(list, "Talk to someone you trust."))
        assertTrue(rowOf(list, "Talk to someone you trust.") < rowOf(list, "Drink water and sleep well."))

        back()
        list = openTipList(R.id.cardPopularTips)
        assertEquals(main.getString(R.string.popular_tips), title())
        // For each row, the first text containing " Like", such as "12 Likes", gives the number
        // before its space; a bare "Like" has no leading space and is skipped, and a row with no
        // count gives 0.
        val counts = rows(list).map { r -> r.firstOrNull { it.contains(" Like") }?.substringBefore(" ")?.toInt() ?: 0 }
        assertEquals(counts.sortedDescending(), counts)

        // Emptying the table and reopening the list shows that the list is read from the database
        // again.
        db().userTipsDAO().deleteAll()
        back()
        list = openTipList(R.id.cardRecentTips)
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(main.findViewById<View>(R.id.linearLayoutNoTips).isShown)
    }

    @Test
    fun likeATipOnlineThenOffline() {
        start()
        openTips()
        val list = openTipList(R.id.cardRecentTips)
        // Tip 3 is liked online and tip 1 offline; once turned off, the network stays off, so this
        // order matters.
        for ((id, text) in listOf("3" to "Keep a diary of your cycle.", "1" to "Drink water and sleep well.")) {
            val online = id == "3"
            if (!online) offline()
            // An empty count on the server is read as 0, and the same is done for the local count.
            val onServer = serverTip(id).getString("field_tips_like_count").ifEmpty { "0" }.toInt()
            val local = db().userTipsDAO().getAllTips().first { it.tips_id == id }.field_tips_like_count.ifEmpty { "0" }.toInt()
            atRow(list, rowOf(list, text)) { it.findViewById<View>(R.id.txtLike).performClick() }
            // The row loses its plain "Like" text once the like takes effect, which is what the
            // wait looks for.
            waitFor("the like") { "Like" !in rows(list)[rowOf(list, text)] }
            val row = rows(list)[rowOf(list, text)]
            // The local count rises online and offline alike: a local 0 expects "1 Like", a local
            // 4 expects "5 Likes".
            assertTrue(row.toString(), row.contains(if (local == 0) "1 Like" else "${local + 1} Likes"))
            // Online, the server count rises by one; offline, it stays put and the like waits in
            // the LikeTips queue, as the next line checks.
            assertEquals(if (online) onServer + 1 else onServer, serverTip(id).getString("field_tips_like_count").toInt())
            assertEquals(if (online) emptyList() else listOf(id), db().likeTipsDAO().getAllLikeTips().map { it.tips_id })
        }
    }

    /**
     * btnSubmit sends a tip under the user's name and btnSubmitAno sends it anonymously; consent
     * taps the consent row before the button.
     */
    private fun writeTip(text: String, button: Int, consent: Boolean = false) {
        main.findViewById<View>(R.id.cardSubmitTip).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etTip).setText(text)
        if (consent) dialog.findViewById<View>(R.id.llConsent).performClick()
        dialog.findViewById<View>(button).performClick()
    }

    @Test
    fun submitATipAsTheUserAnonymouslyAndOffline() {
        start()
        openTips()
        // Blank text is refused with a toast, and the dialog stays open.
        writeTip("  ", R.id.btnSubmit)
        assertEquals(main.getString(R.string.write_tip), toast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        val mine = "Mine $tag"
        val anon = "Anon $tag"
        writeTip(mine, R.id.btnSubmit, consent = true)
        // A named tip is confirmed with a snackbar, not a toast.
        waitFor("tip_received") { snackbars().contains(main.getString(R.string.tip_received)) }
        writeTip(anon, R.id.btnSubmitAno)
        // The anonymous tip is confirmed on the server itself, since no message is checked for it.
        waitFor("the server keeps both") { server("api/tips").contains(anon) }
        val done = arrayOf(false)
        // Refetches the tips so the local list holds both new posts before it is opened.
        API_Controller.getUserTipsList(main, object : Listeners.Listener {
            override fun onComplete(response: String) { done[0] = true }
        })
        waitFor("the next fetch") { done[0] }
        val rows = rows(openTipList(R.id.cardRecentTips))
        // Both new tips must sit in the first two rows, as the newest, in either order.
        assertTrue(rows.toString(), rows.indexOfFirst { mine in it } in 0..1 && rows.indexOfFirst { anon in it } in 0..1)
        // Index 2, the time, is dropped because it depends on when the server stored the tip; with
        // no likes, the row has no count text.
        assertEquals(listOf("By Tester", mine, "Like", "Share"), rows.first { mine in it }.filterIndexed { i, _ -> i != 2 })
        assertEquals(listOf("By Anonymous", anon, "Like"), rows.first { anon in it }.filterIndexed { i, _ -> i != 2 })

        back()
        offline()
        // Offline, the tip goes into the SubmitTips queue with a tip_sync snackbar and never
        // reaches the server.
        writeTip("Offline $tag", R.id.btnSubmit)
        waitFor("tip_sync") { snackbars().contains(main.getString(R.string.tip_sync)) }
        assertEquals(listOf("Offline $tag"), db().submitTipsDAO().getAllSubmitTips().map { it.field_user_text })
        assertFalse(server("api/tips").contains("Offline $tag"))
    }

    /** Home's "all surveys" button, or a tap on one of home's survey rows. */
    private fun openSurveyList(homeRow: String? = null) {
        val home = main.findViewById<RecyclerView>(R.id.rvHomeSurveys)
        // With no row given, the all-surveys button is used; otherwise the home row holding
        // homeRow as a whole text is tapped.
        if (homeRow == null) main.findViewById<View>(R.id.btnAllSurveys).performClick()
        else atRow(home, rowOf(home, homeRow)) { it.performClick() }
        waitFor("survey list") { screen(main) is UserSurveyListFragment && screen(main)!!.view != null }
        assertEquals(main.getString(R.string.survey), title())
    }

    private fun openSurvey(title: String): RecyclerView {
        val list = main.findViewById<RecyclerView>(R.id.rvSurvey)
        atRow(list, rowOf(list, title)) { it.performClick() }
        waitFor("survey form") { screen(main) is UserSurveyDetailFragment && screen(main)!!.view != null }
        // An extra idle so the question rows are bound before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle()
        return main.findViewById(R.id.rvQuestions)
    }

    /** Starts the app, stores a survey of its own (taken once), and opens its form from the list. */
    private fun openLocalSurvey(nid: String, title: String, vararg questions: SurveyQuestion): RecyclerView {
        start()
        // Inserted after start, so the start's sync has already run; this survey exists only in
        // the local table.
        db().userSurveyDAO().insertAll(listOf(UserSurvey().apply {
            this.nid = nid
            this.title = title
            field_poll_or_survey = "Survey"
            field_survey_poll_multiple_times = "Off"
            field_srh_survey_question_export = questions.toList()
        }))
        openSurveyList()
        return openSurvey(title)
    }

    /**
     * In every question row, clicks the first CheckBox or RadioButton whose label equals option,
     * and skips rows without one; a single call may therefore answer several questions or none,
     * and clicking a checked CheckBox unchecks it.
     */
    private fun answer(questions: RecyclerView, option: String) =
        (0 until questions.adapter!!.itemCount).forEach { p ->
            atRow(questions, p) { row -> row.touchables.filter { it is CheckBox || it is RadioButton }
                .firstOrNull { (it as TextView).text == option }?.performClick() }
        }

    private fun submitSurvey() = main.findViewById<View>(R.id.btnSurveySubmit).performClick()

    @Test
    fun takeASurvey() {
        start()
        openSurveyList()
        // Each row shows only its title: one survey and one poll.
        assertEquals(listOf(listOf("Your health habits"), listOf("Quick poll")), rows(main.findViewById(R.id.rvSurvey)))
        val questions = openSurvey("Your health habits")
        // Writing the arguments into a Parcel throws if any value cannot be parcelled, as saving
        // the screen's state would.
        Parcel.obtain().writeBundle(screen(main)!!.requireArguments()) // as when the screen's state is saved
        assertEquals(listOf(
            listOf("1. How often do you exercise?", "Daily", "Weekly", "Rarely"),
            listOf("2. Which topics interest you?", "Puberty", "Contraception", "Relationships"),
            listOf("3. Anything else to tell us?")), rows(questions))
        val posted = ArrayList<String>()
        // Registered after the form opens, this captures the body of each finished request to the
        // result endpoint, so the posted JSON can be checked.
        Mhealth.requestQueue.addRequestFinishedListener(RequestQueue.RequestFinishedListener<Any> {
            if (it.url.endsWith("api/surveys/result")) posted.add(String(it.body))
        })

        answer(questions, "Weekly")
        submitSurvey()
        // With only the first question answered, the form refuses to submit and toasts
        // complete_survey.
        assertEquals(main.getString(R.string.complete_survey), toast())
        answer(questions, "Puberty")
        answer(questions, "Relationships")
        atRow(questions, 2) { it.findViewById<EditText>(R.id.etComment).setText("Fine $tag") }
        submitSurvey()
        waitFor("survey_completed") { toast() == main.getString(R.string.survey_completed) }
        waitFor("back on the list") { screen(main) is UserSurveyListFragment }
        val body = JSONObject(posted.single())
        assertEquals("401", body.getJSONObject("field_survey_poll_reference").getString("value"))
        // Each question adds a title line and an answer line; every multiple-choice answer is
        // followed by a comma, so two picks give "Puberty,Relationships,".
        assertEquals("Question title : How often do you exercise?\nUser selected answer : Weekly\n" +
            "Question title : Which topics interest you?\nUser selected answer : Puberty,Relationships,\n" +
            "Question title : Anything else to tell us?\nUser selected answer : Fine $tag\n",
            body.getJSONObject("field_user_responses").getString("value"))
        // The survey is remembered locally as taken, which blocks the second attempt below.
        assertTrue(AppUtils.checkIfSurveyIsTaken(main, "401"))

        val list = main.findViewById<RecyclerView>(R.id.rvSurvey)
        atRow(list, rowOf(list, "Your health habits")) { it.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(main.getString(R.string.survey_already_taken), toast())
        assertTrue(screen(main) is UserSurveyListFragment)
    }

    @Test
    fun pollResultShowsTheServersCountsWithTheUsersVote() {
        start()
        // Vote counts for the poll's first question, read before voting; of the three options,
        // only Internet should rise by one.
        val before = JSONObject(server("api/surveys/402")).getJSONArray("field_srh_survey_question_export")
            .getJSONObject(0).getJSONArray("poll_result_count").let { a -> (0 until a.length()).map { a.getString(it).toInt() } }
        openSurveyList(homeRow = "Quick poll")
        answer(openSurvey("Quick poll"), "Internet")
        submitSurvey()
        waitFor("poll result") { screen(main) is UserSurveyResultFragment && screen(main)!!.view != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Where do you get health information?", "School", "${before[0]}", "Friends", "${before[1]}",
            "Internet", "${before[2] + 1}", main.getString(R.string.poll_result_back)), TestSupport.shownTexts(screen(main)!!.view!!))

        // btnHome leaves the result screen, and only the list fragment may remain in
        // frame_content, with no form or result left behind it.
        main.findViewById<View>(R.id.btnHome).performClick()
        waitFor("survey list") { screen(main) is UserSurveyListFragment }
        assertEquals(listOf(UserSurveyListFragment::class.java),
            main.supportFragmentManager.fragments.filter { it.id == R.id.frame_content }.map { it.javaClass })
    }

    @Test
    fun aSurveyWhoseFirstQuestionIsAnUnansweredTextQuestionIsQueuedOffline() {
        // A text question comes first and is left empty; a single-choice question follows and is
        // answered.
        val questions = openLocalSurvey("499", "Text first",
            SurveyQuestion("4991", "Say something", "Text Based Question", listOf(), listOf()),
            SurveyQuestion("4992", "Pick one", "Single Choice Question", listOf("Yes", "No"), listOf("0", "0")))
        offline()
        answer(questions, "Yes")
        submitSurvey()
        waitFor("survey_sync") { toast() == main.getString(R.string.survey_sync) }
        // Offline, the answer is queued under the survey's nid, and the survey already counts as
        // taken.
        assertEquals(listOf("499"), db().submitSurveyDAO().getAllSurveys().map { it.field_survey_poll_reference })
        assertTrue(AppUtils.checkIfSurveyIsTaken(main, "499"))
    }

    @Test
    fun aQuestionRowBoundAgainShowsOnlyItsQuestionAndUncheckingAnOptionKeepsTheOthers() {
        // Six questions, two of each kind, so the rows at positions 0, 2 and 4 can each be bound
        // to the next question of the same kind.
        val questions = openLocalSurvey("498", "Rows",
            SurveyQuestion("4981", "One", "Single Choice Question", listOf("A", "B"), listOf()),
            SurveyQuestion("4982", "Two", "Single Choice Question", listOf("C"), listOf()),
            SurveyQuestion("4983", "Three", "Multiple Choice Question", listOf("Sex", "Safe Sex"), listOf()),
            SurveyQuestion("4984", "Four", "Multiple Choice Question", listOf("D"), listOf()),
            SurveyQuestion("4985", "Five", "Text Based Question", listOf(), listOf()),
            SurveyQuestion("4986", "Six", "Text Based Question", listOf(), listOf()))
        val form = screen(main) as UserSurveyDetailFragment
        listOf("A", "Safe Sex", "Sex", "Sex").forEach { answer(questions, it) } // the last unchecks Sex
        atRow(questions, 4) { it.findViewById<EditText>(R.id.etComment).setText("typed") }

        // Collects non-blank TextView texts depth-first; EditText is a TextView, so typed text is
        // included too.
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() })
        // each row bound again to the next question of its kind, as the list does when it recycles rows
        val shown = listOf(0, 2, 4).map { p ->
            atRow(questions, p) { row -> questions.adapter!!.bindViewHolder(questions.getChildViewHolder(row), p + 1); texts(row) }
        }.map { row -> row.map { it.substringAfter(". ") } } // the number follows the list's own positions
        assertEquals(listOf(listOf("Two", "C"), listOf("Four", "D"), listOf("Six")), shown)
        // Answers are keyed by question id and survive the rebinding; unanswered questions have no
        // entry, and unchecking Sex leaves only "Safe Sex,".
        assertEquals(mapOf("4981" to "A", "4983" to "Safe Sex,", "4985" to "typed"), form.surveyResultMap)
    }

    @Test
    fun leavingAScreenBeforeItsReplyArrives() {
        start()
        openTips()
        writeTip("Left $tag", R.id.btnSubmit)
        // Back is pressed at once, before the server replies, so the tip must still be stored with
        // its screen gone.
        main.onBackPressed()
        waitFor("the tip kept") { screen(main) is HomeFragment && server("api/tips").contains("Left $tag") }
        // Gives the late reply's handling time to run before the next screen is opened.
        TestSupport.idle(300)

        openTips()
        val list = openTipList(R.id.cardRecentTips)
        atRow(list, rowOf(list, "Talk to someone you trust.")) { it.findViewById<View>(R.id.txtLike).performClick() }
        back()
        TestSupport.idle(300)
        // The like is recorded even though its list was left before the reply.
        assertTrue(AppUtils.checkIfTipIsLiked(main, "2"))

        main.onBackPressed()
        waitFor("home") { screen(main) is HomeFragment }
        openSurveyList()
        // Each survey is submitted and left at once; the same three options answer whichever
        // questions offer them.
        for (survey in listOf("Your health habits", "Quick poll")) {
            val questions = openSurvey(survey)
            listOf("Daily", "Puberty", "Internet").forEach { answer(questions, it) }
            submitSurvey()
            main.onBackPressed()
            waitFor("the list") { screen(main) is UserSurveyListFragment && screen(main)!!.view != null }
            TestSupport.idle(300)
        }
        assertTrue(AppUtils.checkIfSurveyIsTaken(main, "401"))
    }
}
