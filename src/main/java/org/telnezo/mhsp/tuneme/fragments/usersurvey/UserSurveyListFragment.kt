/*
 * Shows every survey stored in the local Room database as a vertical list and routes a tap on one
 * survey to the screen that fits its state. On view creation it sets the action bar title, turns
 * on the options menu, builds the RecyclerView with its adapter, and only then loads the surveys,
 * because the load writes into that adapter. A tap passes the chosen survey to another fragment as
 * a Serializable argument under the key "SELECTED_SURVEY", which the result fragment reads back
 * under the same key.
 */
package org.telnezo.mhsp.tuneme.fragments.usersurvey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.usersurvey.UserSurveyListAdapter
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.survey.UserSurvey
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils

class UserSurveyListFragment : BaseFragment() {

    /**
     * Assigned in initListUI; any use before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var surveyAdapter: UserSurveyListAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_survey_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle()
        setHasOptionsMenu(true)
        // initListUI must run before getSurveyList, which calls setContentList on the adapter
        // created here.
        initListUI()
        getSurveyList()
    }

    private fun setTitle() {
        val supportActionBar: ActionBar? = (activity as AppCompatActivity).getSupportActionBar()
        supportActionBar?.title = getString(R.string.survey)
    }

    private fun initListUI() {
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation =
            RecyclerView.VERTICAL
        // The view is non-null here because this runs from onViewCreated, after onCreateView has
        // returned the inflated layout.
        view!!.findViewById<RecyclerView>(R.id.rvSurvey).layoutManager = mLayoutManager

        surveyAdapter =
            UserSurveyListAdapter(activity!!, true)
        // Each tapped row hands its UserSurvey to openSurveyDetailFragment, so all navigation
        // decisions live in that method.
        surveyAdapter.itemAction = { survey: UserSurvey ->
            openSurveyDetailFragment(survey)
        }
        view!!.findViewById<RecyclerView>(R.id.rvSurvey).adapter = surveyAdapter
    }


    private fun openSurveyDetailFragment(survey: UserSurvey){
        // A survey is treated as taken or not by its nid alone.
        if (AppUtils.checkIfSurveyIsTaken(activity!!, survey.nid)){
            // The match is exact and case-sensitive, so a taken survey whose type is "poll" or
            // "Survey" gets the toast instead of results.
            if (survey.field_poll_or_survey == "Poll"){
                val fragment = UserSurveyResultFragment()
                val bundle = Bundle()
                // The key must match the one the receiving fragment reads; UserSurvey has to be
                // Serializable for putSerializable to accept it.
                bundle.putSerializable("SELECTED_SURVEY", survey)
                fragment.arguments  = bundle
                AppUtils.addFragment(activity!!, fragment, true,"")
            }else{
                Toast.makeText(activity, getString(R.string.survey_already_taken), Toast.LENGTH_LONG).show()
            }
        }else{
            // Any survey not yet taken opens the detail screen, whatever its poll or survey type.
            val fragment = UserSurveyDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("SELECTED_SURVEY", survey)
            fragment.arguments = bundle
              AppUtils.addFragment(activity!!, fragment, true,"")
        }
    }
    
    private fun getSurveyList(){
        val db = MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)
        // The query runs synchronously inside onViewCreated, and the list is read once, so later
        // database changes show only after the view is rebuilt.
        val surveyList = db!!.userSurveyDAO().getAllSurveys()
        // An empty result clears the adapter and shows the placeholder layout; a non-empty one
        // hides the placeholder and fills the list.
        if (surveyList.isEmpty()){
            surveyAdapter.setContentList(emptyList())
            view!!.findViewById<LinearLayout>(R.id.linearLayoutNoSurvey).visibility  = View.VISIBLE
        }else{
            view!!.findViewById<LinearLayout>(R.id.linearLayoutNoSurvey).visibility  = View.GONE
            surveyAdapter.setContentList(surveyList)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Both menu items must already exist in the inflated menu, since findItem returns null for
        // a missing id.
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
