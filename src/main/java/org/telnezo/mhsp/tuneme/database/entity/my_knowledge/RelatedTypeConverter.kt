/*
 * Lets Room keep SRHContent's related-article id list in one text column by converting it to and
 * from a JSON array with Gson.
 */
package org.telnezo.mhsp.tuneme.database.entity.my_knowledge

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class RelatedTypeConverter {

    @TypeConverter
    fun stringToRelatedList(json: String?): List<String>? {
        return Gson().fromJson(
            json,
            object : TypeToken<List<String?>?>() {}.type
        )
    }

    @TypeConverter
    fun RelatedListToString(list: List<String>?): String? {
        // A null list is written as the text null, which reads back as null.
        return Gson().toJson(
            list,
            object : TypeToken<List<String?>?>() {}.type
        )
    }
}
