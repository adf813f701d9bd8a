/*
 * Shows a list of topic strings as tappable rows, and each tap opens a TagedSRHListFragment for
 * that topic. The owner calls setTopicList, which stores the list and has RecyclerView rebind
 * every row. onBindViewHolder then picks each row's topic by position, puts it in the row's
 * TextView and sets its click handler. The topic string is the only data handed on, under
 * Constant.TAG_NAME in the fragment's arguments.
 */
package org.telnezo.mhsp.tuneme.adapters.my_knowledge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.TagedSRHListFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

class SRHContentTopicsAdapter(private val activity: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only setTopicList assigns this. getItemCount reads it, so it must be set before the
     * RecyclerView first asks for a size, or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var topicList: List<String>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ContentListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_srhcontent_topics, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return topicList.size
    }

    /**
     * The cast holds because onCreateViewHolder builds nothing but ContentListViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as ContentListViewHolder).bindView(topicList[position])
    }

    fun setTopicList(topicList: List<String>) {
        this.topicList = topicList
        // No per-item diff is computed, so every visible row is rebound, including when the new
        // list has a different length.
        notifyDataSetChanged()
    }

    inner class ContentListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(topic: String) {
            itemView.findViewById<TextView>(R.id.txtTopic).text = topic
            // A new listener replaces the old one on every bind, so a recycled row opens the topic
            // it shows now.
            itemView.findViewById<LinearLayout>(R.id.llParentTag).setOnClickListener {
                val bundle = Bundle()
                bundle.putString(Constant.TAG_NAME, topic)
                val fragment = TagedSRHListFragment()
                fragment.arguments = bundle
                // This runs before addFragment, so the back stack it acts on does not yet hold the
                // new TagedSRHListFragment. The tag list goes on the back stack under
                // FRAG_TAGED_NAME, so the next topic tap pops it instead of piling up another.
                AppUtils.clearbackStackforFrag(Constant.FRAG_TAGED_NAME, activity)
                AppUtils.addFragment(activity, fragment, true, Constant.FRAG_TAGED_NAME)
            }
        }
    }
}
