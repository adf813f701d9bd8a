/*
 * One answered quiz kept as JSON, with its result and a statusSync value; Room numbers each row.
 */
package org.telnezo.mhsp.tuneme.database.entity.my_knowledge

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "quiz_response")
class QuizResponse(
    var categoryId: String,
    var quizId: String?,
    var jsonQuizResponse: String?,
    var statusSync: Int?,
    var result: Int?
) {
    @PrimaryKey(autoGenerate = true)
    var responseId: Int = 0
}
