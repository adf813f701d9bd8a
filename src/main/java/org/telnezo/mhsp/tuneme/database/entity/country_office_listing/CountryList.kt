/*
 * Room entity for country_list rows that Gson also fills from JSON, each field read from the key
 * in its SerializedName.
 */
package org.telnezo.mhsp.tuneme.database.entity.country_office_listing

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "country_list")
data class CountryList(
    @PrimaryKey @SerializedName("tid_export") var country_id: String,
    @SerializedName("name_export") var countryCode: String,
    @SerializedName("field_coutry_label_export") var countryName: String,
)
