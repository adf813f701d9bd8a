/*
 * Shows the comments for one article and lets the user write a comment, reply to one, view its
 * replies and report it. A subclass must assign srhContent and userCommentsDAO and then call
 * setComments with a progress bar and root view. setComments reads the article's comments from the
 * local DAO and passes them to updateCommentListUi. Row actions arrive through commentListener,
 * which opens the reply or view-replies dialog or files a report. Each submission goes through
 * submitCommentForReply and submitComment, which post online or store the item in Room offline,
 * and the resulting message appears in a snackbar anchored on root.
 */
package org.telnezo.mhsp.tuneme.fragments.my_knowledge

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import java.util.UUID

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_knowledge.CommentsListener
import org.telnezo.mhsp.tuneme.adapters.my_knowledge.UserRepliesListAdapter
import org.telnezo.mhsp.tuneme.api_controller.API_Controller
import org.telnezo.mhsp.tuneme.api_controller.Listeners.Listener
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.UserCommentsDAO
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.ReportComment
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContent
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SubmitComment
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.UserComment
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

abstract class BaseCommentsFragment : BaseFragment() {

    /**
     * Article whose nid keys the top-level comments. It is lateinit, so it must be assigned before
     * setComments or showWriteCommentsDialog runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var srhContent: SRHContent
    lateinit var progessDialog: ProgressDialog
    /**
     * Assigned only by setComments. submitCommentForReply makes it visible and its callback hides
     * it, so setComments must run before any comment or reply is submitted.
     */
    lateinit var progress: ProgressBar
    /**
     * Must be assigned by the subclass before setComments. It serves both the article's comment
     * list and each comment's reply list.
     */
    lateinit var userCommentsDAO: UserCommentsDAO
    /**
     * Anchor view for every snackbar from showSnackBar. It is set in setComments, so messages need
     * that call to have happened first.
     */
    lateinit var root: View

