/*
 * Shows one survey or poll taken from the fragment arguments, collects the user's answers in a map
 * keyed by question id through the question adapter's callbacks, and submits them. On submit,
 * every single and multiple choice question must have a non-blank answer. The answers are then
 * packed with profile values from shared preferences into a SubmitSurvey record. Online, the
 * record is posted through API_Controller, and polls also post a poll result and refetch the item;
 * offline, it is stored in the Room database. On completion a poll opens its results fragment,
 * while a survey closes the screen.
 */
package org.telnezo.mhsp.tuneme.fragments.usersurvey

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.UUID

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.activities.MainActivity
import org.telnezo.mhsp.tuneme.adapters.usersurvey.UserSurveryAnswerListener
import org.telnezo.mhsp.tuneme.adapters.usersurvey.UserSurveyQuestionAdapter
import org.telnezo.mhsp.tuneme.api_controller.API_Controller
import org.telnezo.mhsp.tuneme.api_controller.Listeners.Listener
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.survey.SubmitSurvey
import org.telnezo.mhsp.tuneme.database.entity.survey.UserSurvey
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

class UserSurveyDetailFragment : BaseFragment() {
    /**
     * Set in onViewCreated and read by every later step, so touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userSurvey: UserSurvey
    /**
     * Each value is the free text, the chosen option, or a comma-terminated list of options; the
     * map stays empty until the adapter reports a first answer.
     */
    var surveyResultMap: MutableMap<String, String> = mutableMapOf()

    /**
     * Handed to the adapter in initSurvey; each callback overwrites or edits the entry for the
     * given question id.
     */
    private val userSurveyAnsListener = object : UserSurveryAnswerListener {
        // A later call replaces the earlier text, so only the latest answer is kept.
        override fun onTextAdded(id: String, text: String) {
            surveyResultMap[id] = text
        }

        override fun onSingleSelected(id: String, text: String) {
            surveyResultMap[id] = text
        }

        // Multiple choice answers are kept as a comma separated list per question
        override fun onMultipleSelected(id: String, text: String, isChecked: Boolean) {
            if (isChecked) {
                // A first check starts the list as "A,"; a second check of B appends to give
                // "A,B,".
                if (surveyResultMap[id].isNullOrEmpty())
                    surveyResultMap[id] = "$text,"
                else surveyResultMap[id] += "$text,"
            } else {
                // Unchecking removes the whole "text," entry only, so "Sex" leaves "Safe Sex,"
                // alone. Unchecking A from "A,B," leaves "B,". Unchecking the last option leaves
                // "", which the submit check treats as unanswered.
                var ansList = surveyResultMap[id]
                // A comma is put in front so the first entry also matches ",text,", and
                // substring(1) removes it again: ",A,B," with A unchecked becomes ",B," and then
                // "B,".
                ansList = ansList?.let { ",$it".replace(",$text,", ",").substring(1) }

                Log.d("ansList", "ansList: $ansList")

                surveyResultMap[id] = ansList!!.trim()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_survey_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.setTitle(getString(R.string.take_a_survey))
        // Needed so that onCreateOptionsMenu below is called for this fragment.
        setHasOptionsMenu(true)

        // The fragment must be given an arguments Bundle holding a UserSurvey under this key; the
        // same key is used when the survey is passed on to UserSurveyResultFragment.
        userSurvey = arguments!!.get("SELECTED_SURVEY") as UserSurvey
        initUI()
    }

    private fun initUI() {
        initButtons()
        // Runs after userSurvey is set, because it reads the title and question list.
        initSurvey()
    }

    private fun initSurvey() {
        requireView().findViewById<TextView>(R.id.tvSurveyTitle)
            .apply { text = userSurvey.title }

        LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.VERTICAL
            requireView().findViewById<RecyclerView>(R.id.rvQuestions).layoutManager = this
        }

        // The question list must be non-null; the adapter is attached first and then given the
        // questions.
        UserSurveyQuestionAdapter(activity!!, userSurveyAnsListener).apply {
            requireView().findViewById<RecyclerView>(R.id.rvQuestions).adapter = this
            setQuestionList(userSurvey.field_srh_survey_question_export!!)
        }

    }

    private fun initButtons() {
        val preferences =
            requireActivity().getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)

        // Read once when the button is set up, so a name saved later while this screen is open is
        // not used; an empty name is sent as "Anonymous".
        var userName = preferences.getString(Constant.ITEM_USERNAME, "")!!
        if (userName.isEmpty()) userName = "Anonymous"

        requireView().findViewById<Button>(R.id.btnSurveySubmit).setOnClickListener {
            submitSurveyForResponse(userName)
        }
    }

