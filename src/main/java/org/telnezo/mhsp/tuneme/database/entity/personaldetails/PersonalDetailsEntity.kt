/*
 * Room table row that pairs a string primary key with a title, so there is one row per id.
 */
package org.telnezo.mhsp.tuneme.database.entity.personaldetails

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "personal_details")
data class PersonalDetailsEntity(
    @PrimaryKey var unique_id: String,
    var title: String
)