    /**
     * Routes the three row actions. Reply opens the reply dialog. Report sends the report and
     * shows a snackbar at once. View replies opens the replies dialog, and the count it receives
     * is used only in that dialog's title.
     */
    var commentListener: CommentsListener = object : CommentsListener {
        override fun onReplyClicked(comment: UserComment) {
            Log.d("SRH CONTENT", "onReplyClicked: ${comment}")
            showReplyCommentsDialog(comment)
        }

        override fun onReportClicked(comment: UserComment) {
            Log.d("SRH CONTENT", "onReportClicked: ${comment}")
            reportComment(comment)
        }

        override fun onViewReplyClicked(comment: UserComment, commentCount: Int) {
            Log.d("SRH CONTENT", "onViewReplyClicked: ${comment}")
            showViewRepliesDialog(comment, commentCount);

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses activity!!, so this throws if the fragment is not attached when its view is
        // created.
        progessDialog = ProgressDialog(activity!!)
        progessDialog.setMessage("Comment sync is in progress, please wait..")
    }

    /**
     * Stores the views first and then loads, so progress and root are set before any dialog can
     * submit or show a snackbar.
     */
    fun setComments(pBar: ProgressBar, rlRoot: View) {

        progress = pBar
        root = rlRoot
        loadCommentsList()
    }

    /**
     * Called once per setComments with the rows read from the DAO. The subclass decides how they
     * are shown.
     */
    abstract fun updateCommentListUi(listComments: List<UserComment>)

    private fun loadCommentsList() {

        // Passes an empty parent id, the same value showWriteCommentsDialog submits for new
        // top-level comments. showViewRepliesDialog passes a comment's cid here instead to list
        // its replies.
        updateCommentListUi(userCommentsDAO.getLimitedCommentForArticle(srhContent.nid, ""))
    }

    fun showWriteCommentsDialog() {

        // Full-screen dialog with the app theme and no title bar. Each call builds a new dialog.
        val dialog = Dialog(requireActivity(), R.style.AppTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_write_comment)

        val ivClose: ImageView = dialog.findViewById(R.id.ivClose)
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                dialog.dismiss()
            }
        })
        val userPref = requireActivity().getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE);
        val userName =
            userPref.getString(Constant.ITEM_USERNAME, "")
        // A stored username enables the named button with text such as "comment as <name>". With
        // no username, the button is disabled and shows a prompt, so only the anonymous button can
        // submit.
        if (userName!!.length > 0) {
            dialog.findViewById<Button>(R.id.btnComment).text =
                String.format(getString(R.string.comment_as_user), userName)
            dialog.findViewById<Button>(R.id.btnComment).isEnabled = true
        } else {

            dialog.findViewById<Button>(R.id.btnComment).text =
                getString(R.string.comment_username_req)
            dialog.findViewById<Button>(R.id.btnComment).isEnabled = false
        }

        dialog.findViewById<Button>(R.id.btnComment).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val etComment: EditText = dialog.findViewById<EditText>(R.id.etComment)
                // Text is trimmed first, so whitespace-only input gets a toast and the dialog
                // stays open. Valid input closes the dialog before the submission starts.
                if (etComment.text.toString().trim().length > 0) {

                    dialog.dismiss()
                    // A new top-level comment uses the article nid with an empty parent id. In
                    // submitComment, that blank parent id selects the "comment" messages rather
                    // than the "reply" ones.
                    submitCommentForReply(
                        etComment.text.toString().trim(),
                        srhContent.nid,
                        "", userName,
                        activity!!
                    )
                } else {

                    Toast.makeText(
                        requireContext(),
                        getString(R.string.write_your_comment),
                        Toast.LENGTH_LONG
                    ).show()
                }

            }


        })

        // Same flow as the named button, but the username is the literal "Anonymous". It reads the
        // same etComment field.
        dialog.findViewById<Button>(R.id.btnCommentAno)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val etReply: EditText = dialog.findViewById<EditText>(R.id.etComment)
                    if (etReply.text.toString().trim().length > 0) {

                        dialog.dismiss()
                        submitCommentForReply(
                            etReply.text.toString().trim(),
                            srhContent.nid,
                            "", "Anonymous",
                            activity!!
                        )
                    } else {

                        Toast.makeText(
                            requireContext(),
                            getString(R.string.write_your_comment),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

            })
        dialog.show()
    }

    /**
     * Shows the target comment on top and posts any reply against that comment's entity_id and
     * cid.
     */
    private fun showReplyCommentsDialog(comment: UserComment) {

        val dialog = Dialog(requireActivity(), R.style.AppTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_reply_comment)

        val ivClose: ImageView = dialog.findViewById(R.id.ivCloseReply)
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                dialog.dismiss()
            }
        })

        // Load comment details
        dialog.findViewById<View>(R.id.cardComment).findViewById<TextView>(R.id.txtTitle).text =
            HtmlCompat.fromHtml(comment.subject, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
        // Subject and body are stored as HTML. fromHtml followed by toString strips the markup,
        // and trim removes surrounding whitespace.
        dialog.findViewById<View>(R.id.cardComment)
            .findViewById<TextView>(R.id.txtShortDesc).text =
            HtmlCompat.fromHtml(comment.comment_body, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
        // AppUtils.getTimeStamp takes a Long, so created is converted with toLong before
        // formatting.
        dialog.findViewById<View>(R.id.cardComment)
            .findViewById<TextView>(R.id.txtTimeStamp).text =
            AppUtils.getTimeStamp(comment.created.toLong())

        // Hide the reply container
        dialog.findViewById<View>(R.id.cardComment)
            .findViewById<LinearLayout>(R.id.rlReplyContainer).visibility = View.GONE

        // report comment
        dialog.findViewById<View>(R.id.cardComment).findViewById<TextView>(R.id.txtReport)
            .setOnClickListener(object : View.OnClickListener {
                // Reporting from inside the dialog leaves the dialog open. The snackbar appears on
                // the fragment's root view behind it.
                override fun onClick(v: View?) {

                    reportComment(comment)
                }

            })

        val userPref = requireActivity().getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE);
        // Submit reply
        val userName =
            userPref.getString(Constant.ITEM_USERNAME, "")
        // Same username gating as the write dialog. Without a stored name, only the anonymous
        // reply button works.
        if (userName!!.length > 0) {
            dialog.findViewById<Button>(R.id.btnReply).text =
                String.format(getString(R.string.reply_as_user), userName)
            dialog.findViewById<Button>(R.id.btnReply).isEnabled = true
        } else {

            dialog.findViewById<Button>(R.id.btnReply).text =
                getString(R.string.reply_username_req)
            dialog.findViewById<Button>(R.id.btnReply).isEnabled = false
        }

        dialog.findViewById<Button>(R.id.btnReply).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val etReply: EditText = dialog.findViewById<EditText>(R.id.etReply)
                if (etReply.text.toString().trim().length > 0) {

                    dialog.dismiss()
                    // entity_id keeps the reply on the same article, and cid becomes the parent
                    // id. Because that parent id is non-blank, the user sees the "reply" messages.
                    submitCommentForReply(
                        etReply.text.toString().trim(),
                        comment.entity_id,
                        comment.cid, userName,
                        activity!!
                    )
                } else {

                    Toast.makeText(
                        requireContext(),
                        getString(R.string.write_reply),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

        })

        // Anonymous variant of the reply button, using the literal "Anonymous" as the username.
        dialog.findViewById<Button>(R.id.btnReplyAno)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val etReply: EditText = dialog.findViewById<EditText>(R.id.etReply)
                    if (etReply.text.toString().trim().length > 0) {

                        dialog.dismiss()
                        submitCommentForReply(
                            etReply.text.toString().trim(),
                            comment.entity_id,
                            comment.cid, "Anonymous",
                            activity!!
                        )
                    } else {

                        Toast.makeText(
                            requireContext(),
                            getString(R.string.write_reply),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

            })
        dialog.show()
    }


    /**
     * Shows a comment with its replies below it. The replies come from the local DAO rather than
     * the network, and commentCount only fills the title text.
     */
    private fun showViewRepliesDialog(comment: UserComment, commentCount: Int) {

        val dialog = Dialog(requireActivity(), R.style.AppTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.popup_view_reply_to_comment)

        val ivClose: ImageView = dialog.findViewById(R.id.ivViewReplyClose)
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                dialog.dismiss()
            }
        })

        dialog.findViewById<TextView>(R.id.txtViewReplyTitle).text =
            String.format(getString(R.string.replied_comments), commentCount)
        // Load comment details
        dialog.findViewById<View>(R.id.cardViewReplyComment)
            .findViewById<TextView>(R.id.txtTitle).text =
            HtmlCompat.fromHtml(comment.subject, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
        dialog.findViewById<View>(R.id.cardViewReplyComment)
            .findViewById<TextView>(R.id.txtShortDesc).text =
            HtmlCompat.fromHtml(comment.comment_body, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
        dialog.findViewById<View>(R.id.cardViewReplyComment)
            .findViewById<TextView>(R.id.txtTimeStamp).text =
            AppUtils.getTimeStamp(comment.created.toLong())

        // hide-unused views
        dialog.findViewById<View>(R.id.cardViewReplyComment)
            .findViewById<View>(R.id.viewDiv).visibility = View.GONE
        // The divider and reply-count views are hidden because the replies are listed directly
        // underneath.
        dialog.findViewById<View>(R.id.cardViewReplyComment)
            .findViewById<TextView>(R.id.txtReplyCount).visibility = View.GONE

        // report comment
        dialog.findViewById<View>(R.id.cardViewReplyComment)
            .findViewById<TextView>(R.id.txtReport).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    reportComment(comment)
                }

            })
        // reply
        dialog.findViewById<View>(R.id.cardViewReplyComment)
            .findViewById<TextView>(R.id.txtReply).setOnClickListener(object : View.OnClickListener {
                // Opens a new reply dialog for the same comment and then closes this one. They are
                // separate Dialog objects, so the dismiss does not affect the new dialog.
                override fun onClick(v: View?) {

                    showReplyCommentsDialog(comment)
                    dialog.dismiss()
                }

            })

        // Vertical layout with a divider decoration between reply rows.
        val lm =
            LinearLayoutManager(activity)
        lm.orientation = RecyclerView.VERTICAL
        dialog.findViewById<RecyclerView>(R.id.lstViewReplyReplies).layoutManager =
            lm
        dialog.findViewById<RecyclerView>(R.id.lstViewReplyReplies).isNestedScrollingEnabled =
            true
        //Create a divider decorator to add divider lines between the comment views
        val itemDecorator = DividerItemDecoration(
            dialog.findViewById<RecyclerView>(R.id.lstViewReplyReplies).context,
            lm.orientation
        )
        dialog.findViewById<RecyclerView>(R.id.lstViewReplyReplies).addItemDecoration(itemDecorator)
        //Create the list adapter and add the data set
        val userRepliesAdapter =
            UserRepliesListAdapter(activity!!)
        dialog.findViewById<RecyclerView>(R.id.lstViewReplyReplies).adapter = userRepliesAdapter
        // Same DAO query as the top-level list, but with the comment's entity_id and cid, so it
        // returns that comment's replies.
        userRepliesAdapter.setRepliesList(
            userCommentsDAO.getLimitedCommentForArticle(comment.entity_id, comment.cid)
        )
        dialog.show()

    }

    /**
     * The confirmation snackbar is shown right after the report is handed off. It does not wait
     * for, or depend on, the post or the local insert.
     */
    fun reportComment(comment: UserComment) {

        submitReportComment(comment, activity!!)
        showSnackBar(getString(R.string.report_comment_msg))
    }

    /**
     * Shows the spinner and then delegates. The callback hides the spinner and shows the returned
     * message as a snackbar.
     */
    private fun submitCommentForReply(
        comment: String,
        nid: String,
        parentCommentId: String,
        userName: String,
        activity: Activity
    ) {

        progress.visibility = View.VISIBLE
        submitComment(comment, nid, parentCommentId, userName, activity, object : Listener {
            override fun onComplete(response: String) {

                // The online callback can arrive after the user has left. The isAdded check stops
                // it from touching the spinner or creating a snackbar on a detached fragment.
                if (isAdded && activity != null && context != null) {
                    progress.visibility = View.GONE
                    showSnackBar(response)
                }
            }
        })
    }

    /**
     * Builds a SubmitComment from the text, the ids and the stored profile fields, with the two
     * flags fixed to "True". It then posts the JSON when connected, or inserts the object into the
     * Room table otherwise.
     */
    private fun submitComment(
        comment: String,
        nid: String,
        parentCommentId: String,
        userName: String,
        activity: Activity,
        listener: Listener,
    ) {

        val userPref = activity.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE);
        // A new random UUID is created for each submission. Submitting the same text twice gives
        // two distinct records.
        val uuid = UUID.randomUUID().toString()
        val ageGroup = userPref.getString(Constant.ITEM_AGE_GROUP, "")
        val countryCode = userPref.getString(Constant.PREF_CO_CODE, "")
        val educationCode = userPref.getString(Constant.ITEM_EDUCATION, "")
        val interestCode = userPref.getString(Constant.ITEM_INTEREST, "")
        val gender = userPref.getString(Constant.ITEM_GENDER, "")

        // Create an object and store

        val submitComment = SubmitComment(
            uuid, comment, nid, parentCommentId,
            "True", "True", userName, ageGroup!!, countryCode!!,
            educationCode!!, interestCode!!, gender!!
        )

        // Connectivity is checked once, at submit time. If the connection drops after this point,
        // the online path is still taken.
        if (AppUtils.isConnectingToInternet(activity)) {

            API_Controller.postUserComments(
                activity.applicationContext,
                AppUtils.getCommentJson(submitComment), object : Listener {
                    override fun onComplete(response: String) {

                        Log.d("UserComments", "response: ${response}")
                        // The message depends only on whether a parent id was given. The server
                        // response is logged but not inspected, so a failed post still shows the
                        // "received" text.
                        // The reply may come after the user left: the text comes from activity.
                        if (parentCommentId.isBlank()) listener.onComplete(
                            activity.getString(R.string.comment_received)
                        )
                        else listener.onComplete(
                            activity.getString(R.string.reply_received)
                        )
                    }

                })

        } else {

            // save locally
            MhealthRoomDatabase.getAppDataBase(activity.applicationContext)!!
                .submitCommentsDAO().insert(submitComment)

            // On the offline path the listener runs synchronously, before submitComment returns,
            // so the spinner is hidden within the same click.
            if (parentCommentId.isBlank())
                listener.onComplete(getString(R.string.comment_sync))
            else
                listener.onComplete(getString(R.string.reply_sync))
        }
    }

    /**
     * Builds a ReportComment from the comment's cid, the reporter name and the fixed value "1". It
     * posts it when connected, or stores it in reportCommentsDAO otherwise, without notifying
     * anyone.
     */
    private fun submitReportComment(
        comment: UserComment,
        activity: Activity,
    ) {

        val userPref = activity.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE);
        var userId =
            userPref.getString(Constant.ITEM_USERNAME, "")
        // A missing or empty username is reported as "Anonymous", matching the anonymous comment
        // buttons.
        if (userId!!.length == 0)
            userId = "Anonymous"

        // Create an object and store
        val reportObj: ReportComment = ReportComment(comment.cid, userId, "1")

        // The server response is only logged. Success and failure behave the same here.
        if (AppUtils.isConnectingToInternet(activity)) {

            API_Controller.postReportComment(
                activity.applicationContext,
                AppUtils.getReportJson(reportObj), object : Listener {
                    override fun onComplete(response: String) {

                        Log.d("ReportComment", "response: ${response}")
                    }

                })
        } else {

            // save into local database
            MhealthRoomDatabase.getAppDataBase(activity.applicationContext)!!
                .reportCommentsDAO().insert(reportObj)
        }
    }

    /**
     * Builds a snackbar on root with app colours. setting duration to 5000 ms replaces the
     * LENGTH_LONG passed to make.
     */
    private fun showSnackBar(msg: String) {

        val snackBar: Snackbar = Snackbar.make(
            root,
            msg,
            Snackbar.LENGTH_LONG
        )
        snackBar.duration = 5000
        snackBar.view.setBackgroundColor(
            ContextCompat.getColor(
                activity!!,
                R.color.bg_holo
            )
        )
        // snackbar_text is the Material Snackbar's message view. It is restyled so the text colour
        // and line count can be changed.
        val tv = snackBar.view.findViewById(R.id.snackbar_text) as TextView
        tv.setTextColor(
            ContextCompat.getColor(
                activity!!,
                R.color.colorRegularBlack
            )
        )
        // Allows up to five lines, so longer sync or confirmation messages are not cut off at the
        // default limit.
        tv.maxLines = 5
        snackBar.show()
    }
}
