/*
 * Shows weekday entries as toggleable labels and reports each toggle to a listener. setContentList
 * stores the list and redraws it. onCreateViewHolder inflates a row, and onBindViewHolder passes
 * the position to bindView, which copies the entry's text and selected flag onto the label. A tap
 * flips the label's selected state, writes it back into the same list entry and hands that entry
 * to the listener, so the caller's list is changed in place.
 */
package org.telnezo.mhsp.tuneme.adapters.my_health

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.entity.my_health.WeekdayDetails

class WeekdayAdapter(listener: WeekdayListener) : RecyclerView.Adapter<WeekdayAdapter.ContentListViewHolder>() {
    /**
     * Assigned only by setContentList; because it is lateinit, getItemCount throws until that call
     * has been made.
     */
    private lateinit var weekdayList: List<WeekdayDetails>
    /**
     * Public and replaceable, so each tap notifies whichever listener is set at that moment.
     */
    var listener: WeekdayListener = listener

    interface WeekdayListener {
        fun onWeekdaySelected(weekday: WeekdayDetails)
    }

    inner class ContentListViewHolder
        (itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Both text and selected state are set on every bind, because a recycled row would
        // otherwise show the previous entry's state.
        fun bindView(pos: Int) {

            itemView.findViewById<TextView>(R.id.tvWeekDay).text =
                weekdayList[pos].text

            itemView.findViewById<TextView>(R.id.tvWeekDay).isSelected = weekdayList[pos].isSelected

            // Example: an entry bound with isSelected false turns true on the first tap, the entry
            // is updated to true and passed to the listener; a second tap reverses both.
            itemView.findViewById<TextView>(R.id.tvWeekDay).setOnClickListener {
                itemView.findViewById<TextView>(R.id.tvWeekDay).isSelected =
                    !itemView.findViewById<TextView>(R.id.tvWeekDay).isSelected

                weekdayList[pos].isSelected = itemView.findViewById<TextView>(R.id.tvWeekDay).isSelected

                listener.onWeekdaySelected(weekdayList[pos])
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentListViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.week_day_item, parent, false)
        return ContentListViewHolder(v)
    }

    override fun getItemCount(): Int {
        return weekdayList.size
    }

    override fun onBindViewHolder(viewHolder: ContentListViewHolder, position: Int) {
        viewHolder.bindView(position)
    }

    fun setContentList(contentList: List<WeekdayDetails>) {
        weekdayList = contentList

        // Redraws every row, since the new list is not compared with the old one.
        notifyDataSetChanged()
    }
}
