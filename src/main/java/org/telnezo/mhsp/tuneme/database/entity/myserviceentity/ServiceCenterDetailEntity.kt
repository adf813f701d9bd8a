/*
 * One service centre with its address, contacts, staff, opening hours and coordinates, all kept as
 * text; field_service_provided_1 holds the service uuids that a LIKE search looks for.
 */
package org.telnezo.mhsp.tuneme.database.entity.myserviceentity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "service_center_details")
class ServiceCenterDetailEntity(
    @PrimaryKey
    var nid: String,
    var field_name: String,
    var field_address_field_1: String,
    var field_address_field_2: String?,
    var field_country: String,
    var field_city: String?,
    var field_municipal_region: String?,
    var field_postal_code: String?,
    var field_telephone: String?,
    var field_timezone: String?,
    var field_hours_of_operation: String?,
    var field_service_provided: String,
    var field_primary_doctor: String?,
    var field_primary_nurse: String?,
    var field_latitude: String?,
    var field_longitude: String?,
    var field_service_provided_1: String?,
    var uuid: String
) {
    /**
     * This is not a constructor parameter, so every new instance starts with null here.
     */
    var distance: String? = null
}
