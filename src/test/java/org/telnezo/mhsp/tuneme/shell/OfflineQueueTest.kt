/*
 * Checks the start-up sync of data queued while offline. The first test records one tip's likes
 * and one poll option's votes, sets the sync timestamps to the server's current ones, and has
 * another user post a tip. It then fills all five offline tables and lets startHome run the sync.
 * Afterwards every queue must be empty, the comment and both tips must appear once each in the
 * refetched data, and the server's counts must have grown. The second test makes the comments feed
 * fail during the start's sync and shows that a later sync loads the comments.
 */
package org.telnezo.mhsp.tuneme.shell

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telnezo.mhsp.tuneme.Mhealth
import org.telnezo.mhsp.tuneme.TestSupport
import org.telnezo.mhsp.tuneme.TestSupport.context
import org.telnezo.mhsp.tuneme.TestSupport.server
import org.telnezo.mhsp.tuneme.TestSupport.waitFor
import org.telnezo.mhsp.tuneme.api_controller.API_Controller
import org.telnezo.mhsp.tuneme.api_controller.EndPoints
import org.telnezo.mhsp.tuneme.api_controller.Listeners.Listener
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.ReportComment
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SubmitComment
import org.telnezo.mhsp.tuneme.database.entity.survey.SubmitSurvey
import org.telnezo.mhsp.tuneme.database.entity.usertips.LikeTips
import org.telnezo.mhsp.tuneme.database.entity.usertips.SubmitTips
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.OfflineDataSubmitTask

@RunWith(RobolectricTestRunner::class)
class OfflineQueueTest {

    @After
    fun tearDown() = TestSupport.forgetDatabase()

    @Test
    fun atStartTheQueuedItemsArePostedAndLeaveTheirTablesThenNewerCommentsAndTipsAreFetched() {
        val db = TestSupport.db()
        // A fresh tag per run keeps this run's posts apart from anything already on the server, so
        // the exact counts below hold.
        val tag = System.nanoTime().toString()
        fun likes() = db.userTipsDAO().getAllTips().first { it.tips_id == "1" }.field_tips_like_count.toInt()
        fun votes() = db.userSurveyDAO().getSurvey("402").field_srh_survey_question_export!![0].poll_result_count!![0].toInt()
        var before = listOf<Int>()
        // startHome runs this block after setting up the returning user and before the launcher
        // starts, so the queued rows are in place when the start's sync runs.
        startHome {
            // Taken before the sync as the baseline for the growth checks at the end.
            before = listOf(likes(), votes())
            // the last sync saw the server's timestamps; since then another user posted a tip
            AppUtils.setCommentTimestamp(context, server(EndPoints.COMMENT_TIMESTAMP))
            AppUtils.setTipsTimestamp(context, server(EndPoints.TIPS_TIMESTAMP))
            AppUtils.setSrhCategoryTimestamp(context, server(EndPoints.CATEGORY_TIMESTAMP))
            var posted = false
            // Posted straight to the server rather than queued, so only the sync's refetch can
            // bring it into the local tips.
            API_Controller.postUserTips(context, AppUtils.getSubmitTipsJson(SubmitTips("o$tag", "Other", "other's tip $tag",
                "1", "0", "18-24", "avaland", "Secondary school", "", "Male")), object : Listener {
                override fun onComplete(response: String) { posted = true }
            })
            // The tip must exist on the server before the sync asks for tips newer than the stored
            // timestamp.
            waitFor("the other user's tip") { posted }
            // queued while offline
            db.reportCommentsDAO().insert(ReportComment("1", "Tester", "spam"))
            db.submitCommentsDAO().insert(SubmitComment("c$tag", "comment $tag", "101", "0", "1", "0", "Tester", "18-24",
                "avaland", "Secondary school", "", "Female"))
            db.submitTipsDAO().insert(SubmitTips("t$tag", "Tester", "tip $tag", "1", "0", "18-24", "avaland",
                "Secondary school", "", "Female"))
            db.likeTipsDAO().insert(LikeTips("1", "Tester", "1"))
            db.submitSurveyDAO().insert(SubmitSurvey("402", "s$tag", "Quick poll", "School", "18-24", "avaland",
                "Secondary school", "", "Female", "4021", "Tester", "Poll", "School"))
        }
        // Every one of the five queues must be emptied by the upload.
        assertTrue(db.reportCommentsDAO().getAllReportComments().isEmpty() && db.submitCommentsDAO().getAllSubmitComments().isEmpty()
            && db.submitTipsDAO().getAllSubmitTips().isEmpty() && db.likeTipsDAO().getAllLikeTips().isEmpty()
            && db.submitSurveyDAO().getAllSurveys().isEmpty())
        // the sync refetched the comments and tips, which now hold the posts
        assertEquals(1, db.userCommentsDAO().getCommentForArticle("101", "0").count { it.comment_body == "comment $tag" })
        // Each text must appear exactly once: the queued tip was uploaded and refetched without a
        // local duplicate, and the other user's tip arrived through the timestamp-driven fetch.
        assertEquals(listOf(1, 1), listOf("tip $tag", "other's tip $tag").map { t -> db.userTipsDAO().getAllTips().count { it.field_user_text == t } })
        // The queued like for tip 1 reached the server, and the refetch brought back the higher
        // count.
        assertTrue(likes() > before[0])

        // surveys are not part of the sync: what the server now holds, fetched again
        db.userSurveyDAO().deleteAll()
        var replied = false
        // Fills the emptied survey table from the server, so votes() now reads the count after the
        // queued poll answer.
        API_Controller.getUserSurveyList(context, "all", object : Listener { override fun onComplete(response: String) { replied = true } })
        waitFor("the surveys") { replied }
        assertTrue(votes() > before[1])
    }

    @Test
    fun aCommentsReloadThatFailsIsMadeAgainAtTheNextSync() {
        var fail = true
        val main = startHome {
            // the comments feed fails (its timestamp still answers) for the start's sync
            Mhealth.requestQueue = RequestQueue(NoCache(), BasicNetwork(object : HurlStack() {
                override fun executeRequest(request: Request<*>, headers: Map<String, String>) =
                    if (fail && request.url.endsWith(EndPoints.COMMENTS)) throw IOException("down") else super.executeRequest(request, headers)
            })).apply { start() }
        }
        // The failed reload leaves no comments stored.
        assertEquals(0, TestSupport.db().userCommentsDAO().getCommentsCount())
        fail = false
        // Runs the sync by hand with the feed working again; the listener is empty because
        // waitForSync does the waiting.
        OfflineDataSubmitTask(main, object : Listener { override fun onComplete(response: String) {} }, true).execute()
        TestSupport.waitForSync()
        assertTrue(TestSupport.db().userCommentsDAO().getCommentsCount() > 0)
    }
}
