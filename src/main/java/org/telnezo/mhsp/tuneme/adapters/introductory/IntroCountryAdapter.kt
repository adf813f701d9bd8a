/*
 * Shows a list of countries as rows with a check box and lets the user pick exactly one. Tapping a
 * row's card clears isChecked on every entry in the shared list, marks the tapped entry, saves its
 * name and code to shared preferences, then rebinds all rows. The checked state lives in the list
 * entries rather than in the views, so recycled rows get the right state back on each bind.
 */
package org.telnezo.mhsp.tuneme.adapters.introductory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * itemName and itemCode are the preference keys that the chosen country's name and code are saved
 * under, not values to show.
 */
class IntroCountryAdapter(
    private val IntroList: ArrayList<TypeForCountry>,
    private var activity: FragmentActivity,
    private var itemName: String,
    private var itemCode: String
) : RecyclerView.Adapter<IntroCountryAdapter.CountryViewHolder>() {

    private var lastChecked: CheckBox? = null
    private var lastCheckedPos = 0
    var selected = false

    class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewName: TextView = itemView.findViewById<View>(R.id.txtSlideName) as TextView
        val checkBox: CheckBox = itemView.findViewById<View>(R.id.radio) as CheckBox
        val radioGroupOptions: RadioGroup = itemView.findViewById<View>(R.id.radioGroupOptionsIntro) as RadioGroup
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_slide_item_content, parent, false)
        return CountryViewHolder(view)
    }


    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        // Holds the last position bound, not the last one tapped.
        lastCheckedPos = position
        holder.textViewName.text = IntroList[position].name
        // Setting the state both ways on each bind stops a recycled view from keeping an old tick.
        holder.checkBox.isChecked = IntroList[position].isChecked
        holder.itemView.findViewById<LinearLayout>(R.id.cardView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Ticks the tapped view at once, before the rebind below redraws it from the list.
                holder.checkBox.isChecked = true
                // Single selection: clear every entry, then mark the tapped one
                for (i in 0 until IntroList.size){
                    IntroList[i].isChecked = false
                }
                IntroList[position].isChecked = true
                // Store the chosen country's name and code under the keys given to the adapter
                var editor = activity.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE).edit()
                editor.putString(itemName, IntroList.get(position).name)
                editor.putString(itemCode, IntroList.get(position).code)
                editor.apply()
                editor.commit()
                // Rebinds every row, which clears the tick on the previously chosen one.
                notifyDataSetChanged()
            }
        })
    }

    override fun getItemCount(): Int {
        return IntroList.size
    }
}
