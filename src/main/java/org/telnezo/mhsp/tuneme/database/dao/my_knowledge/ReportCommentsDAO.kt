/*
 * Keeps reported comments in report_comment, where they can be listed, added, or removed by
 * comment_id or all at once.
 */
package org.telnezo.mhsp.tuneme.database.dao.my_knowledge

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.ReportComment

@Dao
interface ReportCommentsDAO {

        @Query("SELECT * FROM report_comment")
        fun getAllReportComments(): List<ReportComment>

        /**
         * A row that collides with an existing key is skipped without error.
         */
        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insert(reportComments: ReportComment)

        @Query("DELETE FROM report_comment")
        fun deleteAll()

        /**
         * Deleting an id that matches no row changes nothing.
         */
        @Query("DELETE FROM report_comment WHERE comment_id=:id")
        fun deleteReportComment(id: String)
}
