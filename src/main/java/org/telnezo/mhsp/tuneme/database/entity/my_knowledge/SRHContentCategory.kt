package org.telnezo.mhsp.tuneme.database.entity.my_knowledge

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A guide category; a top-level one has an empty parent_id.
 */
@Entity(tableName = "content_category")
class SRHContentCategory(
    @PrimaryKey
    var category_id: String,
    var name: String,
    var description_guide: String,
    var parent_id: String,
    var parent_name: String,
    var icon_image: String
)
