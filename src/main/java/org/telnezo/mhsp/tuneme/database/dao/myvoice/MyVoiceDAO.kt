/*
 * Room access to the my_voice table: insert, key-matched update, read all rows, or clear the
 * table.
 */
package org.telnezo.mhsp.tuneme.database.dao.myvoice

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import org.telnezo.mhsp.tuneme.database.entity.myvoice.MyVoiceEntity

@Dao
interface MyVoiceDAO {

    /**
     * The default conflict strategy aborts the insert when the primary key already exists.
     */
    @Insert
    fun insert(record: MyVoiceEntity)

    @Update
    fun update(record: MyVoiceEntity)

    @Query("DELETE FROM my_voice")
    fun deleteAll()

    @Query("SELECT * from my_voice")
    fun getAllContent(): List<MyVoiceEntity>


}
