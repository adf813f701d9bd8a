/*
 * Shows a list of replies, each given as a UserComment, with its subject, body and timestamp.
 * setRepliesList stores the list and redraws everything, and every item gets a row. There are no
 * click handlers.
 */
package org.telnezo.mhsp.tuneme.adapters.my_knowledge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.UserComment
import org.telnezo.mhsp.tuneme.utils.AppUtils

class UserRepliesListAdapter(private val activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * setRepliesList must be called before the RecyclerView lays out, because reading this
     * lateinit list before then throws UninitializedPropertyAccessException.
     */
    private lateinit var replyList:List<UserComment>
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_reply_list, parent, false)
        return ContentListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return  replyList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContentListViewHolder).bindView(replyList[position])
    }

    fun setRepliesList(contentList: List<UserComment>) {
        this.replyList = contentList
        notifyDataSetChanged()
    }

    inner class ContentListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(userComments: UserComment) {
            // Subject and body are parsed as HTML, turned back into plain strings and trimmed, so
            // only their visible text is shown.
            itemView.findViewById<TextView>(R.id.txtTitle).text = HtmlCompat.fromHtml(userComments.subject, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
            itemView.findViewById<TextView>(R.id.txtShortDesc).text = HtmlCompat.fromHtml(userComments.comment_body, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
            // created is converted with toLong before formatting, so it must hold a whole number.
            itemView.findViewById<TextView>(R.id.txtTimeStamp).text = AppUtils.getTimeStamp(userComments.created.toLong())
        }
    }


}
