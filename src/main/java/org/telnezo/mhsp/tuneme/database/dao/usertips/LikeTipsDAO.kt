/*
 * Room access to like_tips rows: add one while skipping duplicate keys, list all, or delete by
 * tips_id or entirely.
 */
package org.telnezo.mhsp.tuneme.database.dao.usertips

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.usertips.LikeTips

@Dao
interface LikeTipsDAO {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(records: LikeTips)

    @Query("SELECT * FROM like_tips")
    fun getAllLikeTips(): List<LikeTips>

    @Query("DELETE FROM like_tips")
    fun deleteAll()

    /**
     * Deleting an absent id changes nothing.
     */
    @Query("DELETE FROM like_tips WHERE tips_id=:id")
    fun deleteTip(id: String)

}
