/*
 * Room access to country_office_listing rows, which are added, looked up by country code, listed
 * or wiped.
 */
package org.telnezo.mhsp.tuneme.database.dao.personal

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.country_office_listing.CountryOfficeSettingEntity

@Dao
interface CountryOfficeDAO {

    /**
     * IGNORE keeps the stored row when the primary key already exists, so reinserting the same
     * setting changes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(record: CountryOfficeSettingEntity)

    @Query("DELETE FROM country_office_listing")
    fun deleteAll()

    @Query("SELECT * from country_office_listing WHERE field_country = :countryCode")
    fun getModuleVisibility(countryCode: String): CountryOfficeSettingEntity

    @Query("SELECT * from country_office_listing" )
    fun getAllContent(): List<CountryOfficeSettingEntity>

}
