/*
 * Holds compile-time constants grouped by use: shared-preference keys, completion markers,
 * offline-queue markers, date patterns, notification keys, fragment arguments and period-tracker
 * limits. Because these are const vals, each value is inlined where it is used. The strings are
 * the actual keys written to storage, so changing one leaves data stored under the old string
 * unread.
 */
package org.telnezo.mhsp.tuneme.utils

/**
 * Keys, markers, formats and limits shared across the app.
 */
object Constant {
    // Shared preferences: the file and its keys
    const val PREF_NAME = "mhealth_prefs"
    /**
     * As TestSupport fills them, ITEM_COUNTRY holds a display name such as Avaland and
     * ITEM_COUNTRY_CODE a code such as AV.
     */
    const val ITEM_COUNTRY = "item_country"
    const val ITEM_COUNTRY_CODE = "item_country_code"
    const val PREF_CO_CODE = "pref_co_code"
    const val PREF_LANGUAGE_CODE = "pref_language_code"
    const val ITEM_GENDER = "item_gender"
    const val PREF_GENDER = "pref_gender"
    const val ITEM_AGE_GROUP = "item_age_group"
    const val ITEM_INTEREST = "item_interest"
    const val ITEM_EDUCATION = "item_education"
    const val ITEM_DOB = "item_dob"
    const val ITEM_USERNAME = "item_username"
    const val INTRO_FLAG = "intro_flag"
    const val PREF_IS_FIRST_TIME = "pref_is_first_time"
    const val PREF_UNIQUE_ID = "pref_unique_id"
    const val PREF_CHAT_UID = "pref_chat_uid"
    const val PREF_CHAT_DISP_NAME = "pref_chat_disp_name"
    const val SERVER_TIMESTEMP = "server_timestamp"
    const val SERVER_COMMENT_TIMESTAMP = "server_comment_timestamp"
    const val SERVER_TIPS_TIMESTAMP = "server_tips_timestamp"
    const val SERVER_SRH_CATEGORY_TIMESTAMP = "server_srh_category_timestamp"
    const val LIKED_TIP_IDs = "liked_tip_ids"

    // Markers API_Controller hands to Listener.onComplete when a fetch is done
    const val REQ_COUNT_OFFICE = "req_country_office"
    const val REQ_CATEGORIES = "req_categories"
    /**
     * In API_ControllerTest this marker comes back exactly once, after the content, hot-topic and
     * quiz rows are already in the database.
     */
    const val REQ_CONTENT_LIST = "req_content_list"
    const val REQ_SERVICE_CENTER_DETAIL = "req_service_center_detail"
    const val REQ_SERVICE_LIST = "req_service_list"
    const val REQ_COUNTRY_LIST = "req_country_list"
    const val REQ_USER_COMMENT_LIST = "req_user_comment_list"
    const val REQ_USER_TIPS_LIST = "req_user_tips_list"
    const val REQ_USER_SURVEY_LIST = "req_user_survey_list"

    // Markers of the offline queues that OfflineDataSubmitTask uploads
    const val SUBMIT_COMMENTS_REPORT_LIST = "submit_comments_report_list"
    const val SUBMIT_USER_COMMENT_LIST = "submit_user_comment_list"
    const val SUBMIT_USER_TIPS_LIST = "submit_user_tips_list"
    const val SUBMIT_TIPS_LIKE_LIST = "submit_tips_like_list"
    const val SUBMIT_USER_SURVEY_LIST = "submit_user_survey_list"

    // Date and time formats
    const val PERIOD_DATE_FORMAT = "dd-MM-yyyy"
    /**
     * yyyyMMdd read as an Int keeps date order numerically, e.g. 20231208 < 20240105 < 20240202.
     * The period tests rely on this to sort rows newest first.
     */
    const val PERIOD_DATE_ID_FORMAT = "yyyyMMdd"
    /**
     * Example: "14:30" parsed with the input pattern and formatted with the target pattern gives
     * "02:30 PM"; the AM/PM marker follows the formatter's locale.
     */
    const val MEDICINE_TIME_FORMAT_INPUT = "HH:mm"
    const val MEDICINE_TIME_FORMAT_TARGET = "hh:mm a"

    // Notifications: the type column, WorkManager data keys and intent extras
    const val NOTIFICATION_TYPE_APPOINTMENT = "appointment"
    const val NOTIFICATION_TYPE_MEDICINE = "medicine"
    const val NOTIFICATION_ITEM_ID = "notification_item_id"
    const val NOTIFICATION_ID = "notification_id"
    const val NOTIFICATION_TITLE = "notification_title"
    const val NOTIFICATION_SUB_TITLE = "notification_sub_title"
    const val NOTIFICATION_TYPE = "notification_type"

    // Fragment arguments and back-stack names
    const val CATEGORY_ID = "category_id"
    const val CATEGORY_NAME = "category_name"
    const val PARENT_ID = "parent_id"
    const val PARENT_NAME = "parent_name"
    const val TAG_NAME = "tag_name"
    const val FRAG_TAGED_NAME = "frag_taged_name"
    const val TIP_FLAG = "tip_flag"
    const val RECENT_TIPS = 1
    const val POPULAR_TIPS = 2

    // Period tracker
    const val SELECTED_DATE = "selected_date"
    const val NO_OF_PERIOD_DAYS = "no_of_period_days"
    const val NO_OF_CYCLE_DAYS = "no_of_cycle_days"
    /**
     * The default of 5 lies inside the MIN_PERIOD_DAYS..MAX_PERIOD_DAYS range of 1 to 10. The
     * database tests store periods with these same values, 5 and 28.
     */
    const val DEFAULT_NO_OF_PERIOD_DAYS = 5
    const val DEFAULT_NO_OF_CYCLE_DAYS = 28
    const val MIN_PERIOD_DAYS = 1
    const val MAX_PERIOD_DAYS = 10
    const val EDIT_PERIOD_DATE_RANGE = 15
    const val FUTURE_MONTH_RANGE = 3

    // Screen names for analytics
    const val MENSTRUAL_TRACKER = "Menstrual Tracker"
    const val OTHER_HEALTH_TOOL = "Other Health Tool"
}
