/*
 * Shows the user's tips in a RecyclerView, one inflated item_user_tip_list row per tip, with
 * alternating gray backgrounds. Each row shows the title line, the tip text as plain text, a
 * timestamp and a like count. A like control appears only for tips not yet liked, and a share
 * control only for tips with social consent. Taps go to the UserTipsItemListener. setContentList
 * must run before the RecyclerView asks for the item count, because the list starts uninitialized.
 */
package org.telnezo.mhsp.tuneme.adapters.usertips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.entity.usertips.UserTips
import org.telnezo.mhsp.tuneme.utils.AppUtils

/**
 * This class is the adapter to show list of tips
 * created by user
 */
class UserTipsListAdapter(
    private var activity: FragmentActivity,
    var tipsItemListener: UserTipsItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays unset until setContentList runs. Until then, getItemCount throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tipList: List<UserTips>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_tip_list, parent, false)
        return ContentListViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return tipList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContentListViewHolder).bindView(tipList[position])

        // Both colors are set on every bind because row views are recycled. Positions 0, 2, 4 get
        // gray_bg1 and positions 1, 3 get gray_bg2.
        if (position % 2 == 0)
            holder.itemView.findViewById<RelativeLayout>(R.id.cardUserTip).setBackgroundColor(activity.resources.getColor(R.color.gray_bg1))
        else
            holder.itemView.findViewById<RelativeLayout>(R.id.cardUserTip).setBackgroundColor(activity.resources.getColor(R.color.gray_bg2))
    }

    /**
     * Swaps in the new list and redraws every row with notifyDataSetChanged. No diffing is done.
     */
    fun setContentList(contentList: List<UserTips>) {
        this.tipList = contentList
        notifyDataSetChanged()
    }

    inner class ContentListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(userTip: UserTips) {
            // The by_tip format string is filled with the tip's title.
            itemView.findViewById<TextView>(R.id.txtBy).text = String.format(activity.getString(R.string.by_tip), userTip.title)
            itemView.findViewById<TextView>(R.id.txtShortDesc).text =
                HtmlCompat.fromHtml(userTip.field_user_text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
            // The created value is parsed as a Long. A non-numeric value throws
            // NumberFormatException here.
            itemView.findViewById<TextView>(R.id.txtTimeStamp).text = AppUtils.getTipTimeStamp(userTip.created.toLong())

            //check if tip is already liked by user
            if (AppUtils.checkIfTipIsLiked(activity, userTip.tips_id)) {
                // The tip is already liked, so the like button and its divider are hidden.
                itemView.findViewById<TextView>(R.id.txtLike).visibility = View.GONE
                itemView.findViewById<View>(R.id.viewDiv).visibility = View.GONE
            } else {
                // Visibility is set in both branches because a recycled row may still be GONE from
                // an earlier liked tip.
                itemView.findViewById<TextView>(R.id.txtLike).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.viewDiv).visibility = View.VISIBLE
                // The tip is stored in the view's tag, and the click handler reads the tag when
                // tapped. The listener therefore gets whichever tip was last bound to this row.
                itemView.findViewById<TextView>(R.id.txtLike).tag = userTip
                itemView.findViewById<TextView>(R.id.txtLike).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        tipsItemListener.onLikeClicked(itemView.findViewById<TextView>(R.id.txtLike).tag as UserTips)
                    }
                })
            }

            //show the like count of the current tip
            if (userTip.field_tips_like_count.isNotEmpty() && userTip.field_tips_like_count.toInt() != 0) {
                if (userTip.field_tips_like_count.toInt() == 1) {
                    itemView.findViewById<TextView>(R.id.txtLikeCount).text = "${userTip.field_tips_like_count} Like"
                } else {
                    itemView.findViewById<TextView>(R.id.txtLikeCount).text = "${userTip.field_tips_like_count} Likes"
                }
            } else {
                itemView.findViewById<TextView>(R.id.txtLikeCount).text = ""
                itemView.findViewById<View>(R.id.viewDiv).visibility = View.GONE
            }

            //check for social share
            if (userTip.field_consent_to_share_on_social == "True") {
                itemView.findViewById<TextView>(R.id.tvShare).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvShare).tag = userTip
                itemView.findViewById<TextView>(R.id.tvShare).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        tipsItemListener.onShareClicked(itemView.findViewById<TextView>(R.id.tvShare).tag as UserTips)
                    }
                })
            } else {
                itemView.findViewById<TextView>(R.id.tvShare).visibility = View.GONE
            }
        }
    }
}
