/*
 * Room access to user_survey: a batch insert, single-row update, lookup by nid, full read and full
 * clear.
 */
package org.telnezo.mhsp.tuneme.database.dao.usersurvey

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import org.telnezo.mhsp.tuneme.database.entity.survey.UserSurvey

@Dao
interface UserSurveyDAO {

    /**
     * Rows whose key already exists are skipped and the rest of the batch still goes in.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(records: List<UserSurvey>)

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun update(record: UserSurvey)

    @Query("SELECT * FROM user_survey")
    fun getAllSurveys(): List<UserSurvey>

    @Query("SELECT * FROM user_survey WHERE nid=:nid")
    fun getSurvey(nid: String): UserSurvey

    @Query("DELETE FROM user_survey")
    fun deleteAll()


}
