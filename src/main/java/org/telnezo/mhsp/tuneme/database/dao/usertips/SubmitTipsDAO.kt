/*
 * Room access to submit_tips rows: add one, list all, then delete one by field_unique_identifier
 * or clear the table.
 */
package org.telnezo.mhsp.tuneme.database.dao.usertips

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.usertips.SubmitTips

@Dao
interface SubmitTipsDAO {

    /**
     * A row whose key is already stored is silently skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(records: SubmitTips)

    @Query("SELECT * FROM submit_tips")
    fun getAllSubmitTips(): List<SubmitTips>

    @Query("DELETE FROM submit_tips")
    fun deleteAll()

    @Query("DELETE FROM submit_tips WHERE field_unique_identifier=:id")
    fun deleteTips(id: String)

}
