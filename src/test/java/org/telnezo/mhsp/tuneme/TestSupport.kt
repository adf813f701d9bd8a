package org.telnezo.mhsp.tuneme

import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import org.telnezo.mhsp.tuneme.api_controller.API_Controller
import org.telnezo.mhsp.tuneme.api_controller.EndPoints
import org.telnezo.mhsp.tuneme.api_controller.Listeners
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * Shared by the Robolectric tests, which run against the replacement server in stubs/
 * (python3 stubs/server.py).
 */
object TestSupport {

    val context: Context get() = RuntimeEnvironment.getApplication()

    fun prefs(): SharedPreferences = context.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)

    fun db(): MhealthRoomDatabase = MhealthRoomDatabase.getAppDataBase(context)!!

    /** Each test gets a new application and data folder: drop the database the last one opened. */
    fun forgetDatabase() {
        MhealthRoomDatabase.getAppDataBase(context)!!.close()
        MhealthRoomDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper (where server replies arrive) until done() holds. */
    fun waitFor(what: String, seconds: Int = 15, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", done())
    }

    /** MainActivity's start posts the offline queues and refreshes behind a progress dialog: waits until it is gone. */
    fun waitForSync() = waitFor("the start's sync", 30) {
        ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing }
    }

    /** What the replacement server now answers on path. */
    fun server(path: String) = URL(EndPoints.URL_ROOT + path).readText()

    /** Runs the main looper for a while, e.g. for replies that must not come. */
    fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * A user who finished onboarding in country office AV (avaland, English): the answers stored,
     * and the country's data fetched from the server as the profile's country change fetches it.
     */
    fun returningUser() {
        prefs().edit()
            .putBoolean(Constant.INTRO_FLAG, true)
            .putString(Constant.ITEM_COUNTRY, "Avaland")
            .putString(Constant.ITEM_COUNTRY_CODE, "AV")
            .putString(Constant.ITEM_GENDER, "Female")
            .putString(Constant.ITEM_AGE_GROUP, "18-24")
            .putString(Constant.ITEM_DOB, "01-01-2004")
            .putString(Constant.ITEM_USERNAME, "Tester")
            .putString(Constant.ITEM_INTEREST, "Puberty")
            .putString(Constant.ITEM_EDUCATION, "Secondary school")
            .commit()
        AppUtils.setCountryOffice(context, "avaland", "AV")
        AppUtils.setLanguageCode(context, "en")
        var replies = 0
        val listener = object : Listeners.Listener {
            override fun onComplete(response: String) { replies++ }
        }
        API_Controller.getCountryOfficeList(context, listener)
        API_Controller.getContentCategories(context, listener)
        API_Controller.getContentList(context, listener, "avaland", "en")
        API_Controller.getServiceCenterDetail(context, listener, "avaland", "en")
        API_Controller.getMyServiceList(context, listener, "avaland", "en")
        API_Controller.getCountryList(context, listener)
        API_Controller.getUserCommentsList(context, listener)
        API_Controller.getUserTipsList(context, listener)
        API_Controller.getUserSurveyList(context, "all", listener)
        waitFor("the nine fetches") { replies == 9 }
    }

    /** The texts a user sees on the screen under root, in layout order. */
    fun shownTexts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown || !v.getGlobalVisibleRect(Rect())) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString().trim())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
