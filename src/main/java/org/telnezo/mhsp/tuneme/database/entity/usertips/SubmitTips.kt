/*
 * Room table submit_tips, one row per submission, with every column, including the consent and
 * profile fields, stored as a non-null String.
 */
package org.telnezo.mhsp.tuneme.database.entity.usertips

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "submit_tips" )
class SubmitTips(
    @PrimaryKey
    var field_unique_identifier : String,
    var title : String,
    var field_user_text : String,
    var field_consent_to_publish : String,
    var field_consent_to_share_on_social : String,
    var field_age_group : String,
    var field_country : String,
    var field_education_level : String,
    var field_extra_profile_data : String,
    var field_gender : String
)
