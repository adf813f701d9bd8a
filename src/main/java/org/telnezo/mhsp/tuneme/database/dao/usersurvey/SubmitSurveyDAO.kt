/*
 * Room access to submit_survey rows: add, read all, then remove singly by poll reference or all at
 * once.
 */
package org.telnezo.mhsp.tuneme.database.dao.usersurvey

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.survey.SubmitSurvey

@Dao
interface SubmitSurveyDAO {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(records: SubmitSurvey)

    @Query("SELECT * FROM submit_survey")
    fun getAllSurveys(): List<SubmitSurvey>

    @Query("DELETE FROM submit_survey")
    fun deleteAll()

    /**
     * Removes every row with that reference; if none match, nothing happens.
     */
    @Query("DELETE FROM submit_survey WHERE field_survey_poll_reference=:id")
    fun deleteSurvey(id: String)

}
