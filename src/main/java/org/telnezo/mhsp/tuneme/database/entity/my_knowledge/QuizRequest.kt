package org.telnezo.mhsp.tuneme.database.entity.my_knowledge

import androidx.room.Entity

/**
 * One quiz of a category, kept as the JSON the server sent.
 */
@Entity(tableName = "quiz_request", primaryKeys = ["categoryId", "quizId"])
class QuizRequest(
    var categoryId: String,
    var quizId: String,
    var jsonQuiz: String?
)
