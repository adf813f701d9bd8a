package org.telnezo.mhsp.tuneme.database.entity.my_knowledge

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * An article. The related-article ids are kept in one JSON text column via RelatedTypeConverter.
 */
@Entity(tableName = "content_master")
@TypeConverters(RelatedTypeConverter::class)
class SRHContent(
    @PrimaryKey
    var nid: String,
    var title: String,
    var field_cover_image: String?,
    var field_image: String?,
    var field_short_description: String?,
    var field_thematic_area_id: String,
    var field_thematic_area: String?,
    var field_child_term_id: String,
    var field_child_term: String?,
    var field_description: String?,
    var field_age_group: String?,
    var field_objective: String?,
    var field_tags: String?,
    var field_video: String?,
    var field_hot_srh_content: String?,
    var field_social_media_text: String?,
    var isFavourite: Boolean = false,
    var field_recommended_articles_export: List<String>? = null
)
