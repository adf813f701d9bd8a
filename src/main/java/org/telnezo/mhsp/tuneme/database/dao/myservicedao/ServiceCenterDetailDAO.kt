/*
 * Room access to service_center_details: a bulk insert, a full wipe, and three reads. The reads
 * return centres offering one service, every centre, or the result of a text search over name and
 * address fields.
 */
package org.telnezo.mhsp.tuneme.database.dao.myservicedao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.myserviceentity.ServiceCenterDetailEntity

@Dao
interface ServiceCenterDetailDAO {

    /**
     * With no conflict strategy, Room aborts and throws when a row with an existing nid is
     * inserted.
     */
    @Insert
    fun insert(serviceCenterDetailEntity: ServiceCenterDetailEntity)

    @Query("DELETE FROM service_center_details")
    fun deleteAll()

    /**
     * serviceId is used as a LIKE pattern as given: the caller adds any '%'.
     */
    @Query("SELECT * from service_center_details where field_service_provided_1 like :serviceId")
    fun getAllContent(serviceId: String): List<ServiceCenterDetailEntity>

    @Query("SELECT * from service_center_details ")
    fun getAllContentForSearchScreen(): List<ServiceCenterDetailEntity>

    /**
     * One term is matched as a substring against seven name and address columns, and a NULL column
     * never matches.
     */
    @Query("SELECT * from service_center_details WHERE (field_name LIKE '%' || :regionQuery || '%' OR  field_address_field_1 LIKE '%' || :regionQuery || '%' OR  field_address_field_2 LIKE '%' || :regionQuery || '%' OR  field_country LIKE '%' || :regionQuery || '%' OR  field_city LIKE '%' || :regionQuery || '%' OR  field_municipal_region LIKE '%' || :regionQuery || '%' OR  field_postal_code LIKE '%' || :regionQuery || '%')")
    fun getContentCenterListSearch(regionQuery: String): List<ServiceCenterDetailEntity>
}
