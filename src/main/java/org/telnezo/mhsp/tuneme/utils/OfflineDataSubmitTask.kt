/*
 * Sends data queued offline in the local Room database to the server, then optionally refreshes
 * three cached lists, all behind a progress dialog. doInBackground reads five queues and posts
 * each row. Once every row of a queue has been answered or has failed to post, the queue reports
 * its constant to offlineSyncListener, which sets one flag per queue. When all five flags are set,
 * the task either finishes at once or asks the server for the latest comment, tip and category
 * timestamps, reloading any list whose server timestamp is newer than the stored one.
 * refreshListener collects those three outcomes with its own flags and ends the task, and
 * onPreExecute must create the dialog first because both finishing paths dismiss it.
 */
package org.telnezo.mhsp.tuneme.utils

import android.app.Activity
import android.app.ProgressDialog
import android.os.AsyncTask
import android.util.Log

import org.telnezo.mhsp.tuneme.api_controller.API_Controller
import org.telnezo.mhsp.tuneme.api_controller.Listeners.Listener
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase

/**
 * Uploads five locally queued lists (comment reports, comments, tips, tip likes, surveys). When
 * syncFlag is true it then refreshes the cached comments, tips and categories. completionListener receives
 * "SubmissionComplete" or "SyncComplete" once, after the dialog is dismissed.
 */
