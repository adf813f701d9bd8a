/*
 * Shows user surveys as a list of rows that display only the title, and reports a tapped row's
 * survey through itemAction. The caller supplies data through setContentList, which replaces the
 * list and redraws every row. When allFlag is false, the list is cut off after two rows.
 */
package org.telnezo.mhsp.tuneme.adapters.usersurvey

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.entity.survey.UserSurvey

class UserSurveyListAdapter(private var activity: FragmentActivity,val allFlag:Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be set through setContentList before the RecyclerView asks for the count, or reading
     * this lateinit field throws.
     */
    private lateinit var surveyList: List<UserSurvey>
    var itemAction: ((UserSurvey) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_survey_list, parent, false)

        return ContentListViewHolder(view)
    }

    // Without allFlag only the first two surveys are shown
    override fun getItemCount(): Int {
        return if (allFlag){
            surveyList.size
        } else {
            // For example, five surveys give 2 rows and one survey gives 1.
            if(surveyList.size>2) 2 else surveyList.size
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ContentListViewHolder
        holder.bindView(surveyList[position])
    }

    fun setContentList(contentList: List<UserSurvey>) {
        surveyList = contentList

        notifyDataSetChanged()
    }

    inner class ContentListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(survey: UserSurvey) {
            itemView.findViewById<TextView>(R.id.tvSurveyTitle).text = survey.title

            itemView.rootView.setOnClickListener {
                // Looks up the survey by the row's current position when it is tapped.
                itemAction?.invoke(surveyList[adapterPosition])
            }
        }
    }
}
