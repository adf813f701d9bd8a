/*
 * Room table row holding one comment with its parent, consent choices and profile fields, all as
 * non-null text.
 */
package org.telnezo.mhsp.tuneme.database.entity.my_knowledge

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by field_unique_identifier; as a plain class, instances compare by reference, not by
 * value.
 */
@Entity(tableName = "submit_comment")
class SubmitComment(
    @PrimaryKey
    var field_unique_identifier: String,
    var user_comment: String,
    var entity_id: String,
    var parent_comment_id: String,
    var field_consent_to_publish: String,
    var field_consent_to_share_on_social: String,
    var nick_name: String,
    var field_age_group: String,
    var field_country: String,
    var field_education_level: String,
    var field_extra_profile_data: String,
    var field_gender: String
)
