/*
 * Shows each Type as a row with its name and a checkbox. Tapping a row changes the isChecked flags
 * in the list passed in, so the caller's own list holds the choice. The tapped name is written to
 * preferences straight away.
 */
package org.telnezo.mhsp.tuneme.adapters.introductory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * Lists options for single selection. itemKey is the shared-preference key the tapped option's
 * name is stored under.
 */
class IntroAdapter(
    private val IntroList: ArrayList<Type>,
    private var activity: FragmentActivity,
    private var itemKey: String
) : RecyclerView.Adapter<IntroAdapter.IntroViewHolder>() {

    class IntroViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewName: TextView = itemView.findViewById<View>(R.id.txtSlideName) as TextView
        val checkBox: CheckBox = itemView.findViewById<View>(R.id.radio) as CheckBox
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_slide_item_content, parent, false)
        return IntroViewHolder(view)
    }

    override fun onBindViewHolder(holder: IntroViewHolder, position: Int) {
        holder.textViewName.text = IntroList[position].itemName
        holder.checkBox.isChecked = IntroList[position].isChecked
        // The tap is handled on the row's card, not on the checkbox. The position is the one
        // captured when the row was bound.
        holder.itemView.findViewById<LinearLayout>(R.id.cardView).setOnClickListener {
            // Single selection: clear every entry, then mark and store the tapped one
            for (item in IntroList) {
                item.isChecked = false
            }
            IntroList[position].isChecked = true
            // commit writes synchronously, so the choice is already stored when the tap handler
            // returns.
            activity.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(itemKey, IntroList[position].itemName)
                .commit()
            // Every row is redrawn because the row that was checked before, which may be anywhere
            // in the list, must now show as unchecked.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return IntroList.size
    }
}
