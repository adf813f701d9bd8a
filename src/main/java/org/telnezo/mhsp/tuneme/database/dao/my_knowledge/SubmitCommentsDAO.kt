/*
 * Manages comments in submit_comment, grouped by article through entity_id. Rows can be listed in
 * full or per article, inserted, or deleted by field_unique_identifier.
 */
package org.telnezo.mhsp.tuneme.database.dao.my_knowledge

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SubmitComment

@Dao
interface SubmitCommentsDAO {

        @Query("SELECT * FROM submit_comment")
        fun getAllSubmitComments(): List<SubmitComment>

        /**
         * entity_id holds the article id passed in as nid.
         */
        @Query("SELECT * FROM submit_comment WHERE entity_id=:nid")
        fun getAllSubmitCommentsForArticle(nid: String): List<SubmitComment>

        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insert(submitComments: SubmitComment)

        @Query("DELETE FROM submit_comment")
        fun deleteAll()

        /**
         * Matches on field_unique_identifier rather than entity_id, so the article's other
         * comments stay.
         */
        @Query("DELETE FROM submit_comment WHERE field_unique_identifier=:id")
        fun deleteComment(id: String)

}
