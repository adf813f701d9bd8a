/*
 * Holds the appointments given through setAppointmnetList and shows one more row than there are
 * appointments. All rows share one layout, which contains both an appointment card and an "add"
 * card. Each bind shows one card and hides the other, chosen by position. Deleting happens through
 * a confirm dialog, whose Yes button passes the appointment's id to the listener.
 */
package org.telnezo.mhsp.tuneme.adapters.my_health

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.api_controller.Listeners.Listener
import org.telnezo.mhsp.tuneme.database.entity.my_health.AppointmentReminder
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * One row per appointment plus a trailing "add" item. The listener receives "add" from that item,
 * or the appointment id as text after a confirmed delete.
 */
class AppointmentReminderAdapter(private var activity: FragmentActivity, val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list starts empty, so no rows show until setAppointmnetList is called.
     */
    private var appointmentList: List<AppointmentReminder> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is a single view type. The same inflated layout serves both the appointment rows
        // and the trailing add row.
        return AppointmentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_appointment_reminder, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderView = holder as AppointmentViewHolder
        // A position equal to the list size is the extra last row. For example, with 3
        // appointments, positions 0 to 2 show cards and position 3 shows the add row.
        if (position != appointmentList.size) {
            val appointment = appointmentList[position]
            holderView.cardAppointment.visibility = View.VISIBLE
            holderView.addContainer.visibility = View.GONE
            holderView.txtName.text = appointment.appointmentName
            holderView.txtServiceCenter.text = appointment.serviceCenterName
            // The date and the 12-hour time are separated by two spaces.
            holderView.txtDateTime.text = appointment.date + "  " + AppUtils.getTime12HourFormat(appointment.time)
            // Each delete button is tied to the appointment bound at that moment.
            holderView.imgDelete.setOnClickListener { showDelPopup(appointment) }
        } else {  // Add an appointment reminder
            holderView.cardAppointment.visibility = View.GONE
            holderView.addContainer.visibility = View.VISIBLE
        }

        // This click handler is attached to every row, but the add card is hidden (GONE) on
        // appointment rows, so only the trailing row can receive the tap.
        holderView.addContainer.setOnClickListener {
            AppUtils.trackScreen(Constant.OTHER_HEALTH_TOOL, activity)
            listener.onComplete("add")
        }
    }

    // An empty list shows nothing: the landing shows its own empty card then.
    override fun getItemCount(): Int = if (appointmentList.isEmpty()) 0 else appointmentList.size + 1

    /**
     * Replaces the whole list and redraws every row. This is the only way the shown appointments
     * change.
     */
    fun setAppointmnetList(appointmentList: List<AppointmentReminder>) {
        this.appointmentList = appointmentList
        notifyDataSetChanged()
    }

    class AppointmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardAppointment: CardView = itemView.findViewById(R.id.cardAppointment)
        val addContainer: CardView = itemView.findViewById(R.id.addAppointmentContainer)
        val txtName: TextView = itemView.findViewById(R.id.txtAppointmentName)
        val txtServiceCenter: TextView = itemView.findViewById(R.id.txtServiceCenterName)
        val txtDateTime: TextView = itemView.findViewById(R.id.txtAppointmentDateTime)
        val imgDelete: ImageView = itemView.findViewById(R.id.imgDeleteAppointment)
    }

    private fun showDelPopup(appointment: AppointmentReminder) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog is not cancelable, so only No or Yes closes it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_delete_reminder)
        dialog.findViewById<TextView>(R.id.txtHeader).text = activity.getString(R.string.delete_appointment)
        dialog.findViewById<TextView>(R.id.txtMessage).text = activity.getString(R.string.delete_appointment_msg)
        dialog.findViewById<TextView>(R.id.txtNo).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.txtYes).setOnClickListener {
            dialog.dismiss()
            // The adapter removes nothing itself. The row stays until setAppointmnetList is called
            // with a new list.
            listener.onComplete(appointment.appointmentId.toString())
        }
        dialog.show()
    }
}
