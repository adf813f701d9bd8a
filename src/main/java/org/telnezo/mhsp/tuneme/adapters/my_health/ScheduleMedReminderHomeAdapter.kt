/*
 * Shows scheduled medicine reminders as read-only cards, one row per reminder with no add row,
 * reusing the item layout of the full reminder list. Data arrives through setMedicineReminderList.
 * Each bind hides the delete icon and the add card, colors the card on a three-step cycle, and
 * fills in the name, schedule text and food note. The only interaction is a tap on the medicine
 * name, which is passed to cardListener with that reminder.
 */
package org.telnezo.mhsp.tuneme.adapters.my_health

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.entity.my_health.ScheduleMedReminder
import org.telnezo.mhsp.tuneme.utils.AppUtils

class ScheduleMedReminderHomeAdapter(private var activity: FragmentActivity, var cardListener: ScheduleMedReminderCardListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays unset until setMedicineReminderList is called, which has to happen before the
     * RecyclerView asks for the count.
     */
    private lateinit var medicineReminderList: List<ScheduleMedReminder>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ScheduleMedReminderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_medicine_reminder, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val medicineReminder = medicineReminderList[position]

        val holderView = holder as ScheduleMedReminderViewHolder

        // The shared layout also holds a delete icon and an add card. Hiding them on every bind
        // leaves only the reminder card.
        holderView.imgDelete.visibility = View.GONE
        holderView.cardContainer.visibility = View.VISIBLE
        holderView.addContainer.visibility = View.GONE

        // This is the same cycle as the full list: positions 0, 1 and 2 give orange, green and
        // pink, and position 3 is orange again.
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

        holderView.medicineName.text = medicineReminder.medicineName

        holderView.medicineName.setOnClickListener {
            cardListener.onMedCardClicked(medicineReminder)
        }

        // The schedule text is read from AppUtils.scheduleList with the reminder's schedule value,
        // and the food note picks one of two strings based on withFood.
        holderView.txtDoesage.text = AppUtils.scheduleList[medicineReminder.schedule]
        if(medicineReminder.withFood)
            holderView.txtFoodDetail.text = activity.getString(R.string.with_food)
        else
            holderView.txtFoodDetail.text = activity.getString(R.string.without_food)

    }


    /**
     * One row per reminder; unlike the full list, there is no trailing add row.
     */
    override fun getItemCount() = medicineReminderList.size

    fun setMedicineReminderList(medicineReminderList: List<ScheduleMedReminder>) {
        this.medicineReminderList = medicineReminderList
        // Redraws every row, since the whole list reference is replaced.
        notifyDataSetChanged()
    }

    class ScheduleMedReminderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgMedicine: ImageView = itemView.findViewById(R.id.imgMedicine)
        val cardContainer: CardView = itemView.findViewById(R.id.cardContainer)
        val addContainer: CardView = itemView.findViewById(R.id.addContainer)
        val txtFoodDetail: TextView = itemView.findViewById(R.id.txtFoodDetail)
        val txtDoesage: TextView = itemView.findViewById(R.id.txtDoesage)
        val imgDelete: ImageView = itemView.findViewById(R.id.imgDelete)
        val medicineName: TextView = itemView.findViewById(R.id.medicineName)
    }

}
