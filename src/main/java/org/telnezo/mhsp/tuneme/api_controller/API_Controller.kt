package org.telnezo.mhsp.tuneme.api_controller

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.JsonArray
import org.json.JSONObject
import org.telnezo.mhsp.tuneme.api_controller.Listeners.Listener
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.country_office_listing.CountryList
import org.telnezo.mhsp.tuneme.database.entity.country_office_listing.CountryOfficeSettingEntity
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.QuizRequest
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContent
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContentCategory
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.UserComment
import org.telnezo.mhsp.tuneme.database.entity.myserviceentity.MyServiceEntity
import org.telnezo.mhsp.tuneme.database.entity.myserviceentity.ServiceCenterDetailEntity
import org.telnezo.mhsp.tuneme.database.entity.survey.UserSurvey
import org.telnezo.mhsp.tuneme.database.entity.usertips.UserTips
import org.telnezo.mhsp.tuneme.utils.Constant
import java.net.URLEncoder

/**
 * Every call to the content server. Fetches store the rows they get in Room and then call back with
 * their Constant.REQ_* marker; posts call back with the server's reply. Each call calls back exactly
 * once, on the main thread, also when the request or the storing failed (a failed fetch stores
 * nothing, a failed post or raw fetch calls back with "").
 */
object API_Controller {

    private val gson = Gson()

    private fun query(countryOffice: String, languageCode: String) =
        "?country=" + URLEncoder.encode(countryOffice, "UTF-8") + "&lang=" + URLEncoder.encode(languageCode, "UTF-8")

    /** GETs path, hands the body to store (unless the request failed), then calls back with marker. */
    private fun fetch(ctx: Context, path: String, marker: String, listener: Listener,
                      store: (MhealthRoomDatabase, String) -> Unit) {
        ServiceVolley().get(path) { body ->
            if (body != null) {
                try {
                    store(MhealthRoomDatabase.getAppDataBase(ctx)!!, body)
                } catch (e: Exception) {
                    Log.e("API_Controller", path, e)
                }
            }
            listener.onComplete(marker)
        }
    }

    /** GETs path and calls back with the body as it came, or "" on failure. */
    private fun getRaw(path: String, listener: Listener) {
        ServiceVolley().get(path) { listener.onComplete(it?.trim() ?: "") }
    }

    private fun post(path: String, json: JSONObject, listener: Listener) {
        ServiceVolley().request(Request.Method.POST, path, json) { listener.onComplete(it ?: "") }
    }

    // Timestamps of the server's latest change: digits, or "" when the server didn't answer.
    fun getLatestTimestamp(listener: Listener) = getRaw(EndPoints.TIMESTAMP, listener)

    fun getLatestCommentTimestamp(listener: Listener) = getRaw(EndPoints.COMMENT_TIMESTAMP, listener)

    fun getLatestTipTimestamp(listener: Listener) = getRaw(EndPoints.TIPS_TIMESTAMP, listener)

    fun getLatestSrhCategoryTimestamp(listener: Listener) = getRaw(EndPoints.CATEGORY_TIMESTAMP, listener)

    fun getCountryOfficeList(ctx: Context, listener: Listener) =
        fetch(ctx, EndPoints.COUNTRY_OFFICES, Constant.REQ_COUNT_OFFICE, listener) { db, body ->
            gson.fromJson(body, Array<CountryOfficeSettingEntity>::class.java).forEach { db.countryOfficeDAO().insert(it) }
        }

    fun getContentCategories(ctx: Context, listener: Listener) =
        fetch(ctx, EndPoints.CATEGORIES, Constant.REQ_CATEGORIES, listener) { db, body ->
            gson.fromJson(body, Array<SRHContentCategory>::class.java).forEach { db.SRHContentCategoryDAO().insert(it) }
        }

    /** Stores the articles, then the quizzes of the same country and language, then calls back. */
    fun getContentList(ctx: Context, listener: Listener, countryOffice: String, languageCode: String) {
        val params = query(countryOffice, languageCode)
        val quizListener = object : Listener {
            override fun onComplete(response: String) {
                fetch(ctx, EndPoints.QUIZZES + params, Constant.REQ_CONTENT_LIST, listener) { db, body ->
                    // [{"categoryId", "quizId", "quiz": {"title", "questions", ...}}]: the quiz is kept as JSON text
                    gson.fromJson(body, JsonArray::class.java).map { it.asJsonObject }.forEach {
                        db.quizRequestDAO().insert(QuizRequest(it.get("categoryId").asString, it.get("quizId").asString, it.get("quiz").toString()))
                    }
                }
            }
        }
        fetch(ctx, EndPoints.CONTENT + params, Constant.REQ_CONTENT_LIST, quizListener) { db, body ->
            gson.fromJson(body, Array<SRHContent>::class.java).forEach { db.contentMasterDAO().insert(it) }
        }
    }

