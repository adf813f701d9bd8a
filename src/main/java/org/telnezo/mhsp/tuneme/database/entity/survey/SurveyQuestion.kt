/*
 * Describes one survey question and its option and result lists, which Room stores through
 * AnswerTypeConverter. Serializable lets it travel inside a serialized UserSurvey.
 */
package org.telnezo.mhsp.tuneme.database.entity.survey

import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import java.io.Serializable

@TypeConverters(AnswerTypeConverter::class)
data class SurveyQuestion(
    @PrimaryKey var id: String,
    var survey_question_title: String,
    var survey_poll_question_type: String,
    var response_options: List<String>?,
    var poll_result_count: List<String>?
) : Serializable
