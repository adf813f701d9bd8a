/*
 * Room access to the country_list table, reading every row or adding one.
 */
package org.telnezo.mhsp.tuneme.database.dao.country_office

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.country_office_listing.CountryList

@Dao
interface CountryListDAO {

    @Query("SELECT * from country_list")
    fun getAllCountry(): List<CountryList>

    /**
     * A row that clashes on a key is skipped, and the stored row is kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(countryList: CountryList)
}
