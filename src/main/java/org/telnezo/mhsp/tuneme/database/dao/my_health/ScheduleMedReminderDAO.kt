/*
 * Room access to medication reminder rows: it looks them up by medicine or reminder id, inserts,
 * updates and deletes them, and lists live reminders and one reminder per medicine.
 */
package org.telnezo.mhsp.tuneme.database.dao.my_health

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import org.telnezo.mhsp.tuneme.database.entity.my_health.ScheduleMedReminder

@Dao
interface ScheduleMedReminderDAO {

    @Query("SELECT * from schedule_med_reminder WHERE medId=:id")
    fun getRemindersByMedId(id: String): List<ScheduleMedReminder>

    @Query("SELECT * from schedule_med_reminder WHERE scheduleMedReminderId=:id")
    fun getReminderByReminderId(id: Int): ScheduleMedReminder

    /**
     * Returns the new row id. Under IGNORE, a conflicting row is left unchanged and the call
     * returns -1 instead.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(scheduleMedReminder: ScheduleMedReminder): Long

    @Update
    fun updateReminder(scheduleMedReminder: ScheduleMedReminder)

    @Query("DELETE FROM schedule_med_reminder WHERE medId=:id")
    fun deleteRemindersByMedId(id: String)

    @Query("DELETE FROM schedule_med_reminder")
    fun deleteAll()

    //Get all reminders grouped by medId
    @Query("SELECT * from schedule_med_reminder GROUP BY medId ORDER BY alarmDate ASC")
    fun getAllReminders(): List<ScheduleMedReminder>

    /**
     * Live means alarmExpired is stored as 0, which is how Room stores false.
     */
    @Query("SELECT * from schedule_med_reminder WHERE alarmExpired = 0")
    fun getLiveReminders(): List<ScheduleMedReminder>


}
