/*
 * Displays weekly operating hours in a RecyclerView, one row per OperationalHours entry with its
 * day and timing, and colours the current weekday's row blue. onCreateViewHolder inflates the
 * rows, and onBindViewHolder passes the entry at each position to HoursViewHolder.bindItems. Each
 * holder records the layout's text colours when it is created, so bindItems can restore them.
 */
package org.telnezo.mhsp.tuneme.adapters.my_service

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.telnezo.mhsp.tuneme.R

class CenterDetailsOperationalRecyclerViewAdapter(
    private var mContext: Context,
    private val hoursList: ArrayList<OperationalHours>
) : RecyclerView.Adapter<CenterDetailsOperationalRecyclerViewAdapter.HoursViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HoursViewHolder {
        val inflatedView = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_myservice_operational_hours_content, parent, false)
        return HoursViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: HoursViewHolder, position: Int) {
        val hours = hoursList[position]
        holder.bindItems(hours)
    }

    override fun getItemCount(): Int {
        return hoursList.size
    }

    class HoursViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The layout's own colour, which a recycled row that showed today gets back.
        private val defaultColors = (itemView.findViewById(R.id.txtDay) as TextView).textColors

        /**-------------------------------
         * bindItems into the item view
         * @param hours  (data)
         * -------------------------------
         */
        fun bindItems(hours: OperationalHours) {
            val dayTV = itemView.findViewById(R.id.txtDay) as TextView
            val timingTV = itemView.findViewById(R.id.txtTiming) as TextView

            dayTV.text = hours.day
            timingTV.text = hours.timing

            val currentTime = Calendar.getInstance().time
            // With "EE" and English, today becomes a short name such as "Tue", worked out again on
            // each bind. A row whose day reads "Tuesday" or "Tue" contains it and is highlighted,
            // while "tuesday" or a day name in another language is not.
            val today = SimpleDateFormat("EE", Locale.ENGLISH).format(currentTime.time)

            // Highlight the row for the current day of the week
            if (dayTV.text.contains(today)) {
                dayTV.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorBlue))
                timingTV.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorBlue))
            } else {
                // Both views take the day label's colours, so the timing text ends up in txtDay's
                // original colour rather than its own.
                dayTV.setTextColor(defaultColors)
                timingTV.setTextColor(defaultColors)
            }
        }
    }
}