    private fun submitSurveyForResponse(userName: String) {
        // An empty map means the adapter has reported no answer yet.
        if (surveyResultMap.isEmpty()) {
            Toast.makeText(
                activity,
                getString(R.string.complete_survey),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        val questionList = userSurvey.field_srh_survey_question_export!!
        // Only the two choice types are checked, so other question types can be sent unanswered. A
        // choice question whose options were all unchecked holds "" and fails the blank check.
        for (i in questionList.indices) {
            if (questionList[i].survey_poll_question_type == "Single Choice Question") {
                val answerList = surveyResultMap[questionList[i].id]
                if (answerList.isNullOrBlank()) {
                    Toast.makeText(
                        activity,
                        getString(R.string.complete_survey),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
            }

            if (questionList[i].survey_poll_question_type == "Multiple Choice Question") {
                val answerList = surveyResultMap[questionList[i].id]
                if (answerList.isNullOrBlank()) {
                    Toast.makeText(
                        activity,
                        getString(R.string.complete_survey),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
            }
        }

        // The progress bar is hidden again only in the completion callback below, and only while
        // the fragment is still added.
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        sendSurveyResult(userName, object : Listener {
            override fun onComplete(response: String) {
                // The reply can arrive after the fragment is detached; in that case no UI is
                // touched.
                if (isAdded && activity != null && context != null) {
                    requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE

                    Toast.makeText(
                        activity,
                        response,
                        Toast.LENGTH_LONG
                    ).show()

                    // A poll is replaced by its results screen for the same survey; anything else
                    // just goes back.
                    if (userSurvey.field_poll_or_survey == "Poll") {
                        UserSurveyResultFragment().apply {
                            arguments = Bundle().apply {
                                putSerializable(
                                    "SELECTED_SURVEY",
                                    this@UserSurveyDetailFragment.userSurvey
                                )
                            }

                            // The form's entry is popped first, so Back from the results shows the list.
                            this@UserSurveyDetailFragment.activity!!.supportFragmentManager.popBackStack()
                            AppUtils.addFragment(this@UserSurveyDetailFragment.activity!!, this, true, "")
                        }

                    } else {
                        (activity as MainActivity).onBackPressed()
                    }
                }
            }
        })

    }

    private fun sendSurveyResult(userName: String, listener: Listener) {
        val preferences =
            activity!!.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
        // The replies may come after the user left this screen: they use the application context.
        val appContext = activity!!.applicationContext
        // The first question's stored answer is sent as its own field next to the full response
        // text ("" for an unanswered text question).
        val firstAnswer = surveyResultMap[userSurvey.field_srh_survey_question_export!![0].id] ?: ""

        // Each submission gets a fresh random UUID. Profile values fall back to "" when missing,
        // and the first question's id is sent alongside the answer stored for it.
        val submitSurvey = SubmitSurvey(
            userSurvey.nid,
            UUID.randomUUID().toString(),
            if (userSurvey.field_poll_or_survey == "Survey") "Survey Response" else "Poll Response",
            getUserResponse(),
            preferences.getString(Constant.ITEM_AGE_GROUP, ""),
            preferences.getString(Constant.PREF_CO_CODE, ""),
            preferences.getString(Constant.ITEM_EDUCATION, ""),
            preferences.getString(Constant.ITEM_INTEREST, ""),
            preferences.getString(Constant.ITEM_GENDER, ""),
            userSurvey.field_srh_survey_question_export!![0].id,
            userName,
            userSurvey.field_poll_or_survey,
            firstAnswer
        )

        // The connection check decides between posting now and storing the record for later sync.
        if (AppUtils.isConnectingToInternet(activity!!)) {
            API_Controller.postUserSurveyResult(
                activity!!.applicationContext,
                AppUtils.getSubmitSurveyJson(submitSurvey),
                object : Listener {
                    override fun onComplete(response: String) {
                        Log.d("Survey", "response: $response")

                        // Unless repeat answers are allowed ("On"), the survey's nid is recorded
                        // as taken once the server replies.
                        if (userSurvey.field_survey_poll_multiple_times != "On")
                            AppUtils.updateTakenSurveyList(appContext, userSurvey.nid)

                        // For polls, completion is reported from the poll request chain below
                        // instead of here.
                        if (userSurvey.field_poll_or_survey != "Poll") {
                            listener.onComplete(appContext.getString(R.string.survey_completed))
                        }
                    }
                })

            // A poll sends both the survey result and the poll result; the second request starts
            // without waiting for the first.
            if (userSurvey.field_poll_or_survey == "Poll") {
                API_Controller.postUserPollResult(
                    activity!!.applicationContext,
                    AppUtils.getSubmitPollJson(submitSurvey),
                    object : Listener {
                        override fun onComplete(response: String) {
                            Log.d("Poll", "response: $response")

                            // After the poll post, the item is fetched again by nid before
                            // completion is reported; the fetched response itself is not used
                            // here.
                            API_Controller.getUserSurveyItem(
                                appContext,
                                userSurvey.nid,
                                object : Listener {
                                    override fun onComplete(response: String) {
                                        listener.onComplete(appContext.getString(R.string.survey_completed))
                                    }
                                })
                        }
                    })
            }

        } else {
            // Offline: keep the response locally to be synced later
            MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!
                .submitSurveyDAO().insert(submitSurvey)

            // Offline, the survey is marked as taken at once, without waiting for a server reply.
            if (userSurvey.field_survey_poll_multiple_times != "On") {
                AppUtils.updateTakenSurveyList(context!!, userSurvey.nid)
            }


            // Called synchronously, so the progress bar hides at once with the sync message, and a
            // poll still opens its results screen.
            listener.onComplete(getString(R.string.survey_sync))
        }
    }

    /**
     * For a question "Age?" answered "A,B," the output is "Question title : Age?\nUser selected
     * answer : A,B,\n"; an unanswered question leaves the answer after the label empty.
     */
    private fun getUserResponse(): String {
        val stringBuilder = StringBuilder()

        val questionList = userSurvey.field_srh_survey_question_export!!
        for (i in questionList.indices) {
            val answer = surveyResultMap[questionList[i].id]
            val userSelected = if (answer.isNullOrEmpty())
                ""
            else answer.replace(",,", ",")

            stringBuilder.apply {
                append("Question title : ")
                append(questionList[i].survey_question_title)
                append("\n")

                append("User selected answer : ")
                append(userSelected)
                append("\n")
            }
        }

        return stringBuilder.toString()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Both items must already be in the menu, because the findItem results are used directly.
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
