/*
 * Calls API_Controller directly against the replacement server and checks what reaches the
 * listener and the Room database. Every reply string is collected in arrival order. Tests assert
 * both how many callbacks came and which markers they carried. Short idle periods after the waits
 * let any unwanted extra callback show up before the assertions.
 */
package org.telnezo.mhsp.tuneme.api_controller

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telnezo.mhsp.tuneme.TestSupport
import org.telnezo.mhsp.tuneme.TestSupport.waitFor
import org.telnezo.mhsp.tuneme.database.entity.usertips.SubmitTips
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant
import java.util.UUID

/** Against the replacement server: python3 stubs/server.py */
@RunWith(RobolectricTestRunner::class)
class API_ControllerTest {

    /**
     * JUnit creates a new test instance per test, so this list starts empty each time.
     */
    private val replies = ArrayList<String>()
    private val listener = object : Listeners.Listener {
        override fun onComplete(response: String) { replies.add(response) }
    }

    @After
    fun tearDown() = TestSupport.forgetDatabase()

    @Test
    fun aFetchStoresItsRowsThenCallsBackOnceWithItsMarker() {
        API_Controller.getContentList(TestSupport.context, listener, "avaland", "en")
        waitFor("the content") { replies.isNotEmpty() }
        // Keeps the looper running after the first reply, so a duplicate callback would be caught
        // by the single-element assertion below.
        TestSupport.idle(500)
        assertEquals(listOf(Constant.REQ_CONTENT_LIST), replies)
        val db = TestSupport.db()
        assertTrue(db.contentMasterDAO().getAllContent().isNotEmpty())
        assertTrue(db.contentMasterDAO().getContentByHotTopics().isNotEmpty())
        assertTrue(db.quizRequestDAO().getQuizCategoryWise("1").isNotEmpty())
    }

    @Test
    fun aPostedTipReachesTheServerAndTheNextFetchShowsIt() {
        // The random suffix keeps the text unique, so the any() check below cannot match a tip
        // left on the server by an earlier run.
        val text = "Drink water " + UUID.randomUUID()
        val tip = SubmitTips(UUID.randomUUID().toString(), "Tester", text, "1", "1", "18-24", "avaland", "", "", "Female")
        API_Controller.postUserTips(TestSupport.context, AppUtils.getSubmitTipsJson(tip), listener)
        waitFor("the post") { replies.size == 1 }
        // Fetched only after the post has called back, so the server already holds the tip.
        API_Controller.getUserTipsList(TestSupport.context, listener)
        waitFor("the tips") { replies.size == 2 }
        assertEquals(Constant.REQ_USER_TIPS_LIST, replies[1])
        assertTrue(TestSupport.db().userTipsDAO().getAllTips().any { it.field_user_text == text })
    }

    @Test
    fun aCallToAServerThatDoesNotAnswerStillCallsBackOnce() {
        // Points every request at a local port where nothing is expected to answer, so each call
        // fails to connect.
        EndPoints.URL_ROOT = "http://127.0.0.1:9/"
        API_Controller.getCountryOfficeList(TestSupport.context, listener)
        API_Controller.getLatestTimestamp(listener)
        API_Controller.postUserTipsLike(TestSupport.context, JSONObject(), listener)
        waitFor("three callbacks") { replies.size == 3 }
        TestSupport.idle(1500)
        // Sorting makes the check independent of arrival order. For example, ["",
        // "req_country_office", ""] sorts to ["", "", "req_country_office"] and reverses to the
        // expected list: the fetch still reports its marker, while the other two calls report "".
        assertEquals(listOf(Constant.REQ_COUNT_OFFICE, "", ""), replies.sorted().reversed())
        // A failed fetch stores no rows.
        assertTrue(TestSupport.db().countryOfficeDAO().getAllContent().isEmpty())
    }
}
