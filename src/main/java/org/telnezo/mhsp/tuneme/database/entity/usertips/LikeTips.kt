/*
 * Room table like_tips: one row per tips_id, storing nick_name and liked_tips strings.
 */
package org.telnezo.mhsp.tuneme.database.entity.usertips

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "like_tips")
class LikeTips(
    @PrimaryKey
    var tips_id : String,
    var nick_name : String,
    var liked_tips : String
) {
}
