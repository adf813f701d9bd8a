/*
 * Shows user comments in a RecyclerView, with each row giving subject, body, a timestamp and an
 * underlined reply count. setContentList stores the list and redraws everything; getItemCount
 * trims the list to three rows unless allFlag is set. bindView asks userCommentsDAO for each row's
 * reply count and passes clicks on the reply count, report and reply views to commentsListener
 * along with that row's UserComment.
 */
package org.telnezo.mhsp.tuneme.adapters.my_knowledge

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.UserCommentsDAO
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.UserComment
import org.telnezo.mhsp.tuneme.utils.AppUtils

class UserCommentsListAdapter(
    private val activity: FragmentActivity,
    var userCommentsDAO: UserCommentsDAO,
    var commentsListener: CommentsListener,
    var allFlag: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * lateinit, so setContentList must run before the RecyclerView asks for a count or binds a
     * row, otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var commentList:List<UserComment>
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_comment_list, parent, false)
        return ContentListViewHolder(view)
    }

    // Unless all comments are requested, at most three are shown
    override fun getItemCount(): Int {
        // For example, five comments give 5 rows when allFlag is true and 3 when it is false,
        // while two comments give 2 either way.
        if (allFlag){
            return commentList.size
        }
        return if (commentList.size>3){
            3
        }else{
            commentList.size
        }    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContentListViewHolder).bindView(commentList[position])
    }

    fun setContentList(contentList: List<UserComment>) {
        this.commentList = contentList
        // The whole list is redrawn, with no per-item change animations.
        notifyDataSetChanged()
    }

    inner class ContentListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(userComments: UserComment) {
            // The HTML is parsed and then flattened with toString, so markup is dropped and only
            // the text is shown, and trim removes surrounding whitespace; for example "<b>Hi</b> "
            // becomes "Hi".
            itemView.findViewById<TextView>(R.id.txtTitle).text = HtmlCompat.fromHtml(userComments.subject, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
            itemView.findViewById<TextView>(R.id.txtShortDesc).text = HtmlCompat.fromHtml(userComments.comment_body, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
            itemView.findViewById<TextView>(R.id.txtTimeStamp).text = AppUtils.getTimeStamp(userComments.created.toLong())
            // The count comes from the DAO call on every bind, keyed by the comment's entity_id
            // and cid.
            val replyCount: Int = userCommentsDAO.getUserCommentsCountForArticle(userComments.entity_id, userComments.cid)
            // Only counts above one take the plural, so 0 gives "0 Reply", 1 gives "1 Reply" and 2
            // gives "2 Replies".
            val replyData= if(replyCount > 1){
                "$replyCount Replies"
            }else{
                "$replyCount Reply"
            }
            val text: SpannableString = SpannableString(replyData)
            // The whole label is underlined, from 0 to its length, with no span flags.
            text.setSpan(UnderlineSpan(), 0, replyData.length, 0)
            itemView.findViewById<TextView>(R.id.txtReplyCount).setText(text, TextView.BufferType.SPANNABLE)
            // Each bind writes the current comment into the tags, and the listeners read it back
            // at click time, so a recycled row reports the comment it shows now.
            itemView.findViewById<TextView>(R.id.txtReplyCount).tag = userComments
            itemView.findViewById<TextView>(R.id.txtReport).tag = userComments
            itemView.findViewById<TextView>(R.id.txtReply).tag = userComments

            itemView.findViewById<TextView>(R.id.txtReplyCount)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // replyCount is captured at bind time, so taps are ignored when there were
                        // no replies and the listener is never told about an empty thread.
                        if (replyCount>0){
                            commentsListener.onViewReplyClicked(
                                (itemView.findViewById<TextView>(R.id.txtReplyCount)
                                    .getTag()) as UserComment, replyCount
                            )
                        }
                    }
                })
            itemView.findViewById<TextView>(R.id.txtReport)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        commentsListener.onReportClicked(
                            (itemView.findViewById<TextView>(R.id.txtReport)
                                .getTag()) as UserComment
                        )
                    }
                })
            itemView.findViewById<TextView>(R.id.txtReply)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        commentsListener.onReplyClicked(
                            (itemView.findViewById<TextView>(R.id.txtReply)
                                .getTag()) as UserComment
                        )
                    }
                })

        }
    }


}
