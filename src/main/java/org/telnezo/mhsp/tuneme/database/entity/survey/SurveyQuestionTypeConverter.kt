/*
 * Turns a whole list of SurveyQuestion objects into one JSON string and back through Gson, so
 * UserSurvey can keep its questions in a single column.
 */
package org.telnezo.mhsp.tuneme.database.entity.survey

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SurveyQuestionTypeConverter {



    @TypeConverter
    fun stringToQuestionList(json: String?): List<SurveyQuestion>? {
        // Gson rebuilds each question from its field names, so renaming a SurveyQuestion field
        // stops stored text from mapping back.
        return Gson().fromJson(
            json,
            object : TypeToken<List<SurveyQuestion?>?>() {}.type
        )
    }

    /**
     * Here, the list is stored as a string
     */
    @TypeConverter
    fun questionListToString(list: List<SurveyQuestion>?): String? {
        return Gson().toJson(
            list,
            object : TypeToken<List<SurveyQuestion?>?>() {}.type
        )
    }
}
