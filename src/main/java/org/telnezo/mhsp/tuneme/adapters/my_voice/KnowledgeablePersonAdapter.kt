/*
 * Shows knowledgeable people as rows in a RecyclerView, and a tap on a row opens a ChatFragment
 * with that person. setContentList fills the adapter's own list and redraws every row.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills it with the name and country code
 * and sets its click handler. The click packs uId and userName into a Bundle and adds the chat
 * fragment through AppUtils, using the hosting fragment's activity.
 */
package org.telnezo.mhsp.tuneme.adapters.my_voice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.fragments.my_voice.chat.ChatFragment
import org.telnezo.mhsp.tuneme.fragments.my_voice.chat.ChatPeopleFragment
import org.telnezo.mhsp.tuneme.models.KnowledgeablePerson
import org.telnezo.mhsp.tuneme.utils.AppUtils

class KnowledgeablePersonAdapter(private var fragment: ChatPeopleFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list, so later changes to a list passed to setContentList do not show
     * until setContentList is called again.
     */
    private val knowledgeablePersonList = ArrayList<KnowledgeablePerson>()

    inner class ContentListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(knowledgeablePerson: KnowledgeablePerson) {

            itemView.findViewById<TextView>(R.id.txtHeader).text = knowledgeablePerson.name
            // The country code fills the short-description field; no other detail of the person is
            // shown.
            itemView.findViewById<TextView>(R.id.txtShortDesc).text = knowledgeablePerson.countryCode

            val mainView = itemView.findViewById<RelativeLayout>(R.id.cardSRHContent)
            mainView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var bundle = Bundle()
                    bundle.putString("uId", knowledgeablePerson.uId)
                    bundle.putString("userName", knowledgeablePerson.name)
                    val mFragment = ChatFragment()
                    mFragment.setArguments(bundle)
                    // The fragment must still have an activity when the row is tapped, because
                    // activity!! throws otherwise.
                    AppUtils.addFragment(fragment.activity!!, mFragment, false, "")
                }
            })

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_knowledgeable_person_list, parent, false)
        return ContentListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return knowledgeablePersonList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // This cast cannot fail, because onCreateViewHolder only ever returns a
        // ContentListViewHolder.
        val holder = viewHolder as ContentListViewHolder
        holder.bindView(knowledgeablePersonList[position])
    }

    fun setContentList(knowledgeablePersonList: ArrayList<KnowledgeablePerson>) {
        // Clearing first replaces the rows instead of appending them: 3 stored people followed by
        // a call with 2 gives 2 rows, not 5.
        this.knowledgeablePersonList.clear()
        this.knowledgeablePersonList.addAll(knowledgeablePersonList)
        notifyDataSetChanged()
    }

}
