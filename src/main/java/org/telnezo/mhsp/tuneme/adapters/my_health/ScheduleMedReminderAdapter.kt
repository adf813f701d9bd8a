/*
 * Shows one colored card per scheduled medicine reminder in a RecyclerView, plus one add card at
 * the end when the list is not empty. The caller supplies the data through
 * setMedicineReminderList. Every row inflates the same layout, and onBindViewHolder switches
 * between its medicine card and its add card by visibility. Taps leave through two callbacks: the
 * add card and a confirmed delete both go to listener.onComplete, with "add" or the reminder's
 * medId as the argument, and a tap on the name goes to remCardListener. Deleting only reports the
 * id, so the rows change only when a new list is set.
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.api_controller.Listeners.Listener
import org.telnezo.mhsp.tuneme.database.entity.my_health.ScheduleMedReminder
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

class ScheduleMedReminderAdapter(private var activity: FragmentActivity, val listener: Listener, var remCardListener: ScheduleMedReminderCardListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays unset until setMedicineReminderList runs, so that call has to come before the
     * RecyclerView asks for the item count.
     */
    private lateinit var medicineReminderList: List<ScheduleMedReminder>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MedicineReminderViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_medicine_reminder,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderView = holder as MedicineReminderViewHolder
        // The row at position == size is the add card. It borrows the last reminder (position -
        // 1), which keeps the lookup in range and gives the name click below a value.
        val medicineReminder = if (position != medicineReminderList.size) {
            medicineReminderList[position]
        } else {
            medicineReminderList[position - 1]
        }

        if (position != medicineReminderList.size) {   // Show Med Card Details
            holderView.cardContainer.visibility = View.VISIBLE
            holderView.addContainer.visibility = View.GONE

            // Colors cycle every three cards: position 0 gives 1 (orange), 1 gives 2 (green), 2
            // gives 0 (pink), and position 3 starts over at orange.
            when((position + 1) % 3) {
                1 -> {   //Orange
                    holderView.imgMedicine.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_reminder_med))
                    holderView.cardContainer.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.light_orange))
                }
                2 -> {   //Green
                    holderView.imgMedicine.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_reminder_med))
                    holderView.cardContainer.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.light_green))
                }
                else -> {   //Pink
                    holderView.imgMedicine.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_reminder_med))
                    holderView.cardContainer.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.light_pink))
                }
            }

            try {
                holderView.imgDelete.setOnClickListener {
                    showDelPopup(medicineReminder)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            holderView.medicineName.text = medicineReminder.medicineName
            // The schedule text is read from AppUtils.scheduleList with the reminder's schedule
            // value.
            holderView.txtDoesage.text = AppUtils.scheduleList[medicineReminder.schedule]
            if(medicineReminder.withFood)
                holderView.txtFoodDetail.text = activity.getString(R.string.with_food)
            else
                holderView.txtFoodDetail.text = activity.getString(R.string.without_food)

        } else {  // Add a medicine reminder
            // Both visibilities are set on every bind because a recycled holder may last have
            // shown the other kind of row.
            holderView.cardContainer.visibility = View.GONE
            holderView.addContainer.visibility = View.VISIBLE
        }

        // This listener is set on every row, but the add container is visible only on the last
        // row, so only that row can fire it.
        holderView.addContainer.setOnClickListener {
            AppUtils.trackScreen(Constant.OTHER_HEALTH_TOOL, activity)
            listener.onComplete("add")
        }

        holderView.medicineName.setOnClickListener {
            remCardListener.onMedCardClicked(medicineReminder)
        }

    }

    override fun getItemCount(): Int {
        // Adds one row for the add card, so three reminders give four rows. An empty list gives
        // zero rows, which hides the add card as well.
        return if (medicineReminderList.isEmpty()) 0 else medicineReminderList.size + 1 // + Add container
    }

    fun setMedicineReminderList(medicineReminderList: List<ScheduleMedReminder>) {
        this.medicineReminderList = medicineReminderList
        // Rebinds every row, including the add card, whose position moves with the list size.
        notifyDataSetChanged()
    }

    class MedicineReminderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgMedicine: ImageView = itemView.findViewById(R.id.imgMedicine)
        val cardContainer: CardView = itemView.findViewById(R.id.cardContainer)
        val addContainer: CardView = itemView.findViewById(R.id.addContainer)
        val txtFoodDetail: TextView = itemView.findViewById(R.id.txtFoodDetail)
        val txtDoesage: TextView = itemView.findViewById(R.id.txtDoesage)
        val imgDelete: ImageView = itemView.findViewById(R.id.imgDelete)
        val medicineName: TextView = itemView.findViewById(R.id.medicineName)
    }

    private fun showDelPopup(medicineReminder: ScheduleMedReminder) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog is not cancelable, so the back key or a tap outside does not close it; only
        // No or Yes does.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_delete_reminder)
        val txtNo = dialog.findViewById<TextView>(R.id.txtNo)
        val txtYes = dialog.findViewById<TextView>(R.id.txtYes)

        txtNo.setOnClickListener {
            dialog.dismiss()
        }

        txtYes.setOnClickListener {
            dialog.dismiss()
            listener.onComplete(medicineReminder.medId)
        }

        dialog.show()
    }


}
