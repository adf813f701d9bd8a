package org.telnezo.mhsp.tuneme.utils.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.my_health.ScheduleMedReminder
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * Broadcast Receiver which triggers on System Date change
 */
class DateChangeReceiver : BroadcastReceiver() {
    lateinit var context: Context
    private val TAG = "DateChangeReceiver"

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(TAG, Date().toString())
        // A null context throws here, before any reminder is touched.
        this.context = context!!
        // reschedule the live reminders when day is changed
        val appDB = MhealthRoomDatabase.getAppDataBase(this.context)!!

        // Each live reminder has its pending work cancelled and a new request enqueued, so this
        // runs once for every live row on each date change.
        for(reminder in appDB.scheduleMedReminderDAO().getLiveReminders()) {
            scheduleNextNotification(reminder)
        }
    }

    private fun scheduleNextNotification(scheduleRem: ScheduleMedReminder) {
        // Schedule values 0 and 1 share the same calculation. Any other value matches no branch,
        // so that reminder keeps its current work and stored date.
        when (scheduleRem.schedule) {
            0 -> calculateAlarmTime(scheduleRem)

            1 -> calculateAlarmTime(scheduleRem)

            2 -> calculateWeeklyAlarmTime(scheduleRem)

            3 -> calculateMonthlyAlarmTime(scheduleRem)
        }
    }

    /**
     * For Daily and Date (once) type: Calculate the next Alarm Time then set the Alarm for that date itself
     */
    private fun calculateAlarmTime(medicineReminder: ScheduleMedReminder){
        /*
        * Calculate the alarm time
        * 1. parse string date-time to calendar object
        * 2. set the minutes and hours from medicineReminder object
        * 3. set seconds and milliseconds to 0
        * */
        fireAlarm(medicineReminder, initAlarmTime(medicineReminder))
    }

    /**
     * For Weekly type: Calculate the next Alarm Time then set the day of the week from medicineReminder object
     */
    private fun calculateWeeklyAlarmTime(medicineReminder: ScheduleMedReminder){
        val myAlarmTime = initAlarmTime(medicineReminder)
        // This moves the day within the calendar week of alarmDate, using Calendar numbering
        // (SUNDAY = 1 … SATURDAY = 7). For example, weekday 2 gives the Monday of that week.
        myAlarmTime.set(Calendar.DAY_OF_WEEK, medicineReminder.weekday)
        fireAlarm(medicineReminder, myAlarmTime)
    }

    /**
     * For Monthly type: Calculate the next Alarm Time then set the day of the month from medicineReminder object
     */
    private fun calculateMonthlyAlarmTime(medicineReminder: ScheduleMedReminder){
        val myAlarmTime = initAlarmTime(medicineReminder)
        // A day the month lacks becomes its last day. For example, monthlyDay 31 with a February
        // alarmDate yields 28-02 (rolling on to March would skip February's reminder).
        AppUtils.setMonthlyDay(myAlarmTime, medicineReminder.monthlyDay)
        fireAlarm(medicineReminder, myAlarmTime)
    }

    /**
     * initialize Date Time to set Alarm according to the time set in medicineReminder object
     */
    private fun initAlarmTime(medicineReminder: ScheduleMedReminder): Calendar{
        // alarmTime must be "hours:minutes" in 24-hour form. Fewer than two parts throws
        // IndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        val timeArr: List<String> = medicineReminder.alarmTime.split(":")
        val myAlarmTime = Calendar.getInstance()
        // The day comes from alarmDate and the clock time from alarmTime. Parsing uses the device
        // time zone, and a malformed date throws ParseException.
        myAlarmTime.time = SimpleDateFormat(Constant.PERIOD_DATE_ID_FORMAT).parse(medicineReminder.alarmDate)
        myAlarmTime.set(Calendar.HOUR_OF_DAY, timeArr[0].toInt())
        myAlarmTime.set(Calendar.MINUTE, timeArr[1].toInt())
        myAlarmTime.set(Calendar.SECOND, 0)
        myAlarmTime.set(Calendar.MILLISECOND, 0)
        return myAlarmTime
    }


    /**
     * Save the new alarm date and work id in MHealth Database,
     * Fire the new alarm using initialDelay
     * */
    private fun fireAlarm(medicineReminder: ScheduleMedReminder, myAlarmTime: Calendar){

        try {
            // A null or malformed workReqId makes UUID.fromString throw. That is only logged, so a
            // new request is still scheduled.
            WorkManager.getInstance(context).cancelWorkById(UUID.fromString(medicineReminder.workReqId))
        } catch (e: Exception){
            e.printStackTrace()
        }

        // set data to worker
        val data = Data.Builder()
            .putInt("REMINDER_ID", medicineReminder.scheduleMedReminderId)
            .build()

        // The delay is the alarm time minus now. For example, an alarm at 09:00 with now 08:30
        // gives 1,800,000 ms.
        val timeInMillis = myAlarmTime.timeInMillis
        val currentTime = Calendar.getInstance().timeInMillis
        // Fire the work once the delay until the calculated alarm time has passed
        val workReq = OneTimeWorkRequest.Builder(ScheduleMedReminderNotifyWorker::class.java)
            .setInputData(data)
            .setInitialDelay(timeInMillis - currentTime, TimeUnit.MILLISECONDS)
            .build()
        // update medication object
        medicineReminder.workReqId = workReq.id.toString()
        // Date to String format conversion
        val dateFormat = SimpleDateFormat(Constant.PERIOD_DATE_ID_FORMAT)
        // The adjusted day is stored, so the next date change calculates from it.
        val alarmDate = dateFormat.format(myAlarmTime.time)
        medicineReminder.alarmDate = alarmDate

        Log.d("DATE_SCHEDULED_ALARM", "$medicineReminder, ${Date(myAlarmTime.timeInMillis)}")


        // The new work id is saved before enqueueing, so the next cancel finds this request.
        val appDB = MhealthRoomDatabase.getAppDataBase(context)!!
        appDB.scheduleMedReminderDAO().updateReminder(medicineReminder)
        // start the work
        WorkManager.getInstance(context).enqueue(workReq)
    }

}
