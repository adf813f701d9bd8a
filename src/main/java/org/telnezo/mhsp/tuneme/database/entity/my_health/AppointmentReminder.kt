/*
 * One stored appointment reminder, with its service centre, its time and date, and an eventURI
 * string.
 */
package org.telnezo.mhsp.tuneme.database.entity.my_health

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "appointment_reminder")
class AppointmentReminder(
    var appointmentName: String,
    var serviceCenterId: String,
    var serviceCenterName: String,
    var time: String,
    var date: String,
    var eventURI: String
) {
    /**
     * This is 0 until Room assigns an id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var appointmentId: Int = 0
}