    fun getServiceCenterDetail(ctx: Context, listener: Listener, countryOffice: String, languageCode: String) =
        fetch(ctx, EndPoints.SERVICE_CENTERS + query(countryOffice, languageCode), Constant.REQ_SERVICE_CENTER_DETAIL, listener) { db, body ->
            gson.fromJson(body, Array<ServiceCenterDetailEntity>::class.java).forEach { db.serviceCenterDetailDAO().insert(it) }
        }

    fun getMyServiceList(ctx: Context, listener: Listener, countryOffice: String, languageCode: String) =
        fetch(ctx, EndPoints.SERVICES + query(countryOffice, languageCode), Constant.REQ_SERVICE_LIST, listener) { db, body ->
            gson.fromJson(body, Array<MyServiceEntity>::class.java).forEach { db.myServiceDAO().insert(it) }
        }

    fun getCountryList(ctx: Context, listener: Listener) =
        fetch(ctx, EndPoints.COUNTRIES, Constant.REQ_COUNTRY_LIST, listener) { db, body ->
            gson.fromJson(body, Array<CountryList>::class.java).forEach { db.countryListDAO().insert(it) }
        }

    fun getUserCommentsList(ctx: Context, listener: Listener) =
        fetch(ctx, EndPoints.COMMENTS, Constant.REQ_USER_COMMENT_LIST, listener) { db, body ->
            db.userCommentsDAO().insertAll(gson.fromJson(body, Array<UserComment>::class.java).toList())
        }

    fun getUserTipsList(ctx: Context, listener: Listener) =
        fetch(ctx, EndPoints.TIPS, Constant.REQ_USER_TIPS_LIST, listener) { db, body ->
            db.userTipsDAO().insertAll(gson.fromJson(body, Array<UserTips>::class.java).toList())
        }

    fun getUserSurveyList(ctx: Context, type: String, listener: Listener) =
        fetch(ctx, EndPoints.SURVEYS + "?type=" + URLEncoder.encode(type, "UTF-8"), Constant.REQ_USER_SURVEY_LIST, listener) { db, body ->
            db.userSurveyDAO().insertAll(gson.fromJson(body, Array<UserSurvey>::class.java).toList())
        }

    /** Refreshes one stored survey (its poll counts); calls back with Constant.REQ_USER_SURVEY_LIST. */
    fun getUserSurveyItem(ctx: Context, nid: String, listener: Listener) =
        fetch(ctx, EndPoints.SURVEYS + "/" + URLEncoder.encode(nid, "UTF-8"), Constant.REQ_USER_SURVEY_LIST, listener) { db, body ->
            db.userSurveyDAO().update(gson.fromJson(body, UserSurvey::class.java))
        }

    fun postUserComments(ctx: Context, json: JSONObject, listener: Listener) = post(EndPoints.COMMENTS, json, listener)

    fun postReportComment(ctx: Context, json: JSONObject, listener: Listener) = post(EndPoints.REPORT_COMMENT, json, listener)

    fun postUserTips(ctx: Context, json: JSONObject, listener: Listener) = post(EndPoints.TIPS, json, listener)

    fun postUserTipsLike(ctx: Context, json: JSONObject, listener: Listener) = post(EndPoints.TIP_LIKE, json, listener)

    fun postUserSurveyResult(ctx: Context, json: JSONObject, listener: Listener) = post(EndPoints.SURVEY_RESULT, json, listener)

    fun postUserPollResult(ctx: Context, json: JSONObject, listener: Listener) = post(EndPoints.POLL_RESULT, json, listener)

    // Chat: no Room table; the raw JSON array (or "" on failure) goes to the caller.

    /** [{"uId", "name", "countryCode"}] */
    fun getKnowledgeablePeople(ctx: Context, listener: Listener) = getRaw(EndPoints.CHAT_PEOPLE, listener)

    /** [{"from", "to", "name", "message", "created" (epoch seconds)}] between chatUid and peerId, oldest first. */
    fun getChatMessages(ctx: Context, chatUid: String, peerId: String, listener: Listener) =
        getRaw(EndPoints.CHAT_MESSAGES + "?a=" + URLEncoder.encode(chatUid, "UTF-8") + "&b=" + URLEncoder.encode(peerId, "UTF-8"), listener)

    /** Body {"from", "to", "name", "message"}. */
    fun postChatMessage(ctx: Context, json: JSONObject, listener: Listener) = post(EndPoints.CHAT_MESSAGES, json, listener)
}
