/*
 * Converts a list of strings to JSON text and back through Gson, so Room can store the list in a
 * single column.
 */
package org.telnezo.mhsp.tuneme.database.entity.survey

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AnswerTypeConverter {



    @TypeConverter
    fun stringToAnswerList(json: String?): List<String>? {
        // A null json string gives a null list here, not an exception.
        return Gson().fromJson(
            json,
            object : TypeToken<List<String?>?>() {}.type
        )
    }

    /**
     * Here, the list is stored as a string
     */
    @TypeConverter
    fun AnswerListToString(list: List<String?>?): String? {
        // A null list is written as the JSON text null.
        return Gson().toJson(
            list,
            object : TypeToken<List<String?>?>() {}.type
        )
    }
}
