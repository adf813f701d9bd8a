/*
 * Room access to personal_details: add, rewrite by primary key, read all or delete all rows.
 */
package org.telnezo.mhsp.tuneme.database.dao.personal

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import org.telnezo.mhsp.tuneme.database.entity.personaldetails.PersonalDetailsEntity

@Dao
interface PersonalDetailsDAO {

    @Insert
    fun insert(record: PersonalDetailsEntity)

    /**
     * A row matched by primary key is rewritten; an entity with no matching row changes nothing.
     */
    @Update
    fun update(record: PersonalDetailsEntity)

    @Query("DELETE FROM personal_details")
    fun deleteAll()

    @Query("SELECT * from personal_details")
    fun getAllContent(): List<PersonalDetailsEntity>


}
