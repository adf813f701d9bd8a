/*
 * Room table user_tips keyed by tips_id; being a data class, rows compare by value.
 */
package org.telnezo.mhsp.tuneme.database.entity.usertips

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_tips" )
data class UserTips(
    @PrimaryKey
    var tips_id : String,
    var title : String,
    var field_consent_to_publish : String,
    var field_consent_to_share_on_social : String,
    var field_user_text : String,
    var field_tips_like_count : String,
    var created : String
)
