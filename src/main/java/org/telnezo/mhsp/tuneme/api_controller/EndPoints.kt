package org.telnezo.mhsp.tuneme.api_controller

/**
 * The content server: URL_ROOT (set by Mhealth from R.string.url_root) and the paths under it.
 * Image paths from the server are relative to URL_ROOT as well.
 */
object EndPoints {
    lateinit var URL_ROOT: String

    const val TIMESTAMP = "api/timestamp/content"
    const val COMMENT_TIMESTAMP = "api/timestamp/comments"
    const val TIPS_TIMESTAMP = "api/timestamp/tips"
    const val CATEGORY_TIMESTAMP = "api/timestamp/categories"

    const val COUNTRY_OFFICES = "api/country_offices"
    const val CATEGORIES = "api/categories"
    const val CONTENT = "api/content"
    const val QUIZZES = "api/quizzes"
    const val SERVICE_CENTERS = "api/service_centers"
    const val SERVICES = "api/services"
    const val COUNTRIES = "api/countries"
    const val COMMENTS = "api/comments"
    const val REPORT_COMMENT = "api/comments/report"
    const val TIPS = "api/tips"
    const val TIP_LIKE = "api/tips/like"
    const val SURVEYS = "api/surveys"
    const val SURVEY_RESULT = "api/surveys/result"
    const val POLL_RESULT = "api/polls/result"

    const val CHAT_PEOPLE = "api/chat/people"
    const val CHAT_MESSAGES = "api/chat/messages"
}
