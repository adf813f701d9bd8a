/*
 * Stores quiz answers in quiz_response and reads them back by the pair of quiz and category.
 */
package org.telnezo.mhsp.tuneme.database.dao.my_knowledge

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.QuizResponse

@Dao
interface QuizResponseDAO {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(quizResponse: QuizResponse)

    /**
     * Both ids must match. The parameters are listed in a different order from the WHERE clause,
     * but Room binds them by name.
     */
    @Query("SELECT * from quiz_response WHERE categoryId = :categoryId AND quizId = :quizId")
    fun getAllResponse(quizId:String,categoryId:String): List<QuizResponse>

}
