/*
 * Shows a RecyclerView of numbered alarm rows, with one row per count passed to setContentList.
 * Tapping a row's time field opens a 12-hour time picker that starts at the current time. The
 * chosen time is formatted, written into that field, and reported with the row index to the
 * AlarmTimeListener. The adapter stores only the row count, not the chosen times.
 */
package org.telnezo.mhsp.tuneme.adapters.my_health

import android.app.TimePickerDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.utils.AppUtils

class AlarmTimeAdapter(
    var context: Context,
    var listener: AlarmTimeListener
) :
    RecyclerView.Adapter<AlarmTimeAdapter.ContentListViewHolder>() {
    /**
     * This count is the only data behind the rows; positions 0 to alarmCount-1 are labeled Alarm 1
     * upward.
     */
    private var alarmCount: Int = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ContentListViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.alarm_time_row, parent, false)
        return ContentListViewHolder(view)

    }

    override fun getItemCount(): Int {
        return alarmCount
    }

    override fun onBindViewHolder(viewHolder: ContentListViewHolder, position: Int) {
        viewHolder.bindView(position)
    }

    fun setContentList(alarmCount: Int) {
        this.alarmCount = alarmCount
        // Redraws every row, since the whole count may have changed.
        notifyDataSetChanged()
    }

    inner class ContentListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bindView(pos: Int) {

            itemView.findViewById<TextView>(R.id.tvAlarm).text = "Alarm " + (pos + 1)
            itemView.findViewById<TextView>(R.id.tvAlarmTime).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // pos is captured when the row is bound, so the listener gets the index the
                    // row had at its last bind.
                    showTimePopup(view as TextView, pos)
                }
            })

        }
    }

    interface AlarmTimeListener {
        fun onAlarmClicked(pos:Int, alarm: String)
    }

    fun showTimePopup(tvTime: TextView, pos: Int) {
        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)
        // The false argument selects 12-hour mode, and the picker opens at the device's current
        // hour and minute.
        val timePickerDialog: TimePickerDialog = TimePickerDialog(
            context, R.style.DOBCalendarTheme,
            TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->

                try {
                  val time =  AppUtils.getReminderFormattedTime(hourOfDay,minute)
                    tvTime.text = time
                    // Clears any error marker on the field once a time is picked.
                    tvTime.error = null
                    listener.onAlarmClicked(pos,time)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }, hour, minute, false
        )

        timePickerDialog.show()
    }
}
