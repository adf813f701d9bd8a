/*
 * One service, keyed by nid; its uuid is the value centres list in field_service_provided_1.
 */
package org.telnezo.mhsp.tuneme.database.entity.myserviceentity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "my_services")
class MyServiceEntity(
    var title: String,
    @PrimaryKey
    var nid: String,
    var body: String,
    var uuid: String
)
