/*
 * Shows PeriodTracker entries in a RecyclerView, one period_entry_row per entry, with the entry's
 * start date as the row text. setContentList must run before the RecyclerView asks for the item
 * count. Each row's delete and edit icons pass the row position back to the PeriodItemListener,
 * which decides what to do.
 */
package org.telnezo.mhsp.tuneme.adapters.my_health

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.entity.my_health.PeriodTracker

class PeriodListAdapter(
        activity: FragmentActivity,
        var periodItemListener: PeriodItemListener
) : RecyclerView.Adapter<PeriodListAdapter.ContentListViewHolder>() {

    /**
     * Set only by setContentList, so calling getItemCount before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var periodList: List<PeriodTracker>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentListViewHolder =
            ContentListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.period_entry_row, parent, false))

    override fun getItemCount(): Int = periodList.size

    override fun onBindViewHolder(viewHolder: ContentListViewHolder, position: Int) {
        viewHolder.bindView(position)
    }

    /**
     * Keeps the given list reference and redraws every row, since no finer change notification is
     * sent.
     */
    fun setContentList(contentList: List<PeriodTracker>) {
        this.periodList = contentList
        notifyDataSetChanged()
    }

    inner class ContentListViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both click listeners capture pos at bind time, so a row bound at position 3 reports 3
         * until it is bound again.
         */
        fun bindView(pos: Int) {
            itemView.apply {
                val tvEntry = findViewById<TextView>(R.id.tvEntry)
                tvEntry.setText(periodList.get(pos).startDate)

               findViewById<ImageView>(R.id.ivDelete).setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        periodItemListener.onDeleteClicked(pos)
                    }

                })

                findViewById<ImageView>(R.id.ivEdit).setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        periodItemListener.onEditClicked(pos)
                    }

                })

            }
        }

    }

}
