package org.telnezo.mhsp.tuneme.database.entity.my_knowledge

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A report of a comment, queued while offline.
 */
@Entity(tableName = "report_comment")
class ReportComment(
    @PrimaryKey
    var comment_id: String,
    var nick_name: String,
    var comment_report: String
)
