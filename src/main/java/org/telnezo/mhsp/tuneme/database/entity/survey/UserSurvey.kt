/*
 * Room table of surveys keyed by nid, with the question list stored as JSON text through
 * SurveyQuestionTypeConverter.
 */
package org.telnezo.mhsp.tuneme.database.entity.survey

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import java.io.Serializable

@Entity(tableName = "user_survey")
@TypeConverters(SurveyQuestionTypeConverter::class)
class UserSurvey :Serializable {
    @PrimaryKey var nid: String = ""
    var title: String = ""
    var field_poll_or_survey: String = ""
    var field_survey_poll_multiple_times: String = ""

    /**
     * Stays null when no questions are set; the converter then stores the text null.
     */
    var field_srh_survey_question_export: List<SurveyQuestion>? = null
}
