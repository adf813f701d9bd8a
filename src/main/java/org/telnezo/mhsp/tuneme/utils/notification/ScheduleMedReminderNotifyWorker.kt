/*
 * Runs one occurrence of a medicine reminder and chains the next occurrence. It broadcasts the
 * reminder id to MedReminderNotificationReceiver and loads the reminder from Room. The reminder's
 * schedule code then picks a step: 0 is daily, 1 is every other day, 2 is weekly and 3 is monthly.
 * The first step-aligned time after now is saved as the new alarmDate. If that date is within
 * endDate, a delayed one-time request of this same worker is enqueued and its id is stored in
 * workReqId; otherwise the reminder is flagged as expired and the chain stops.
 */
package org.telnezo.mhsp.tuneme.utils.notification

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.dao.my_health.ScheduleMedReminderDAO
import org.telnezo.mhsp.tuneme.database.entity.my_health.ScheduleMedReminder
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class ScheduleMedReminderNotifyWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    val context:Context?

    init {
        context = appContext
    }

    override fun doWork(): Result {

        // The key must match the one fireAlarm puts into the next request's data, because each run
        // feeds the next one; a missing key gives 0.
        var reminderId = inputData.getInt("REMINDER_ID", 0)

        //LAUNCH NOTIFICATION/ALARM BROADCAST RECEIVER

        //Intent to be fired
        val intent = Intent(context, MedReminderNotificationReceiver::class.java)
        intent.putExtra("REMINDER_ID", reminderId)
        // The receiver only gets the id, and this broadcast goes out before the next occurrence is
        // worked out.
        context!!.sendBroadcast(intent)

        var db: MhealthRoomDatabase = MhealthRoomDatabase.getAppDataBase(context!!)!!
        val medReminderDAO: ScheduleMedReminderDAO = db.scheduleMedReminderDAO()
        var medicineReminder: ScheduleMedReminder? = medReminderDAO.getReminderByReminderId(reminderId)

        scheduleNextNotification(medicineReminder!!)

        return Result.success()
    }

    private fun scheduleNextNotification(medicineReminder: ScheduleMedReminder) {
        //Getting frequency
        var frequency: Int = medicineReminder.schedule
        // The when has no else branch, so any other schedule value stores nothing and enqueues
        // nothing, and the chain ends silently.
        when(frequency){
            0 -> setDailyAlarm(medicineReminder)
            1 -> setEveryOtherDayAlarm(medicineReminder)
            2 -> setWeeklyAlarm(medicineReminder)
            3 -> setMonthlyAlarm(medicineReminder)
        }
    }

    private fun setDailyAlarm(medicineReminder: ScheduleMedReminder) {
        // alarmTime is split on ':' with the hour at index 0 and the minute at index 1; the date
        // part comes only from alarmDate.
        val timeArray: List<String> = medicineReminder.alarmTime.split(":")
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat(Constant.PERIOD_DATE_ID_FORMAT)
        val alarmDate = sdf.parse(medicineReminder.alarmDate)

        calendar.time = alarmDate
        calendar.set(Calendar.HOUR_OF_DAY, timeArray[0].toInt())
        calendar.set(Calendar.MINUTE, timeArray[1].toInt())
        // Seconds and milliseconds are zeroed so the computed delay lands exactly on the minute.
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        //set next alarm date ( 1 day  from current), or after a late run the first one still ahead
        do { calendar.add(Calendar.DAY_OF_MONTH, 1) } while (calendar.before(Calendar.getInstance()))
        // Example: alarm date day 10 at 08:00, with the run late on day 13 at 09:00. The loop
        // steps to day 11, then 12, then 13 at 08:00, which is still before now, then day 14 at
        // 08:00, where it stops.
        var nextDateStr =  SimpleDateFormat(Constant.PERIOD_DATE_ID_FORMAT).format(calendar.time)

        var endDate = medicineReminder.endDate
        // alarmDate is saved before the end check, so even an expired reminder keeps the date past
        // its end.
        medicineReminder.alarmDate = nextDateStr
        updateReminder(medicineReminder)

        // The endless resource string means there is no end date. Otherwise the two dates are
        // compared as formatted text, and any result of zero or more keeps the chain going.
        if ((endDate.equals( context!!.getString(R.string.endless)) || (endDate.compareTo(nextDateStr) >=0))) {
            fireAlarm(medicineReminder, calendar)
        }else{
            Log.d("WORLER_REMINDER_OBJECT", "No more alarms")
            // A second write stores the expired flag on top of the date saved above.
            medicineReminder.alarmExpired = true
            updateReminder(medicineReminder)
        }
    }

    /**
     * This follows setDailyAlarm with a two-day step, so the days keep their parity relative to
     * the original alarmDate.
     */
    private fun setEveryOtherDayAlarm(medicineReminder: ScheduleMedReminder) {
        val timeArray: List<String> = medicineReminder.alarmTime.split(":")
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat(Constant.PERIOD_DATE_ID_FORMAT)
        val alarmDate = sdf.parse(medicineReminder.alarmDate)

        calendar.time = alarmDate
        calendar.set(Calendar.HOUR_OF_DAY, timeArray[0].toInt())
        calendar.set(Calendar.MINUTE, timeArray[1].toInt())
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        //set next alarm date ( 2 day  from current), or after a late run the first one still ahead
        do { calendar.add(Calendar.DAY_OF_MONTH, 2) } while (calendar.before(Calendar.getInstance()))
        // Example: from day 10 at 08:00 with now on day 13 at 09:00, the loop steps to day 12 and
        // then day 14, where it stops.
        var nextDateStr =  SimpleDateFormat(Constant.PERIOD_DATE_ID_FORMAT).format(calendar.time)

        var endDate = medicineReminder.endDate
        medicineReminder.alarmDate = nextDateStr
        updateReminder(medicineReminder)

        if ((endDate.equals( context!!.getString(R.string.endless)) || (endDate.compareTo(nextDateStr) >=0))) {
            fireAlarm(medicineReminder, calendar)
        }else{
            Log.d("WORLER_REMINDER_OBJECT", "No more alarms")
            medicineReminder.alarmExpired = true
            updateReminder(medicineReminder)
        }
    }

    /**
     * This follows setDailyAlarm with a seven-day step, so the weekday of the original alarmDate
     * is kept.
     */
    private fun setWeeklyAlarm(medicineReminder: ScheduleMedReminder) {
        val timeArray: List<String> = medicineReminder.alarmTime.split(":")
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat(Constant.PERIOD_DATE_ID_FORMAT)
        val alarmDate = sdf.parse(medicineReminder.alarmDate)

        calendar.time = alarmDate
        calendar.set(Calendar.HOUR_OF_DAY, timeArray[0].toInt())
        calendar.set(Calendar.MINUTE, timeArray[1].toInt())
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        //set next alarm date ( 1 week from current), or after a late run the first one still ahead
        do { calendar.add(Calendar.DAY_OF_MONTH, 7) } while (calendar.before(Calendar.getInstance()))
        // Example: from day 1 at 08:00 with now on day 9 at 07:00, the loop steps to day 8 and
        // then day 15, where it stops.
        var nextDateStr =  SimpleDateFormat(Constant.PERIOD_DATE_ID_FORMAT).format(calendar.time)

        var endDate = medicineReminder.endDate
        medicineReminder.alarmDate = nextDateStr
        updateReminder(medicineReminder)

        if ((endDate.equals( context!!.getString(R.string.endless)) || (endDate.compareTo(nextDateStr) >=0))) {
            fireAlarm(medicineReminder, calendar)

        }else{
            Log.d("WORLER_REMINDER_OBJECT", "No more alarms")
            medicineReminder.alarmExpired = true
            updateReminder(medicineReminder)
        }
    }

    /**
     * Unlike the fixed-day steps, each month step reapplies monthlyDay, because adding a month can
     * clamp the day of the month.
     */
    private fun setMonthlyAlarm(medicineReminder: ScheduleMedReminder) {
        val timeArray: List<String> = medicineReminder.alarmTime.split(":")
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat(Constant.PERIOD_DATE_ID_FORMAT)
        val alarmDate = sdf.parse(medicineReminder.alarmDate)

        calendar.time = alarmDate
        calendar.set(Calendar.HOUR_OF_DAY, timeArray[0].toInt())
        calendar.set(Calendar.MINUTE, timeArray[1].toInt())
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        //set next alarm date ( 1 month from current), or after a late run the first one still ahead
        do {
            calendar.add(Calendar.MONTH, 1)
            // back to the chosen day where the month has it (31-01 → 28-02 → 31-03, not 28-03)
            AppUtils.setMonthlyDay(calendar, medicineReminder.monthlyDay)
        } while (calendar.before(Calendar.getInstance()))
        var nextDateStr =  SimpleDateFormat(Constant.PERIOD_DATE_ID_FORMAT).format(calendar.time)

        var endDate = medicineReminder.endDate
        medicineReminder.alarmDate = nextDateStr
        updateReminder(medicineReminder)

        if ((endDate.equals( context!!.getString(R.string.endless)) || (endDate.compareTo(nextDateStr) >=0))) {
            fireAlarm(medicineReminder, calendar)

        }else{
            Log.d("WORLER_REMINDER_OBJECT", "No more alarms")
            medicineReminder.alarmExpired = true
            updateReminder(medicineReminder)
        }
    }

    /**
     * This fetches the database and DAO on each call and writes the whole reminder object.
     */
    private fun updateReminder(medicineReminder: ScheduleMedReminder) {
        var db: MhealthRoomDatabase = MhealthRoomDatabase.getAppDataBase(context!!)!!
        val medReminderDAO: ScheduleMedReminderDAO = db.scheduleMedReminderDAO()
        medReminderDAO.updateReminder(medicineReminder)
    }

    /**
     * The request runs this same worker class, carrying only the reminder id, with its delay
     * measured from the moment of this call.
     */
    private fun fireAlarm(medicineReminder: ScheduleMedReminder, alarmTime:Calendar){
        val outputData =
            Data.Builder()
                .putInt("REMINDER_ID", medicineReminder.scheduleMedReminderId)
                .build()

        // The next date is always ahead of now (see the set*Alarm functions), so this is positive.
        val initialDelay = (alarmTime.timeInMillis - Calendar.getInstance().timeInMillis)
        Log.d("WORKER_SCHEDULED_ALARM", "$medicineReminder, ${Date(alarmTime.timeInMillis)}")

        val notificationWork: OneTimeWorkRequest = OneTimeWorkRequest.Builder(
            ScheduleMedReminderNotifyWorker::class.java).setInputData(outputData)
            .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
            .build()


        // The request id is stored on the reminder before the work is enqueued, so the saved row
        // names the pending request.
        var db: MhealthRoomDatabase = MhealthRoomDatabase.getAppDataBase(context!!.applicationContext)!!
        val medReminderDAO: ScheduleMedReminderDAO = db.scheduleMedReminderDAO()
        // Update reminder with worker AlarmId
        medicineReminder.workReqId = notificationWork.id.toString()

        //update
        medReminderDAO.updateReminder(medicineReminder)


        //ENQUEUE WORK FOR ALARM
        val workManager = WorkManager.getInstance(context)
        // The request is enqueued only after the reminder row is updated, and it is not tagged or
        // named.
        workManager.enqueue(notificationWork)

    }

}
