/*
 * Room row for one submitted survey response, keyed by the poll reference, with answer, question
 * and profile details all kept as plain strings.
 */
package org.telnezo.mhsp.tuneme.database.entity.survey

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "submit_survey")
class SubmitSurvey(
    @PrimaryKey var field_survey_poll_reference: String,
    var field_unique_identifier: String,
    var title: String,
    var field_user_responses: String,
    var field_user_age_group: String,
    var field_country: String,
    var field_education_level: String,
    var field_extra_profile_data: String,
    var field_gender: String,
    var question_id: String,
    var userName: String,
    var type: String,
    var user_response_option: String
)
