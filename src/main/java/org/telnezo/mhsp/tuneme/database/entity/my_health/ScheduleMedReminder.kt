/*
 * Room entity for the schedule_med_reminder table, holding one medicine reminder with its dosage,
 * schedule fields, alarm time and date, and an expiry flag.
 */
package org.telnezo.mhsp.tuneme.database.entity.my_health

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "schedule_med_reminder")
class ScheduleMedReminder(
    var medicineName: String,
    var power_mg: Int,
    var dose: Int,
    var schedule: Int,
    var startDate: String,
    var endDate: String,
    var dailyRepeatCount: Int,
    var weekday: Int,
    var monthlyDay: Int,
    var alarmTime: String,
    var withFood: Boolean,
    var otherInfo: String,
    var alarmDate: String,
    var medId: String,
    var workReqId: String,
    var alarmExpired: Boolean = false
) {
    /**
     * Room assigns the key on insert while it is 0; as a plain class, equality stays
     * reference-based.
     */
    @PrimaryKey(autoGenerate = true)
    var scheduleMedReminderId: Int = 0

    /**
     * Prints only the scheduling and alarm fields, leaving out dose, ids and notes.
     */
    override fun toString(): String {
        return "ScheduleMedReminder(medicineName='$medicineName', schedule=$schedule, startDate='$startDate', endDate='$endDate', alarmTime='$alarmTime', alarmDate='$alarmDate', alarmExpired=$alarmExpired)"
    }
}
