/*
 * Shows how many responses each option of a poll received. The survey passed under
 * "SELECTED_SURVEY" supplies only its nid; refreshData replaces it with the row stored under that
 * nid before any UI is built, so counts come from the database. initUI then wires the home button
 * and adds one row per response option of the first question to a container layout.
 */
package org.telnezo.mhsp.tuneme.fragments.usersurvey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.activities.MainActivity
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.survey.UserSurvey
import org.telnezo.mhsp.tuneme.fragments.BaseFragment

class UserSurveyResultFragment : BaseFragment() {
    lateinit var userSurvey: UserSurvey

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_survey_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val supportActionBar: ActionBar? = (activity as AppCompatActivity).getSupportActionBar()
        supportActionBar?.title = getString(R.string.take_a_survey)
        setHasOptionsMenu(true)

        // Throws if the fragment was created without arguments or the stored value is not a
        // UserSurvey.
        userSurvey = arguments!!.get("SELECTED_SURVEY") as UserSurvey
        // Must precede initUI, which reads the reloaded survey.
        refreshData()
        initUI()
    }

    private fun refreshData() {
        val mDatabase = MhealthRoomDatabase.getAppDataBase(activity!!.getApplicationContext())
        val userSurveyDAO = mDatabase!!.userSurveyDAO()
        // After this line the argument object is no longer used; only the database copy drives the
        // screen.
        userSurvey = userSurveyDAO.getSurvey(userSurvey.nid)
    }


    private fun initUI() {
        // The cast requires the host activity to be MainActivity; the button reuses its back
        // handling instead of adding navigation.
        view!!.findViewById<Button>(R.id.btnHome)
            .setOnClickListener { v: View? -> (activity as MainActivity).onBackPressed() }
        setPollResultUI()
    }


    private fun setPollResultUI() {
        // Only the first question is shown; a null or empty question list throws here.
        val question = userSurvey.field_srh_survey_question_export!![0]
        val tvPollQuest = view!!.findViewById<View>(R.id.tvPollQuest) as TextView
        tvPollQuest.text = question.survey_question_title
        val optionsList = question.response_options
        val resultList = question.poll_result_count
        // A null options list leaves the container empty, with just the question title shown.
        if (optionsList != null) {
            var i = 0
            val n = optionsList.size
            while (i < n) {
                // Inflating with a null parent drops the row root's layout params, so addView
                // applies the container's default ones.
                val pollResultView = LayoutInflater.from(context).inflate(R.layout.item_poll_result, null)
                val tvAnsOptiopn = pollResultView.findViewById<View>(R.id.tvPollAnsOption) as TextView
                tvAnsOptiopn.text = optionsList[i]
                // Counts pair with options by index: options A, B, C with counts "5", "2" show A
                // 5, B 2 and C 0; a null count list throws.
                if (resultList!!.size > i) {
                    val tvAnsResult = pollResultView.findViewById<View>(R.id.tvPollAnsCount) as TextView
                    tvAnsResult.text = resultList[i]
                } else {
                    // No count recorded for this option
                    val tvAnsResult = pollResultView.findViewById<View>(R.id.tvPollAnsCount) as TextView
                    tvAnsResult.text = "0"
                }
                (view!!.findViewById<View>(R.id.llResultContainer) as LinearLayout).addView(pollResultView)
                i++
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Same menu setup as the list screen: notification hidden, home shown.
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
