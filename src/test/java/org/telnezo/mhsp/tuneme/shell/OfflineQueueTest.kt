package org.telnezo.mhsp.tuneme.shell

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telnezo.mhsp.tuneme.TestSupport
import org.telnezo.mhsp.tuneme.TestSupport.context
import org.telnezo.mhsp.tuneme.TestSupport.waitFor
import org.telnezo.mhsp.tuneme.api_controller.API_Controller
import org.telnezo.mhsp.tuneme.api_controller.Listeners.Listener
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.ReportComment
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SubmitComment
import org.telnezo.mhsp.tuneme.database.entity.survey.SubmitSurvey
import org.telnezo.mhsp.tuneme.database.entity.usertips.LikeTips
import org.telnezo.mhsp.tuneme.database.entity.usertips.SubmitTips
import org.telnezo.mhsp.tuneme.utils.OfflineDataSubmitTask

@RunWith(RobolectricTestRunner::class)
class OfflineQueueTest {

    @After
    fun tearDown() = TestSupport.forgetDatabase()

    @Test
    fun queuedCommentsReportsTipsLikesAndPollAnswersArePostedAndLeaveTheirTables() {
        val main = startHome()
        val db = TestSupport.db()
        val tag = System.nanoTime().toString()
        fun likes() = db.userTipsDAO().getAllTips().first { it.tips_id == "1" }.field_tips_like_count.toInt()
        fun votes() = db.userSurveyDAO().getSurvey("402").field_srh_survey_question_export!![0].poll_result_count!![0].toInt()
        val before = listOf(likes(), votes())
        db.reportCommentsDAO().insert(ReportComment("1", "Tester", "spam"))
        db.submitCommentsDAO().insert(SubmitComment("c$tag", "comment $tag", "101", "0", "1", "0", "Tester", "18-24",
            "avaland", "Secondary school", "", "Female"))
        db.submitTipsDAO().insert(SubmitTips("t$tag", "Tester", "tip $tag", "1", "0", "18-24", "avaland",
            "Secondary school", "", "Female"))
        db.likeTipsDAO().insert(LikeTips("1", "Tester", "1"))
        db.submitSurveyDAO().insert(SubmitSurvey("402", "s$tag", "Quick poll", "School", "18-24", "avaland",
            "Secondary school", "", "Female", "4021", "Tester", "Poll", "School"))

        var done = ""
        OfflineDataSubmitTask(main, object : Listener { override fun onComplete(response: String) { done = response } }, false).execute()
        waitFor("the uploads") { done == "SubmissionComplete" }
        assertTrue(db.reportCommentsDAO().getAllReportComments().isEmpty() && db.submitCommentsDAO().getAllSubmitComments().isEmpty()
            && db.submitTipsDAO().getAllSubmitTips().isEmpty() && db.likeTipsDAO().getAllLikeTips().isEmpty()
            && db.submitSurveyDAO().getAllSurveys().isEmpty())

        // What the server now holds, fetched again
        TestSupport.idle(500)
        db.userCommentsDAO().deleteAll(); db.userTipsDAO().deleteAll(); db.userSurveyDAO().deleteAll()
        var replies = 0
        val count = object : Listener { override fun onComplete(response: String) { replies++ } }
        API_Controller.getUserCommentsList(context, count)
        API_Controller.getUserTipsList(context, count)
        API_Controller.getUserSurveyList(context, "all", count)
        waitFor("the feeds") { replies == 3 }
        assertEquals(1, db.userCommentsDAO().getCommentForArticle("101", "0").count { it.comment_body == "comment $tag" })
        assertEquals(1, db.userTipsDAO().getAllTips().count { it.field_user_text == "tip $tag" })
        assertTrue(likes() > before[0] && votes() > before[1])
    }
}
