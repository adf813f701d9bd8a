/*
 * Room declarations for quiz_request. Quizzes are stored per categoryId, inserts skip conflicting
 * rows, and a read returns every quiz of one category.
 */
package org.telnezo.mhsp.tuneme.database.dao.my_knowledge

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.QuizRequest

@Dao
interface QuizRequestDAO {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(quizRequest: QuizRequest)

    @Query("DELETE FROM quiz_request")
    fun deleteAll()

    @Query("SELECT * from quiz_request WHERE categoryId = :categoryId")
    fun getQuizCategoryWise(categoryId: String): List<QuizRequest>
}
