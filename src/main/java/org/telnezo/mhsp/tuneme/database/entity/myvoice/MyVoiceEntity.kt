package org.telnezo.mhsp.tuneme.database.entity.myvoice

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A story of the user; story_mode "edit" marks a draft.
 */
@Entity(tableName = "my_voice")
class MyVoiceEntity(
    @PrimaryKey
    var unique_id: String,
    var title: String,
    var story: String,
    var story_mode: String
)