class OfflineDataSubmitTask(
    var activity: Activity,
    var completionListener: Listener,
    var syncFlag: Boolean
) : AsyncTask<Void, Void, Void>() {

    /*
 * //  SUBMIT CONFIG REQUESTS
 * */
    var SUBMIT_COMMENTS_REPORT_LIST = false
    /**
     * These flags, with SUBMIT_COMMENTS_REPORT_LIST above, are set only by offlineSyncListener and
     * never cleared, so the five queue signals may arrive in any order.
     */
    var SUBMIT_USER_TIPS_LIST = false
    var SUBMIT_TIPS_LIKE_LIST = false
    var SUBMIT_USER_COMMENT_LIST = false
    var SUBMIT_USER_SURVEY_LIST = false

    /**
     * Created in onPreExecute on the UI thread before doInBackground starts; lateinit because the
     * listeners built in init capture it but only touch it later.
     */
    lateinit var progessDialog: ProgressDialog

    /*
 * //  REFRESH CONFIG REQUESTS
 * */
    var reqUserCommentsList = false
    /**
     * These flags, with reqUserCommentsList above, are set only by refreshListener and never
     * cleared, so the three refresh results may arrive in any order.
     */
    var reqUserTipsList = false
    var reqSrhCategoryList = false

    var offlineSyncListener: Listener
    /**
     * lateinit because offlineSyncListener, built first in init, captures it; it is assigned
     * before that listener can ever be called.
     */
    lateinit var refreshListener: Listener

    /**
     * Both listeners are built here, offlineSyncListener first; neither is called until
     * doInBackground runs.
     */
    init {
        // Receives one SUBMIT_ constant per queue. It may run on the worker thread, because empty
        // queues call it directly from doInBackground, or wherever a reply callback runs, which is
        // why dialog and completion calls go through runOnUiThread.
        offlineSyncListener = object : Listener {
            override fun onComplete(response: String) {
                Log.d("OFFLINE_TASK", "listener: $response")
                if (response == Constant.SUBMIT_COMMENTS_REPORT_LIST) {
                    SUBMIT_COMMENTS_REPORT_LIST = true
                }
                if (response == Constant.SUBMIT_USER_TIPS_LIST) {
                    SUBMIT_USER_TIPS_LIST = true
                }
                if (response == Constant.SUBMIT_TIPS_LIKE_LIST) {
                    SUBMIT_TIPS_LIKE_LIST = true
                }
                if (response == Constant.SUBMIT_USER_COMMENT_LIST) {
                    SUBMIT_USER_COMMENT_LIST = true
                }
                if (response == Constant.SUBMIT_USER_SURVEY_LIST) {
                    SUBMIT_USER_SURVEY_LIST = true
                }
                // Example: with queues of 0, 2, 1, 0 and 3 rows, the two empty queues set their
                // flags at once, and this branch runs for whichever of the other three queues
                // reports last.
                if (SUBMIT_USER_TIPS_LIST && SUBMIT_TIPS_LIKE_LIST && SUBMIT_USER_COMMENT_LIST &&
                    SUBMIT_COMMENTS_REPORT_LIST && SUBMIT_USER_SURVEY_LIST) {

                    // With syncFlag false the task ends here with "SubmissionComplete"; with it
                    // true the three timestamp lookups below lead to "SyncComplete" through
                    // refreshListener.
                    if (syncFlag) {
                        activity.runOnUiThread {
                            progessDialog.setMessage("Updating Information...")
                        }

                        // The three lookups are started one after another without waiting. Every
                        // branch in each ends in refreshListener, either through a reload that is
                        // handed refreshListener or by calling it directly.
                        API_Controller.getLatestCommentTimestamp(object : Listener {
                            override fun onComplete(response: String) {
                                // An empty reply leaves the cached comments and the stored
                                // timestamp as they are and counts the list as done.
                                if (response.isNotEmpty()) {
                                    val previousTimeStamp = AppUtils.getStoredCommentTimestamp(activity)
                                    if (previousTimeStamp.isNotEmpty()) {
                                        val preCommentTimeStamp = previousTimeStamp.toLong()
                                        // Timestamps are compared as numbers: with stored "100", a
                                        // server value of "120" wipes and reloads the comments,
                                        // while "100" keeps them.
                                        if (response.toLong() > preCommentTimeStamp) {
                                            val mDb = MhealthRoomDatabase.getAppDataBase(activity)
                                            // The table is emptied before the reload, so
                                            // refreshListener can take a still-empty table as a
                                            // failed reload.
                                            mDb!!.userCommentsDAO().deleteAll()
                                            API_Controller.getUserCommentsList(activity, refreshListener)
                                        } else {
                                            // No reload is needed, but refreshListener must still
                                            // hear of this list, or its three-flag check never
                                            // passes.
                                            refreshListener.onComplete(Constant.REQ_USER_COMMENT_LIST)
                                        }
                                    } else {
                                        // A missing stored timestamp, as on a first sync or after
                                        // refreshListener cleared it, always forces a wipe and
                                        // reload.
                                        val mDb = MhealthRoomDatabase.getAppDataBase(activity)
                                        mDb!!.userCommentsDAO().deleteAll()
                                        API_Controller.getUserCommentsList(activity, refreshListener)
                                    }
                                    // Saved even when no reload was needed, so the next run
                                    // compares against the latest server value (refreshListener
                                    // clears it again if the reload fails).
                                    AppUtils.setCommentTimestamp(activity, response)
                                } else {
                                    refreshListener.onComplete(Constant.REQ_USER_COMMENT_LIST)
                                }
                            }
                        })

                        // Same decision as for comments, applied to the tips table and the stored
                        // tips timestamp, with REQ_USER_TIPS_LIST as the signal.
                        API_Controller.getLatestTipTimestamp(object : Listener {
                            override fun onComplete(response: String) {

                                if (response.isNotEmpty()) {
                                    val previousTimeStamp = AppUtils.getStoredTipsTimestamp(activity)
                                    if (previousTimeStamp.isNotEmpty()) {
                                        val preTipsTimeStamp = previousTimeStamp.toLong()
                                        if (response.toLong() > preTipsTimeStamp) {
                                            val mDb = MhealthRoomDatabase.getAppDataBase(activity)
                                            mDb!!.userTipsDAO().deleteAll()
                                            API_Controller.getUserTipsList(activity, refreshListener)
                                        } else {
                                            refreshListener.onComplete(Constant.REQ_USER_TIPS_LIST)
                                        }
                                    } else {
                                        val mDb = MhealthRoomDatabase.getAppDataBase(activity)
                                        mDb!!.userTipsDAO().deleteAll()
                                        API_Controller.getUserTipsList(activity, refreshListener)
                                    }
                                    AppUtils.setTipsTimestamp(activity, response)
                                } else {
                                    refreshListener.onComplete(Constant.REQ_USER_TIPS_LIST)
                                }
                            }
                        })

                        // Categories follow the same rules, with the stored category timestamp and
                        // REQ_CATEGORIES as the signal.
                        API_Controller.getLatestSrhCategoryTimestamp(object : Listener {
                            override fun onComplete(response: String) {
                                if (response.isNotEmpty()) {
                                    val previousTimeStamp = AppUtils.getStoredSrhCategoryTimestamp(activity)
                                    if (previousTimeStamp.isNotEmpty()) {
                                        val preCategoryTimeStamp = previousTimeStamp.toLong()
                                        if (response.toLong() > preCategoryTimeStamp) {
                                            val mDb = MhealthRoomDatabase.getAppDataBase(activity)
                                            mDb!!.SRHContentCategoryDAO().deleteAll()
                                            API_Controller.getContentCategories(activity, refreshListener)
                                        } else {
                                            refreshListener.onComplete(Constant.REQ_CATEGORIES)
                                        }
                                    } else {
                                        val mDb = MhealthRoomDatabase.getAppDataBase(activity)
                                        mDb!!.SRHContentCategoryDAO().deleteAll()
                                        API_Controller.getContentCategories(activity, refreshListener)
                                    }
                                    AppUtils.setSrhCategoryTimestamp(activity, response)
                                } else {
                                    refreshListener.onComplete(Constant.REQ_CATEGORIES)
                                }
                            }
                        })
                    } else {
                        activity.runOnUiThread {
                            progessDialog.dismiss()
                            completionListener.onComplete("SubmissionComplete")
                        }
                    }

                }
            }
        }

        // Receives one REQ_ constant per refreshed list, either from the timestamp checks above or
        // from the reload calls they hand it to; any other string sets no flag and only reaches
        // the final check.
        refreshListener = object : Listener {
            override fun onComplete(response: String) {
                // A list left empty was wiped and its reload failed: its stored timestamp is cleared,
                // so that the next sync reloads it.
                val mDb = MhealthRoomDatabase.getAppDataBase(activity)!!
                if (response == Constant.REQ_USER_COMMENT_LIST) {
                    reqUserCommentsList = true
                    if (mDb.userCommentsDAO().getCommentsCount() == 0) AppUtils.setCommentTimestamp(activity, "")
                }
                if (response == Constant.REQ_USER_TIPS_LIST) {
                    reqUserTipsList = true
                    if (mDb.userTipsDAO().getAllTips().isEmpty()) AppUtils.setTipsTimestamp(activity, "")
                }
                if (response == Constant.REQ_CATEGORIES) {
                    reqSrhCategoryList = true
                    if (mDb.SRHContentCategoryDAO().getCategories().isEmpty()) AppUtils.setSrhCategoryTimestamp(activity, "")
                }
                // Only the last of the three results dismisses the dialog and notifies completionListener.
                if (reqUserCommentsList && reqUserTipsList && reqSrhCategoryList) {
                    activity.runOnUiThread {
                        progessDialog.dismiss()
                        completionListener.onComplete("SyncComplete")
                    }
                }
            }
        }
    }

    /**
     * Reads each queue from Room here, off the UI thread. A queue with rows signals only after one
     * callback or failed post per row, so with 3 rows the third reports the queue done. An empty
     * queue signals at once.
     */
    override fun doInBackground(vararg params: Void): Void? {
        // The worker pauses one second before reading any queue; onPreExecute has already shown
        // the dialog by then.
        Thread.sleep(1000)

        //Report Comments Blocker
        val mDb = MhealthRoomDatabase.getAppDataBase(activity.applicationContext)
        // Each queue is read once, and its size is the count that replies and failed posts for
        // that queue must reach.
        val reportCommentsDAO = mDb!!.reportCommentsDAO()
        val reportCommentsList = reportCommentsDAO.getAllReportComments()
        if (reportCommentsList.isNotEmpty()) {
            // counter is captured by the reply callbacks and the catch blocks alike, so they all
            // add to one shared count for this queue.
            var counter = 0
            for (reportComment in reportCommentsList) {
                try {
                    API_Controller.postReportComment(activity.applicationContext,
                        AppUtils.getReportJson(reportComment), object : Listener {
                            override fun onComplete(response: String) {
                                // The row is deleted on any reply, whatever its text, and only
                                // once the reply arrives, so a row that gets no reply stays
                                // queued.
                                reportCommentsDAO.deleteReportComment(reportComment.comment_id)
                                counter += 1
                                if (counter == reportCommentsList.size) {
                                    offlineSyncListener.onComplete(Constant.SUBMIT_COMMENTS_REPORT_LIST)
                                }
                            }
                        })
                } catch (e: Exception) {
                    // The row stays queued for a later run, but it counts, so that the queue still
                    // signals; on the UI thread, where the replies count too.
                    activity.runOnUiThread {
                        counter += 1
                        if (counter == reportCommentsList.size) {
                            offlineSyncListener.onComplete(Constant.SUBMIT_COMMENTS_REPORT_LIST)
                        }
                    }
                }
            }
        } else {
            // An empty queue reports straight from the worker thread.
            offlineSyncListener.onComplete(Constant.SUBMIT_COMMENTS_REPORT_LIST)
        }

        // SUBMIT COMMENTS
        val mDbCommentsSubmit = MhealthRoomDatabase.getAppDataBase(activity.applicationContext)
        val submitCommentsDAO = mDbCommentsSubmit!!.submitCommentsDAO()
        val submitCommentsList = submitCommentsDAO.getAllSubmitComments()
        if (submitCommentsList.isNotEmpty()) {
            var counter = 0
            for (comments in submitCommentsList) {
                try {
                    API_Controller.postUserComments(activity.applicationContext,
                        AppUtils.getCommentJson(comments), object : Listener {
                            override fun onComplete(response: String) {
                                // Comments are removed from the queue by field_unique_identifier.
                                submitCommentsDAO.deleteComment(comments.field_unique_identifier)
                                counter += 1
                                if (counter == submitCommentsList.size) {
                                    offlineSyncListener.onComplete(Constant.SUBMIT_USER_COMMENT_LIST)
                                }
                            }
                        })
                } catch (e: Exception) {
                    // The row stays queued for a later run, but it counts, so that the queue still
                    // signals; on the UI thread, where the replies count too.
                    activity.runOnUiThread {
                        counter += 1
                        if (counter == submitCommentsList.size) {
                            offlineSyncListener.onComplete(Constant.SUBMIT_USER_COMMENT_LIST)
                        }
                    }
                }
            }
        } else {
            offlineSyncListener.onComplete(Constant.SUBMIT_USER_COMMENT_LIST)
        }

        // SUBMIT TIPS
        val mDbTipsSubmit = MhealthRoomDatabase.getAppDataBase(activity.applicationContext)
        val submitTipsDAO = mDbTipsSubmit!!.submitTipsDAO()
        val submitTipsList = submitTipsDAO.getAllSubmitTips()
        if (submitTipsList.isNotEmpty()) {
            var counter = 0
            for (tip in submitTipsList) {
                try {
                    API_Controller.postUserTips(activity.applicationContext,
                        AppUtils.getSubmitTipsJson(tip), object : Listener {
                            override fun onComplete(response: String) {
                                // Tips are removed from the queue by field_unique_identifier.
                                submitTipsDAO.deleteTips(tip.field_unique_identifier)
                                counter += 1
                                if (counter == submitTipsList.size) {
                                    offlineSyncListener.onComplete(Constant.SUBMIT_USER_TIPS_LIST)
                                }
                            }
                        })
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The row stays queued for a later run, but it counts, so that the queue still
                    // signals; on the UI thread, where the replies count too.
                    activity.runOnUiThread {
                        counter += 1
                        if (counter == submitTipsList.size) {
                            offlineSyncListener.onComplete(Constant.SUBMIT_USER_TIPS_LIST)
                        }
                    }
                }
            }
        } else {
            offlineSyncListener.onComplete(Constant.SUBMIT_USER_TIPS_LIST)
        }

        // SUBMIT LIKE TIPS
        val mDbLikeTipsSubmit = MhealthRoomDatabase.getAppDataBase(activity.applicationContext)
        val likeTipsDAO = mDbLikeTipsSubmit!!.likeTipsDAO()
        val likeTipsList = likeTipsDAO.getAllLikeTips()
        if (likeTipsList.isNotEmpty()) {
            var counter = 0
            for (tip in likeTipsList) {
                try {
                    API_Controller.postUserTipsLike(activity.applicationContext,
                        AppUtils.getLikeTipJson(tip), object : Listener {
                            override fun onComplete(response: String) {
                                // Like rows are removed from the queue by tips_id.
                                likeTipsDAO.deleteTip(tip.tips_id)
                                counter += 1
                                if (counter == likeTipsList.size) {
                                    offlineSyncListener.onComplete(Constant.SUBMIT_TIPS_LIKE_LIST)
                                }
                            }
                        })
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The row stays queued for a later run, but it counts, so that the queue still
                    // signals; on the UI thread, where the replies count too.
                    activity.runOnUiThread {
                        counter += 1
                        if (counter == likeTipsList.size) {
                            offlineSyncListener.onComplete(Constant.SUBMIT_TIPS_LIKE_LIST)
                        }
                    }
                }
            }
        } else {
            offlineSyncListener.onComplete(Constant.SUBMIT_TIPS_LIKE_LIST)
        }

        // SUBMIT SURVEY
        val mDbSurveySubmit = MhealthRoomDatabase.getAppDataBase(activity.applicationContext)
        val submitSurveyDAO = mDbSurveySubmit!!.submitSurveyDAO()
        val submitSurveyList = submitSurveyDAO.getAllSurveys()
        if (submitSurveyList.isNotEmpty()) {
            var counter = 0
            for (survey in submitSurveyList) {
                try {
                    API_Controller.postUserSurveyResult(activity.applicationContext,
                        AppUtils.getSubmitSurveyJson(survey), object : Listener {
                            override fun onComplete(response: String) {
                                // For a survey of type "Poll", a second post sends the poll JSON;
                                // its reply is ignored, and the row is deleted and counted without
                                // waiting for it.
                                if (survey.type.equals("Poll")) {
                                    API_Controller.postUserPollResult(activity.applicationContext,
                                        AppUtils.getSubmitPollJson(survey), object : Listener {
                                            override fun onComplete(response: String) {
                                            }
                                        })
                                }
                                // Surveys are removed from the queue by
                                // field_survey_poll_reference.
                                submitSurveyDAO.deleteSurvey(survey.field_survey_poll_reference)
                                counter += 1
                                if (counter == submitSurveyList.size) {
                                    offlineSyncListener.onComplete(Constant.SUBMIT_USER_SURVEY_LIST)
                                }
                            }
                        })
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The row stays queued for a later run, but it counts, so that the queue still
                    // signals; on the UI thread, where the replies count too.
                    activity.runOnUiThread {
                        counter += 1
                        if (counter == submitSurveyList.size) {
                            offlineSyncListener.onComplete(Constant.SUBMIT_USER_SURVEY_LIST)
                        }
                    }
                }
            }
        } else {
            offlineSyncListener.onComplete(Constant.SUBMIT_USER_SURVEY_LIST)
        }

        // Returning here only means each post call has returned; the task ends when a listener
        // dismisses the dialog and calls completionListener.
        return null
    }

    /**
     * Runs on the UI thread before doInBackground, so the lateinit dialog exists before any
     * listener can set its message or dismiss it.
     */
    override fun onPreExecute() {
        super.onPreExecute()
        progessDialog = ProgressDialog(activity)
        progessDialog.setMessage("Updating Information...")
        progessDialog.show()
    }

    /**
     * Nothing is done here. Completion reaches completionListener from the listener callbacks instead.
     */
    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)
    }

}
