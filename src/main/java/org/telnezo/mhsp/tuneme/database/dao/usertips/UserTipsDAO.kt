/*
 * Room access to user_tips: batch or single inserts that skip existing keys, a key-matched update,
 * a clear, and two reads of all rows in different orders.
 */
package org.telnezo.mhsp.tuneme.database.dao.usertips

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import org.telnezo.mhsp.tuneme.database.entity.usertips.UserTips

@Dao
interface UserTipsDAO {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(records: List<UserTips>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(records: UserTips)

    @Update
    fun updateTipLikeCount(records: UserTips)

    @Query("DELETE FROM user_tips")
    fun deleteAll()

    /**
     * Sorted by created, largest first; the popular query below sorts by like count, highest
     * first.
     */
    @Query("SELECT * FROM user_tips ORDER BY created DESC")
    fun getAllTips(): List<UserTips>

    @Query("SELECT * FROM user_tips ORDER BY field_tips_like_count DESC")
    fun getAllPopularTips(): List<UserTips>


}
