/*
 * Declares Room access to the content_detail table, which can read all rows, add one row or clear
 * the table.
 */
package org.telnezo.mhsp.tuneme.database.dao.my_knowledge

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.ContentDetail

@Dao
interface ContentDetailDAO {
    @Query("SELECT * from content_detail")
    fun getAllContent(): List<ContentDetail>

    /**
     * A row whose key already exists is skipped, and the stored copy is kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(contentDetail: ContentDetail)

    @Query("DELETE FROM content_detail")
    fun deleteAll()
}
