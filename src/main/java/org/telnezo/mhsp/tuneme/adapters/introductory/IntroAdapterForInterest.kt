/*
 * Shows each Type as a row with its name and a checkbox. A tap flips that row's isChecked flag in
 * the list passed in. It then rewrites the whole stored value from every checked row, so the
 * stored text always matches the list.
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
 * Lists options for multiple selection. Each tap toggles the option and stores the checked names,
 * joined with ",", under itemKey; "" when none is checked.
 */
class IntroAdapterForInterest(
    private val IntroList: ArrayList<Type>,
    private var activity: FragmentActivity,
    private var itemKey: String
) : RecyclerView.Adapter<IntroAdapterForInterest.InterestViewHolder>() {

    class InterestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewName: TextView = itemView.findViewById<View>(R.id.txtSlideName) as TextView
        val checkBox: CheckBox = itemView.findViewById<View>(R.id.radio) as CheckBox
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_slide_item_content, parent, false)
        return InterestViewHolder(view)
    }

    override fun onBindViewHolder(holder: InterestViewHolder, position: Int) {
        holder.textViewName.text = IntroList[position].itemName
        holder.checkBox.isChecked = IntroList[position].isChecked
        holder.itemView.findViewById<LinearLayout>(R.id.cardView).setOnClickListener {
            IntroList[position].isChecked = !IntroList[position].isChecked
            // Only this row's checkbox is updated and no notify call is made, because no other row
            // changes.
            holder.checkBox.isChecked = IntroList[position].isChecked
            // The names are joined in list order, not the order they were tapped. For example,
            // checking C and then A gives "A,C", which IntroductoryActivity.getTypeList splits
            // back on ",".
            val checked = IntroList.filter { it.isChecked }.joinToString(",") { it.itemName }
            activity.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(itemKey, checked)
                .commit()
        }
    }

    override fun getItemCount(): Int {
        return IntroList.size
    }
}
