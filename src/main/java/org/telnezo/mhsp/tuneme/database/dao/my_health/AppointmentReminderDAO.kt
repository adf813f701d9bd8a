/*
 * Room declarations for appointment_reminder rows, each addressed by appointmentId. The eventURI
 * column can be filled in after insertion through updateEventId and read back with getEventURI.
 */
package org.telnezo.mhsp.tuneme.database.dao.my_health

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.my_health.AppointmentReminder

@Dao
interface AppointmentReminderDAO {

    /**
     * With IGNORE, a row whose key already exists is skipped without error, and the stored row
     * stays as it was.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(appointmentReminderEntity: AppointmentReminder)

    @Query("DELETE FROM appointment_reminder WHERE appointmentId= :appointmentId")
    fun deleteAppointmentReminder(appointmentId: Int)

    @Query("UPDATE appointment_reminder SET eventURI = :eventId  WHERE appointmentId= :appointmentId")
    fun updateEventId(eventId: String, appointmentId: Int)

    @Query("DELETE FROM appointment_reminder")
    fun deleteAll()

    @Query("SELECT * from appointment_reminder")
    fun getAllAppointments(): List<AppointmentReminder>

    /**
     * Returns null when no row has this appointmentId, or when that row's eventURI is NULL.
     */
    @Query("SELECT eventURI from appointment_reminder where appointmentId = :appointmentId")
    fun getEventURI(appointmentId: Int): String?

    /**
     * The newest reminder, i.e. the one just inserted; null when there is none.
     */
    @Query("SELECT * FROM appointment_reminder ORDER BY appointmentId DESC LIMIT 1")
    fun getLatestAppointment(): AppointmentReminder?
}
