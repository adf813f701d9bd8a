/*
 * Displays a list of survey questions as single-choice, multiple-choice or free-text rows and
 * reports each answer to a listener. setQuestionList stores the questions and refreshes the list.
 * getItemViewType maps each question's type string to 0, 1 or 2, and onCreateViewHolder inflates
 * the matching row layout. On each bind, the holder rebuilds its row and wires a listener that
 * recovers the question id from a view tag. setQuestionList must run before the RecyclerView asks
 * for its item count, because questList starts uninitialised.
 */
package org.telnezo.mhsp.tuneme.adapters.usersurvey

import android.util.Log
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.survey_quest_multi_choice.view.*
import kotlinx.android.synthetic.main.survey_quest_single_choice.view.*
import kotlinx.android.synthetic.main.survey_quest_text.view.*

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.entity.survey.SurveyQuestion

/**
 * activity supplies the question-title format string and the inflater for answer buttons. The
 * listener receives every answer event from every row.
 */
class UserSurveyQuestionAdapter(
        private var activity: FragmentActivity,
        var userSurveyAnsListener: UserSurveryAnswerListener
) : RecyclerView.Adapter<UserSurveyQuestionAdapter.BaseQuestionType>() {


    /**
     * Reading this before setQuestionList has run throws UninitializedPropertyAccessException, for
     * example from getItemCount.
     */
    private lateinit var questList: List<SurveyQuestion>

    /////////////////////////////////////////////////////////////////////////////
    // View Holder
    //////////////////////////////////////////////////////////////////////////
    abstract class BaseQuestionType(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Called from onBindViewHolder each time a row is shown or recycled, so it must fully
        // overwrite whatever the previous question left in the row.
        abstract fun bindView(surveyQuestion: SurveyQuestion)
    }

    inner class TextBasedQuestion(itemView: View) : BaseQuestionType(itemView) {

        // The one watcher of this row, replaced on each bind so that edits are reported once.
        private var watcher: TextWatcher? = null

        override fun bindView(surveyQuestion: SurveyQuestion) {
            // The number shown is the position plus one, so the first row reads as question 1.
            itemView.tvQuestText.text = String.format(
                    activity.getString(R.string.survey_question),
                    adapterPosition + 1, surveyQuestion.survey_question_title)
            // A recycled row drops the previous question's watcher and typed text, quietly.
            itemView.etComment.removeTextChangedListener(watcher)
            // The old watcher is already detached here, so this clearing is not reported as an
            // answer.
            itemView.etComment.setText("")
            // The question id lives on the view so the watcher can read it back as a string when
            // text changes.
            itemView.etComment.tag = surveyQuestion.id

            watcher = object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val quesId = itemView.etComment.tag.toString()
                    // Sends the whole current text, not just the change: typing "ok" reports "o",
                    // then "ok".
                    userSurveyAnsListener.onTextAdded(quesId, itemView.etComment.text.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable?) {

                }

            }
            itemView.etComment.addTextChangedListener(watcher)
        }

    }

    inner class SingleTypeQuestion(itemView: View) : BaseQuestionType(itemView) {

        override fun bindView(surveyQuestion: SurveyQuestion) {

            //Question Title
            itemView.tvQuestSingleChoice.text = String.format(activity.getString(R.string.survey_question),
                    adapterPosition + 1, surveyQuestion.survey_question_title)

            // The checked-change listener reads this tag to learn which question the choice
            // belongs to.
            itemView.rgQuestSingleChoice.tag = surveyQuestion.id
            // A recycled row still holds the previous question's buttons and choice: they go
            // first, without reporting the cleared choice.
            itemView.rgQuestSingleChoice.setOnCheckedChangeListener(null)
            itemView.rgQuestSingleChoice.clearCheck()
            itemView.rgQuestSingleChoice.removeAllViews()

            //Question Single Answer Radio Buttons
            for (i in 0 until surveyQuestion.response_options!!.size) {
                val rBtn = LayoutInflater.from(activity).inflate(R.layout.survey_ans_radio_button, null) as RadioButton
                // Each button's id equals its option index. Choosing the third option gives
                // checkedId 2, which then indexes response_options directly.
                rBtn.id = i
                rBtn.text = surveyQuestion.response_options!![i]
                itemView.rgQuestSingleChoice.addView(rBtn)
            }

            // The listener is attached only after every button is added, so building the group
            // reports nothing.
            itemView.rgQuestSingleChoice.setOnCheckedChangeListener { group, checkedId ->
                Log.d("SELECTED_RADIO", "button id " + checkedId)
                val questId = group.tag.toString()
                userSurveyAnsListener.onSingleSelected(questId, surveyQuestion.response_options!![checkedId])
            }
        }
    }

    inner class MultipleTypeQuestion(itemView: View) : BaseQuestionType(itemView) {

        override fun bindView(surveyQuestion: SurveyQuestion) {

            //Question Title
            itemView.tvQuestMultiChoice.text = String.format(activity.getString(R.string.survey_question),
                    adapterPosition + 1, surveyQuestion.survey_question_title)

            //Question Multiple Answer CheckBox (a recycled row's boxes of another question go first)
            itemView.llCbContainer.removeAllViews()
            // Each checkbox gets a fresh listener, so no handler from a recycled row survives.
            for (i in 0 until surveyQuestion.response_options!!.size) {
                val cBox = LayoutInflater.from(activity).inflate(R.layout.survey_ans_checkbox, null) as CheckBox
                // As with the radio buttons, the id is the option index used to look up the option
                // text in the listener.
                cBox.id = i
                // Every box in the row carries the same question id.
                cBox.tag = surveyQuestion.id
                cBox.text = surveyQuestion.response_options!![i]

                cBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    Log.d("SELECTED_CHECK", "button id " + buttonView.id)
                    val questId = buttonView.tag.toString()
                    // Sends one option and its new state per toggle, so the listener must add or
                    // remove that option itself to track the full selection.
                    userSurveyAnsListener.onMultipleSelected(questId, surveyQuestion.response_options!![buttonView.id], isChecked)
                }
                itemView.llCbContainer.addView(cBox)
            }
        }
    }



    //////////////////////////////////////////////////////////////////////////
    // onCreate, onBind etc
    ////////////////////////////////////////////////////////////////////////
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseQuestionType {

        // Only the values 0, 1 and 2 from getItemViewType reach this point. Any other value
        // throws.
        return when (viewType) {
            0 -> SingleTypeQuestion(LayoutInflater
                    .from(parent.context).inflate(R.layout.survey_quest_single_choice, parent, false))

            1 -> MultipleTypeQuestion(LayoutInflater
                    .from(parent.context).inflate(R.layout.survey_quest_multi_choice, parent, false))

            2 -> TextBasedQuestion(LayoutInflater
                    .from(parent.context).inflate(R.layout.survey_quest_text, parent, false))

            else -> throw IllegalArgumentException("Invalid view type")
        }

    }


    override fun getItemCount(): Int = questList.size


    // 0 = single choice (also the fallback), 1 = multiple choice, 2 = text based
    override fun getItemViewType(position: Int): Int {

        // Matching is exact and case-sensitive. A string such as "single choice question" lands in
        // the else branch.
        return when (questList[position].survey_poll_question_type) {
            "Single Choice Question" -> 0
            "Multiple Choice Question" -> 1
            "Text Based Question" -> 2
            else -> 0
        }
    }


    override fun onBindViewHolder(holder: BaseQuestionType, position: Int) {
        // The position indexes questList directly, so the list order is the display order.
        holder.bindView(questList[position])
    }

    //Load the Question List into this Adapter and update
    fun setQuestionList(contentList: List<SurveyQuestion>) {
        // The given list is kept by reference.
        questList = contentList
        // Every visible row rebinds, and each text row clears its field when it rebinds, so any
        // typed text on screen is lost.
        notifyDataSetChanged()
    }


}
