/*
 * Displays a list of User records in a RecyclerView, one row per entry, showing name, profession
 * and a coloured person icon. RecyclerView sizes the list through getItemCount and creates rows in
 * onCreateViewHolder. onBindViewHolder then passes the User at each position to
 * DoctorViewHolder.bindItems, which fills in the row.
 */
package org.telnezo.mhsp.tuneme.adapters.my_service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.fragments.MyService.User

class CenterDetailsDoctorsRecyclerViewAdapter(
    private val doctorList: ArrayList<User>
) : RecyclerView.Adapter<CenterDetailsDoctorsRecyclerViewAdapter.DoctorViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoctorViewHolder {
        // Inflates against the parent so the layout's parameters apply, but leaves attaching the
        // row to RecyclerView.
        val inflatedView = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_myservice_doctors_and_nurses_content, parent, false)

        return DoctorViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: DoctorViewHolder, position: Int) {
        val user = doctorList[position]
        holder.bindItems(user)
    }

    override fun getItemCount(): Int {
        return doctorList.size
    }

    class DoctorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**-------------------------------
         * bindItems into the item view
         * @param user (data)
         * -------------------------------
         */
        fun bindItems(user: User) {
            val nameTV = itemView.findViewById(R.id.txtDoctorName) as TextView
            val typeTV = itemView.findViewById(R.id.txtProfession) as TextView

            nameTV.text = user.name
            typeTV.text = user.profession

            // The check is case-sensitive and matches anywhere in the text, so "Senior Doctor"
            // gets the yellow icon while "doctor" or an empty profession gets blue. Both branches
            // set an image, so a reused row never keeps the previous icon.
            if (typeTV.text.contains("Doctor")) {
                itemView.findViewById<ImageView>(R.id.imgDocNurse).setImageResource(R.drawable.ic_user_yellow)
            } else {
                itemView.findViewById<ImageView>(R.id.imgDocNurse).setImageResource(R.drawable.ic_user_blue)
            }
        }
    }
}
