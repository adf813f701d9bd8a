/*
 * Each dashboard list is read from the database once, when the view is created, and handed to its
 * adapter before the adapter is attached. Only the search list is re-read, on every edit of the
 * search field. A tap on a reminder opens a details sheet, and a tap on a survey or on the
 * all-surveys button adds the survey list fragment. The search results reuse the article list
 * adapter.
 */
package org.telnezo.mhsp.tuneme.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_health.ScheduleMedReminderCardListener
import org.telnezo.mhsp.tuneme.adapters.my_health.ScheduleMedReminderHomeAdapter
import org.telnezo.mhsp.tuneme.adapters.my_knowledge.SRHCategoryQuizAdapter
import org.telnezo.mhsp.tuneme.adapters.my_knowledge.SRHContentListAdapter
import org.telnezo.mhsp.tuneme.adapters.usersurvey.UserSurveyListAdapter
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.my_health.ScheduleMedReminder
import org.telnezo.mhsp.tuneme.fragments.usersurvey.UserSurveyListFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils

/**
 * Home: a search over all articles, and a dashboard with the medicine reminders, the first two
 * surveys (with the way to all of them) and the quiz categories. Typing shows llSearchResult in
 * place of llDashboard; an empty search field brings the dashboard back.
 */
class HomeFragment : BaseFragment() {

    /**
     * attachToRoot is false because the fragment system adds the returned view to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title = ""
        // activity!! relies on the fragment being attached, which is the case from onViewCreated
        // on.
        val db = MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!

        // Medicine reminders, read only: a tap shows the details sheet
        val reminders = db.scheduleMedReminderDAO().getAllReminders()
        val reminderAdapter = ScheduleMedReminderHomeAdapter(activity!!, object : ScheduleMedReminderCardListener {
            override fun onMedCardClicked(scheduleMedReminder: ScheduleMedReminder) {
                AppUtils.showBottomDialog(activity!!, scheduleMedReminder)
            }
        })
        // The list is set before setList attaches the adapter, so the first layout already shows
        // the reminders.
        reminderAdapter.setMedicineReminderList(reminders)
        setList(view, R.id.rvHomeReminders, reminderAdapter)
        // This is set once here; the empty message is not updated if the reminders change while
        // the screen is open.
        view.findViewById<TextView>(R.id.txtNoReminderHome).visibility = if (reminders.isEmpty()) View.VISIBLE else View.GONE

        // Surveys: the adapter shows the first two; any tap leads to the survey list
        val surveyAdapter = UserSurveyListAdapter(activity!!, false)
        surveyAdapter.setContentList(db.userSurveyDAO().getAllSurveys())
        // The lambda ignores which survey was tapped, so every card opens the same list.
        surveyAdapter.itemAction = { openSurveyList() }
        setList(view, R.id.rvHomeSurveys, surveyAdapter)
        view.findViewById<Button>(R.id.btnAllSurveys).setOnClickListener { openSurveyList() }

        // Quiz categories: a tap opens that category's quizzes
        val quizAdapter = SRHCategoryQuizAdapter(activity!!)
        quizAdapter.setCategoryList(db.SRHContentCategoryDAO().getCategories("0"))
        setList(view, R.id.rvHomeQuiz, quizAdapter)

        // Search
        val searchAdapter = SRHContentListAdapter(activity!!)
        // The list starts empty, and results appear only after the user types.
        searchAdapter.setContentList(emptyList())
        setList(view, R.id.rvSearchResult, searchAdapter)
        view.findViewById<EditText>(R.id.edtSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimming makes a field of only spaces count as empty, so "  " keeps the
                // dashboard while " hiv " searches for "hiv".
                val query = s.toString().trim()
                val searching = query.isNotEmpty()
                view.findViewById<LinearLayout>(R.id.llDashboard).visibility = if (searching) View.GONE else View.VISIBLE
                view.findViewById<LinearLayout>(R.id.llSearchResult).visibility = if (searching) View.VISIBLE else View.GONE
                // On an empty query the old results stay in the adapter, hidden, until the next
                // search replaces them.
                if (searching) {
                    // Substring search on title and short description across all articles, run
                    // again for each edit.
                    val results = db.contentMasterDAO().getContentListSearchAll(query)
                    searchAdapter.setContentList(results)
                    view.findViewById<TextView>(R.id.txtNoSearchResult).visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        })
    }

    /**
     * Gives each list a vertical LinearLayoutManager and its adapter; all four lists go through
     * here.
     */
    private fun setList(view: View, id: Int, adapter: RecyclerView.Adapter<*>) {
        val recyclerView = view.findViewById<RecyclerView>(id)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }

    /**
     * Both the survey cards and the all-surveys button lead here.
     */
    private fun openSurveyList() {
        AppUtils.addFragment(activity!!, UserSurveyListFragment(), true, "")
    }
}
