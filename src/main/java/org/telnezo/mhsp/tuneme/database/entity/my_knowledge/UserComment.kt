/*
 * Room row for the user_comments table: one comment keyed by cid, with body, consent choices and
 * target entity stored as text.
 */
package org.telnezo.mhsp.tuneme.database.entity.my_knowledge

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A data class, so rows compare by value; created defaults to an empty string when not given.
 */
@Entity(tableName = "user_comments")
data class UserComment(
    @PrimaryKey
    var cid: String,
    var subject: String,
    var comment_body:String,
    var comment_type: String,
    var field_consent_to_publish: String,
    var field_consent_to_share_on_social: String,
    var entity_id: String,
    var entity_type: String,
    var pid: String,
    var field_unique_identifier: String,
    var created: String = ""
)
