/*
 * Static helpers for the app's screens, storage and scheduling, all reached through AppUtils'
 * companion object. Fragment helpers swap or stack screens in R.id.frame_content. The getters and
 * setters share one SharedPreferences file, Constant.PREF_NAME, and use "" as the default for
 * unset strings. Date helpers parse and format with Constant patterns for period tracking and
 * reminder text. Appointment reminders are saved as a notification row in the Room database first;
 * that row's id goes into a WorkManager request, and the request id is then written back to the
 * row so deleteScheduledNotification can later cancel the request. JSON builders wrap each field
 * as {"value": ...} through addValue.
 */
package org.telnezo.mhsp.tuneme.utils

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes
import org.joda.time.Months
import org.joda.time.Seconds
import org.joda.time.Weeks
import org.joda.time.Years
import org.json.JSONObject
import org.telnezo.mhsp.tuneme.Mhealth
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.my_health.AppointmentReminder
import org.telnezo.mhsp.tuneme.database.entity.my_health.ScheduleMedReminder
import org.telnezo.mhsp.tuneme.database.entity.my_health.WeekdayDetails
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.ReportComment
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SubmitComment
import org.telnezo.mhsp.tuneme.database.entity.notification.Notification
import org.telnezo.mhsp.tuneme.database.entity.survey.SubmitSurvey
import org.telnezo.mhsp.tuneme.database.entity.usertips.LikeTips
import org.telnezo.mhsp.tuneme.database.entity.usertips.SubmitTips
import org.telnezo.mhsp.tuneme.utils.notification.AlarmReceiver
import org.telnezo.mhsp.tuneme.utils.notification.OpenAppNotifyWorker

/**
 * The class has no instance members; every helper lives in the companion object, so callers use
 * AppUtils.name without creating an object.
 */
class AppUtils {

    companion object {


        /**
         * Shows fragment in place of whatever occupies R.id.frame_content. When addToBackStack is
         * true, the entry is named by tag, so clearbackStackforFrag can later pop back to it by
         * that same name.
         */
        fun addFragment(activity: FragmentActivity,
                        fragment: Fragment,
                        addToBackStack: Boolean,
                        tag: String) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            if (addToBackStack) {
                transaction.addToBackStack(tag)
            }
            // Custom animations apply only to operations added after this call, so this must come
            // before replace; moved below it, the replace would run without the fade.
            transaction.setCustomAnimations(R.animator.fragment_animation_fade_in,
                    R.animator.fragment_animation_fade_out)

            transaction.replace(
                    R.id.frame_content,
                    fragment,
                    tag
            )

            // Allowing state loss keeps a commit made after the activity saved its state from
            // throwing, but such a transaction can be lost if the activity is recreated.
            transaction.commitAllowingStateLoss()
        }

        /**
         * Unlike the four-argument overload, this adds fragment on top of the container's current
         * fragment instead of replacing it, so the one underneath stays attached and keeps its
         * state.
         */
        fun addFragment(activity: FragmentActivity, fragment: Fragment, addToBackStack: Boolean, tag: String, keepParent: Boolean) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            if (addToBackStack) {
                transaction.addToBackStack(tag)
            }

            transaction.setCustomAnimations(R.animator.fragment_animation_fade_in,
                    R.animator.fragment_animation_fade_out)
            transaction.add(R.id.frame_content, fragment, tag)
            transaction.commitAllowingStateLoss()
        }

        fun clearbackStackforFrag(strFragName: String, activity: FragmentActivity) {
            val fm = activity.supportFragmentManager
            // Inclusive pops every entry above the named one and that entry too. The pop is queued
            // and runs later on the main thread, not before this call returns.
            fm.popBackStack(strFragName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        /**
         * Builds a YouTube still-image address from a video link, or returns "" when no video id
         * can be found. The "&feature=youtu.be" suffix is stripped first so that it does not end
         * up in the extracted id.
         */
        fun getThubnailURL(inUrl: String): String {
            val inputUrl = inUrl.replace("&feature=youtu.be", "")
            val YOUTUBE_THUMBAIL_BASE_URL =
                    "http://img.youtube.com/vi/%s/0.jpg";

            // Short links carry the id as the final path segment, so everything after the last
            // slash is taken. The lowercase copy is used only for this test.
            if (inputUrl.toLowerCase().contains("youtu.be")) {
                val insertPoint = inUrl.lastIndexOf("/") + 1;

                return String.format(YOUTUBE_THUMBAIL_BASE_URL, inputUrl.substring(insertPoint))
            } else {
                // The lookbehind starts the match right after "watch?v=", "/videos/" or "embed/",
                // and the match stops at the first #, & or ?. For example, watch?v=abc123&t=5
                // yields abc123, which is placed into the image pattern.
                val pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
                val matcher = pattern.matcher(inUrl);


                if (matcher.find()) {


                    val id = matcher.group();

                    return String.format(YOUTUBE_THUMBAIL_BASE_URL, id);

                }
            }

            return ""
        }

        fun clearBackstack(activity: FragmentActivity) {
            val fm = activity.supportFragmentManager
            // Passing a null name together with the inclusive flag pops the whole back stack,
            // leaving only what was committed without addToBackStack.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        }

        /**
         * Returns an id that stays the same for this install. The first call finds no stored
         * value, creates a random UUID and persists it, and every later call reads that same value
         * back.
         */
        fun getUUID(context: Context): String {
            val sharedPref = context.getSharedPreferences(
                Constant.PREF_NAME, Context.MODE_PRIVATE
            )
            var uID = sharedPref.getString(Constant.PREF_UNIQUE_ID, "")

            if (uID == null || TextUtils.isEmpty(uID)) {
                uID = UUID.randomUUID().toString()

                val editor = sharedPref.edit()
                editor.putString(Constant.PREF_UNIQUE_ID, uID)
                // commit writes to disk synchronously, so the new id is saved before it is
                // returned. A second call cannot then see an empty value and create a different
                // id.
                editor.commit()
            }

            return uID
        }

        /**
         * Returns the chat display name, or "" if setDisplayName has never run.
         */
        fun getDisplayName(context: Context): String {
            val sharedPref = context.getSharedPreferences(
                Constant.PREF_NAME, Context.MODE_PRIVATE
            )

            return sharedPref.getString(Constant.PREF_CHAT_DISP_NAME, "")
        }

        fun setDisplayName(context: Context, strDisplayName: String) {
            val sharedPref = context.getSharedPreferences(
                Constant.PREF_NAME, Context.MODE_PRIVATE
            )
            val editor = sharedPref.edit()
            editor.putString(Constant.PREF_CHAT_DISP_NAME, strDisplayName)
            editor.commit()
        }

        /**
         * Both country values go into one editor and one commit, so they are stored together;
         * getCountryOffice and getCoShortCode then read them back separately.
         */
        fun setCountryOffice(context: Context, strCoCode: String, strCoShortCode: String) {
            val sharedPref = context.getSharedPreferences(
                Constant.PREF_NAME, Context.MODE_PRIVATE
            )
            val editor = sharedPref.edit()
            editor.putString(Constant.PREF_CO_CODE, strCoCode)
            editor.putString(Constant.ITEM_COUNTRY_CODE, strCoShortCode)
            editor.commit()
        }

        fun getCoShortCode(context: Context): String {
            val sharedPref = context.getSharedPreferences(
                Constant.PREF_NAME, Context.MODE_PRIVATE
            )

            return sharedPref.getString(Constant.ITEM_COUNTRY_CODE, "")
        }

        fun getCountryOffice(context: Context): String {
            val sharedPref = context.getSharedPreferences(
                Constant.PREF_NAME, Context.MODE_PRIVATE
            )

            return sharedPref.getString(Constant.PREF_CO_CODE, "")
        }

        fun setLanguageCode(context: Context, strLanguageCode: String) {
            val sharedPref = context.getSharedPreferences(
                Constant.PREF_NAME, Context.MODE_PRIVATE
            )
            val editor = sharedPref.edit()
            editor.putString(Constant.PREF_LANGUAGE_CODE, strLanguageCode)
            editor.commit()
        }

        fun getLanguageCode(context: Context): String {
            val sharedPref = context.getSharedPreferences(
                Constant.PREF_NAME, Context.MODE_PRIVATE
            )

            return sharedPref.getString(Constant.PREF_LANGUAGE_CODE, "")
        }

        /**
         * Records whether the app is on its first run; getIsFirstTime reads the flag back.
         */
        fun setIsFirstTime(context: Context, isFirstTime: Boolean) {
            val sharedPref = context.getSharedPreferences(
                    Constant.PREF_NAME, Context.MODE_PRIVATE
            )
            val editor = sharedPref.edit()
            editor.putBoolean(Constant.PREF_IS_FIRST_TIME, isFirstTime)
            editor.commit()
        }

        fun getIsFirstTime(context: Context): Boolean {
            val sharedPref = context.getSharedPreferences(
                    Constant.PREF_NAME, Context.MODE_PRIVATE
            )

            // The default is true, so a fresh install with no stored flag counts as a first run
            // until setIsFirstTime(false) is called.
            return sharedPref.getBoolean(Constant.PREF_IS_FIRST_TIME, true)
        }

        /**
         * The server sync timestamps below are four independent markers under separate keys:
         * general content, comments, tips and SRH categories. Each getter returns "" until its
         * setter has stored a value, so callers can tell a sync that has never run apart from one
         * that has.
         */
        fun getStoredTimestemp(context: Context): String {
            val sharedPref = context.getSharedPreferences(
                Constant.PREF_NAME, Context.MODE_PRIVATE
            )
            Log.d("TIME_STAMP", "GET TIME_STAMP: ${sharedPref.getString(Constant.SERVER_TIMESTEMP, "")}")

            return sharedPref.getString(Constant.SERVER_TIMESTEMP, "")
        }

        fun setTimestemp(context: Context, strTimestemp: String) {
            val sharedPref = context.getSharedPreferences(
                Constant.PREF_NAME, Context.MODE_PRIVATE
            )
            val editor = sharedPref.edit()
            editor.putString(Constant.SERVER_TIMESTEMP, strTimestemp)
            editor.commit()

            // Only the tag in this log line differs from the other timestamp setters; the stored
            // key is Constant.SERVER_TIMESTEMP.
            Log.d("TIME_COMMENT_STAMP", "SET TIME_STAMP: $strTimestemp")
        }


        fun getStoredCommentTimestamp(context: Context): String {
            val sharedPref = context.getSharedPreferences(
                Constant.PREF_NAME, Context.MODE_PRIVATE
            )
            Log.d("TIME_STAMP", "GET SERVER_COMMENT_TIMESTAMP: ${sharedPref.getString(Constant.SERVER_COMMENT_TIMESTAMP, "")}")

            return sharedPref.getString(Constant.SERVER_COMMENT_TIMESTAMP, "")
        }

        fun setCommentTimestamp(context: Context, strTimestemp: String) {
            val sharedPref = context.getSharedPreferences(
                Constant.PREF_NAME, Context.MODE_PRIVATE
            )
            val editor = sharedPref.edit()
            editor.putString(Constant.SERVER_COMMENT_TIMESTAMP, strTimestemp)
            editor.commit()

            Log.d("TIME_STAMP", "SET SERVER_COMMENT_TIMESTAMP: $strTimestemp")
        }

        fun getStoredTipsTimestamp(context: Context): String {
            val sharedPref = context.getSharedPreferences(
                Constant.PREF_NAME, Context.MODE_PRIVATE
            )
            Log.d("TIME_STAMP", "GET SERVER_TIPS_TIMESTAMP: ${sharedPref.getString(Constant.SERVER_TIPS_TIMESTAMP, "")}")

            return sharedPref.getString(Constant.SERVER_TIPS_TIMESTAMP, "")
        }

        fun setTipsTimestamp(context: Context, strTimestemp: String) {
            val sharedPref = context.getSharedPreferences(
                Constant.PREF_NAME, Context.MODE_PRIVATE
            )
            val editor = sharedPref.edit()
            editor.putString(Constant.SERVER_TIPS_TIMESTAMP, strTimestemp)
            editor.commit()

            Log.d("TIME_STAMP", "SET SERVER_TIPS_TIMESTAMP: $strTimestemp")
        }

        fun getStoredSrhCategoryTimestamp(context: Context): String {
            val sharedPref = context.getSharedPreferences(
                Constant.PREF_NAME, Context.MODE_PRIVATE
            )
            Log.d("TIME_STAMP", "GET SERVER_SRH_CATEGORY_TIMESTAMP: ${sharedPref.getString(Constant.SERVER_SRH_CATEGORY_TIMESTAMP, "")}")

            return sharedPref.getString(Constant.SERVER_SRH_CATEGORY_TIMESTAMP, "")
        }

        fun setSrhCategoryTimestamp(context: Context, strTimestemp: String) {
            val sharedPref = context.getSharedPreferences(
                Constant.PREF_NAME, Context.MODE_PRIVATE
            )
            val editor = sharedPref.edit()
            editor.putString(Constant.SERVER_SRH_CATEGORY_TIMESTAMP, strTimestemp)
            editor.commit()

            Log.d("TIME_STAMP", "SET SERVER_SRH_CATEGORY_TIMESTAMP: $strTimestemp")
        }

        /**
         * A last start date in the future returns the days until it. Otherwise it returns the days
         * from now to last start + avgCycleLength, the next expected start. Example: a start 10
         * days ago at midnight, a 28-day cycle and the time now 14:00 give 17 days 10 hours, which
         * rounds down to 17. The result goes negative once that predicted start has passed.
         * It returns 0 on a parse failure.
         */
        fun getPeriodDays(strLastStratDate: String, avgCycleLength: Int): Long {
            var dayCount: Long = 0

            try {

                val df = SimpleDateFormat(Constant.PERIOD_DATE_FORMAT)

                val calPeriodStart: Calendar = Calendar.getInstance();
                val calNow: Calendar = Calendar.getInstance();

                calPeriodStart.setTime(df.parse(strLastStratDate))

                var different: Long = calNow.getTimeInMillis() - calPeriodStart.getTimeInMillis();

                if (different < 0) {
                    different = calPeriodStart.getTimeInMillis() - calNow.getTimeInMillis();

                    dayCount = TimeUnit.MILLISECONDS.toDays(different);
                } else {
                    calPeriodStart.add(Calendar.DATE, avgCycleLength)

                    val tmpDifferent = calPeriodStart.timeInMillis - calNow.timeInMillis
                    // Down, not toward zero: 10 hours past the predicted start is -1, so the
                    // count shows 0 on that day and goes negative (overdue) the day after.
                    dayCount = Math.floorDiv(tmpDifferent, TimeUnit.DAYS.toMillis(1));

                }

            } catch (e: Exception) {
                e.printStackTrace();
            }

            return dayCount;
        }

        /**
         * Returns the last day of a period as inclusive: start plus avgPeriodLength minus one day.
         * A period that starts on the 3rd with a length of 5 ends on the 7th. If parsing fails,
         * the start date string comes back unchanged.
         */
        fun getPeriodEndDate(strLastStartDate: String, avgPeriodLength: Int): String {
            var strLastEndDate: String = strLastStartDate
            try {
                val df = SimpleDateFormat(Constant.PERIOD_DATE_FORMAT)
                val calLastStartDate: Calendar = Calendar.getInstance()

                calLastStartDate.setTime(df.parse(strLastStartDate))
                calLastStartDate.add(Calendar.DATE, (avgPeriodLength - 1))

                strLastEndDate = df.format(calLastStartDate.getTime())
            } catch (e: Exception) {
                e.printStackTrace();
            }

            return strLastEndDate;
        }

        /**
         * Returns the whole days from strDate1 to strDate2, rounded toward zero. The result is
         * negative when strDate2 is earlier, and 0 if either string fails to parse.
         */
        fun getDaysBetween(strDate1: String, strDate2: String): Long {
            var dayCount: Long = 0

            try {

                val df: SimpleDateFormat = SimpleDateFormat(Constant.PERIOD_DATE_FORMAT);

                val calDate1: Calendar = Calendar.getInstance();
                calDate1.setTime(df.parse(strDate1));

                val calDate2: Calendar = Calendar.getInstance();
                calDate2.setTime(df.parse(strDate2));

                val different = calDate2.getTimeInMillis() - calDate1.getTimeInMillis();
               dayCount = TimeUnit.MILLISECONDS.toDays(different);

            } catch (e: Exception) {
                e.printStackTrace();
                return 0
            }

            return dayCount;
        }

        /**
         * Converts a time from Constant.MEDICINE_TIME_FORMAT_INPUT to
         * Constant.MEDICINE_TIME_FORMAT_TARGET, and returns "" when the input does not parse.
         */
        fun getTime12HourFormat(strTime24Hour: String): String {

            try {
               val sdf: SimpleDateFormat = SimpleDateFormat(Constant.MEDICINE_TIME_FORMAT_INPUT);
               val dateObj = sdf.parse(strTime24Hour);
               val df12Hour = SimpleDateFormat(Constant.MEDICINE_TIME_FORMAT_TARGET)
                return df12Hour.format(dateObj)

            } catch (e: Exception) {
                e.printStackTrace();
            }

            return "";
        }

        // delete from calender
        fun deleteCalenderEvent(eventUri: String, activity: FragmentActivity) {


            try {
                val cr = activity.getContentResolver();
                val deletedCount = cr.delete(Uri.parse(eventUri), null, null)
                Log.i("mHealth", "Deleted " + deletedCount + " calendar entry.");

            } catch (e: Exception) {
                e.printStackTrace();
            }
        }

        /**
         * Reports the current screen to Firebase Analytics through the app-wide instance on
         * Mhealth, using name both as the screen name and as the screen class.
         */
        fun trackScreen(name: String, activity: FragmentActivity) {
            val firebaseAnalytics = Mhealth.firebaseAnalytics
            firebaseAnalytics.setCurrentScreen(activity, name, name)
        }

        /**
         * Returns true as soon as any network the system reports is in the CONNECTED state. This
         * reflects a link being up, not that an internet request will succeed.
         */
        fun isConnectingToInternet(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.allNetworkInfo

            if (info != null)
                for (i in info.indices)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true
                    }

            return false
        }

        /**
         * Empties the content tables that a sync refills, in the order listed. The deletes are
         * separate calls, so an exception partway through stops the rest while earlier tables stay
         * empty. Tables not listed here, such as notifications and medicine reminders, keep their
         * rows.
         */
        fun wipeAllDataForSync(context: Context) {
            try {
                val localDatabase = MhealthRoomDatabase.getAppDataBase(context)
                localDatabase!!.countryOfficeDAO().deleteAll();

                localDatabase.myServiceDAO().deleteAll();
                localDatabase.serviceCenterDetailDAO().deleteAll();

                localDatabase.SRHContentCategoryDAO().deleteAll();
                localDatabase.contentMasterDAO().deleteAll();
                localDatabase.quizRequestDAO().deleteAll();

                localDatabase.userCommentsDAO().deleteAll();
                localDatabase.userTipsDAO().deleteAll();
                localDatabase.userSurveyDAO().deleteAll();

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * Returns the stored chat user id, or "" before setChatUID has run.
         */
        fun getChatUID(context: Context): String {
            val sharedPref = context.getSharedPreferences(
                    Constant.PREF_NAME, Context.MODE_PRIVATE);

            return sharedPref.getString(Constant.PREF_CHAT_UID, "");
        }

        fun setChatUID(context: Context, uId: String) {
            val sharedPref = context.getSharedPreferences(
                    Constant.PREF_NAME, Context.MODE_PRIVATE
            )
            val editor = sharedPref.edit()
            editor.putString(Constant.PREF_CHAT_UID, uId)
            editor.commit()
        }

         /**
          * Hides the soft keyboard for the window that view belongs to; a view in another window
          * has no effect on this keyboard.
          */
         fun hideKeyboardFrom(context: Context, view: View) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * Parses strDate with sourceFormat and reformats it with targetFormat. Unlike the other
         * date helpers, a parse failure is not caught here; the ParseException goes to the caller.
         */
        @Throws(ParseException::class)
        fun dateConverter(sourceFormat: String, targetFormat: String, strDate: String): String{
            val formatter: java.text.DateFormat = SimpleDateFormat(sourceFormat)
            val date: Date = formatter.parse(strDate)

            val formatterTarget = SimpleDateFormat(targetFormat)

            return formatterTarget.format(date)
        }

        /**
         * Sets a one-shot alarm that wakes the device and broadcasts to AlarmReceiver at the given
         * wall-clock time, with the reason and timestamp carried as extras. Zero or negative times
         * are ignored.
         */
        fun setNotification(timeInMilliSeconds: Long, activity: Activity) {
            if (timeInMilliSeconds > 0L) {
                val manageAlarm = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager

                val alarmIntent = Intent(activity.applicationContext, AlarmReceiver::class.java)
                alarmIntent.putExtra("reason", "notification")
                alarmIntent.putExtra("timestamp", timeInMilliSeconds)

                val calendar: Calendar = Calendar.getInstance()
                calendar.timeInMillis = timeInMilliSeconds
                // Request code 0 with FLAG_CANCEL_CURRENT cancels any matching pending broadcast
                // before creating a new one, so each call replaces the previous alarm set through
                // this method instead of adding a second one.
                val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                    activity, 0, // Request code
                    alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT
                )
                manageAlarm.set(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    pendingIntent
                )
            }
        }

        /**
         * Schedules a reminder one hour before an appointment. The calendar is set from the
         * appointment's date and its "HH:mm" time, a notification row is inserted, and a
         * WorkManager request is queued with that row's id. The request id is then stored on the
         * row.
         */
        fun setScheduledNotificationAppointment(
            appointmentReminder: AppointmentReminder,
            context: Context
        ) {
            try {

                val currentTimeMillis = System.currentTimeMillis()
                val calendar = Calendar.getInstance()
                calendar.time =
                    SimpleDateFormat(Constant.PERIOD_DATE_FORMAT).parse(appointmentReminder.date)
                // The time string is split on ":" into hour and minute, so "15:30" sets 15 and 30.
                // A string without a colon throws, and the catch below swallows that exception.
                calendar[Calendar.HOUR_OF_DAY] = appointmentReminder.time.split(":")[0].toInt()
                calendar[Calendar.MINUTE] = appointmentReminder.time.split(":")[1].toInt()
                val db: MhealthRoomDatabase = MhealthRoomDatabase.getAppDataBase(context)!!
                val notificationDao = db.notificationDAO()
                // The row is inserted before the work is built because its generated id must go
                // into the worker's input data, and later updates look the row up by that id.
                val notificationId = notificationDao.insert(
                    Notification(
                        appointmentReminder.appointmentName,
                        appointmentReminder.date +
                                "  " + getTime12HourFormat(appointmentReminder.time),
                        appointmentReminder.serviceCenterName,
                        appointmentReminder.time,
                        Constant.NOTIFICATION_TYPE_APPOINTMENT,
                        "",
                        false,
                        appointmentReminder.appointmentId
                    )
                )
                val data = Data.Builder()
                    .putInt(Constant.NOTIFICATION_ITEM_ID, appointmentReminder.appointmentId)
                    .putInt(Constant.NOTIFICATION_ID, notificationId.toInt())
                    .build()
                var appointmentReqId: String
                // Remind one hour before the appointment
                val delay = calendar.timeInMillis - currentTimeMillis - 60 * 60 * 1000L
                // The stored notification time is the reminder's own firing time, which is the
                // appointment minus one hour, kept as a millisecond string.
                notificationDao.updateNotificationTime(
                    notificationId.toInt(),
                    (calendar.timeInMillis - 60 * 60 * 1000L).toString()
                )
                val alarmReq = OneTimeWorkRequest
                    .Builder(OpenAppNotifyWorker::class.java)
                    .setInputData(data)
                    .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                    .build()

                WorkManager.getInstance().enqueue(alarmReq)
                appointmentReqId = alarmReq.getId().toString()

                // Storing the WorkManager request id lets deleteScheduledNotification cancel this
                // reminder later. An exception before this point leaves the inserted row without a
                // request id.
                notificationDao.updateNotificationReqId(
                    notificationId.toInt(),
                    appointmentReqId
                )

            } catch (e: Exception) {
                e.printStackTrace()

            }
        }

        /**
         * Cancels a queued reminder by the request id saved on its notification row. Cancelling
         * work that has already finished or is not known to WorkManager changes nothing.
         */
        fun deleteScheduledNotification(notificationReqId: UUID) {
            try {
                WorkManager.getInstance().cancelWorkById(notificationReqId)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Milliseconds since the epoch; getTimeStamp and getTipTimeStamp instead expect seconds.
         */
        fun getCurrentTimestamp(): Long {
            return System.currentTimeMillis()
        }

        /**
         * Turns a time in epoch seconds into a phrase for its age, using the largest unit that is
         * nonzero. For example, a post 40 days old has 0 years and 1 month, so the result is "1
         * month ago". Only counts above 1 take the plural word, and all counts of zero give "few
         * moments ago".
         */
        fun getTimeStamp(timestamp: Long): String {
            val buf = StringBuilder()
            val now = DateTime()
            val timestampMili = 1000

            // The input is in seconds, so it is multiplied by 1000 to give Joda the milliseconds
            // it expects.
            val postTime = DateTime(timestamp * timestampMili)

            val yearDiff =
                Years.yearsBetween(postTime, now).years
            val monthDiff =
                Months.monthsBetween(postTime, now).months
            val weekDiff =
                Weeks.weeksBetween(postTime, now).weeks
            val daysDiff =
                Days.daysBetween(postTime, now).days
            val hourDiff =
                Hours.hoursBetween(postTime, now).hours
            val minDiff =
                Minutes.minutesBetween(postTime, now).minutes
            val diffInSec =
                Seconds.secondsBetween(postTime, now).seconds

            if (yearDiff != 0) {
                if (yearDiff > 1) {
                    buf.append(yearDiff).append(" years ago")
                } else
                    buf.append(yearDiff).append(" year ago")

                return buf.toString()
            }

            if (monthDiff != 0) {
                if (monthDiff > 1) {
                    buf.append(monthDiff).append(" months ago")
                } else
                    buf.append(monthDiff).append(" month ago")

                return buf.toString()
            }

            if (weekDiff != 0) {
                if (weekDiff > 1) {
                    buf.append(weekDiff).append(" weeks ago")
                } else
                    buf.append(weekDiff).append(" week ago")

                return buf.toString()
            }

            if (daysDiff != 0) {
                if (daysDiff > 1) {
                    buf.append(daysDiff).append(" days ago")
                } else
                    buf.append(daysDiff).append(" day ago")

                return buf.toString()
            }

            if (hourDiff != 0) {
                if (hourDiff > 1) {
                    buf.append(hourDiff).append(" hours ago")
                } else
                    buf.append(hourDiff).append(" hour ago")

                return buf.toString()
            }

            if (minDiff != 0) {
                if (minDiff > 1) {
                    buf.append(minDiff).append(" minutes ago")
                } else
                    buf.append(minDiff).append(" minute ago")

                return buf.toString()
            }

            if (diffInSec != 0) {
                if (diffInSec > 1) {
                    buf.append(diffInSec).append(" seconds ago")
                } else
                    buf.append(diffInSec).append(" second ago")

                return buf.toString()
            }

            return buf.append("few moments ago").toString()
        }

        /**
         * Builds the comment request body. Every field is nested as {"value": ...}, and the two
         * consent fields are always "1" whatever the comment holds.
         */
        fun getCommentJson(comment: SubmitComment): JSONObject {
            val reqJson = JSONObject()

            var key = "user_comment"
            addValue(reqJson, key, comment.user_comment)

            key = "entity_id"
            addValue(reqJson, key, comment.entity_id)

            key = "parent_comment_id"
            addValue(reqJson, key, comment.parent_comment_id)

            key = "field_consent_to_publish"
            addValue(reqJson, key, "1")

            key = "field_consent_to_share_on_social"
            addValue(reqJson, key, "1")

            key = "field_unique_identifier"
            addValue(reqJson, key, comment.field_unique_identifier)

            key = "nick_name"
            addValue(reqJson, key, comment.nick_name)

            key = "field_age_group"
            addValue(reqJson, key, comment.field_age_group)

            key = "field_country"
            addValue(reqJson, key, comment.field_country)

            key = "field_education_level"
            addValue(reqJson, key, comment.field_education_level)

            key = "field_extra_profile_data"
            addValue(reqJson, key, comment.field_extra_profile_data)

            key = "field_gender"
            addValue(reqJson, key, comment.field_gender)

            return reqJson
        }

        /**
         * Adds {"value": value} under key in reqJson in place and returns that same object. A null
         * value leaves the inner object empty, because JSONObject.put with null removes the key.
         */
        fun addValue(reqJson: JSONObject, key: String, value: String?): JSONObject {
            return reqJson.put(key, JSONObject().put("value", value))
        }

        /**
         * Request body for reporting a comment, with the same {"value": ...} wrapping.
         */
        fun getReportJson(reportComment: ReportComment): JSONObject {
            val reqJson = JSONObject()

            var key = "nick_name"
            addValue(reqJson, key, reportComment.nick_name)

            key = "comment_id"
            addValue(reqJson, key, reportComment.comment_id)

            key = "comment_report"
            addValue(reqJson, key, reportComment.comment_report)

            return reqJson
        }

        /**
         * Request body for a new tip. Unlike getCommentJson, the consent fields come from the tip
         * itself.
         */
        fun getSubmitTipsJson(tip: SubmitTips): JSONObject {
            val reqJson = JSONObject()
            var key = "field_unique_identifier"
            addValue(reqJson, key, tip.field_unique_identifier)

            key = "title"
            addValue(reqJson, key, tip.title)

            key = "field_user_text"
            addValue(reqJson, key, tip.field_user_text)

            key = "field_consent_to_publish"
            addValue(reqJson, key, tip.field_consent_to_publish)

            key = "field_consent_to_share_on_social"
            addValue(reqJson, key, tip.field_consent_to_share_on_social)

            key = "field_age_group"
            addValue(reqJson, key, tip.field_age_group)

            key = "field_country"
            addValue(reqJson, key, tip.field_country)

            key = "field_education_level"
            addValue(reqJson, key, tip.field_education_level)

            key = "field_extra_profile_data"
            addValue(reqJson, key, tip.field_extra_profile_data)

            key = "field_gender"
            addValue(reqJson, key, tip.field_gender)

            return reqJson
        }

        /**
         * Request body for liking a tip, with the same {"value": ...} wrapping.
         */
        fun getLikeTipJson(likeTip: LikeTips): JSONObject {

            val reqJson = JSONObject()
            var key = "nick_name"
            addValue(reqJson, key, likeTip.nick_name)
            key = "tips_id"
            addValue(reqJson, key, likeTip.tips_id)
            key = "liked_tips"
            addValue(reqJson, key, likeTip.liked_tips)

            return reqJson
        }

        /**
         * Formats a time in epoch seconds as a month abbreviation, zero-padded day, year, 12-hour
         * time and AM/PM marker, using the device's default locale and time zone.
         */
        fun getTipTimeStamp(timestamp: Long): String {

            val timestampMili = 1000

            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timestamp * timestampMili
            val df = SimpleDateFormat("MMM dd, yyyy hh:mm aa")

            return df.format(calendar.timeInMillis)
        }


        /**
         * Liked tip ids are kept as a string set in preferences; a tip counts as liked only if its
         * id is in that set.
         */
        fun checkIfTipIsLiked(app: Context, tipId: String): Boolean {
            val sharedPref = app.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE);
            val likedTipIds = sharedPref.getStringSet(Constant.LIKED_TIP_IDs, emptySet())

            return likedTipIds.contains(tipId)
        }

        fun clearLikedTipsList(app: Context) {

            val sharedPref = app.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)

            sharedPref.edit().putStringSet(Constant.LIKED_TIP_IDs, emptySet()).commit();
        }

        fun updateLikedTipsList(app: Context, tipId: String) {

            val sharedPref = app.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
            // The set returned by getStringSet must not be modified, so it is copied into a new
            // mutable set first. Adding an id that is already there changes nothing.
            val likedTipIds = sharedPref.getStringSet(Constant.LIKED_TIP_IDs, emptySet()).toMutableSet()

            likedTipIds.add(tipId)
            sharedPref.edit().putStringSet(Constant.LIKED_TIP_IDs, likedTipIds.toSet()).commit();
        }

        fun getSubmitSurveyJson(submitSurvey: SubmitSurvey): JSONObject {

            val reqJson = JSONObject()

            var key = "title"
            addValue(reqJson, key, submitSurvey.title)

            key = "field_user_responses"
            addValue(reqJson, key, submitSurvey.field_user_responses)

            key = "field_survey_poll_reference"
            addValue(reqJson, key, submitSurvey.field_survey_poll_reference)

            key = "field_user_age_group"
            addValue(reqJson, key, submitSurvey.field_user_age_group)

            key = "field_country"
            addValue(reqJson, key, submitSurvey.field_country)

            key = "field_education_level"
            addValue(reqJson, key, submitSurvey.field_education_level)

            key = "field_extra_profile_data"
            addValue(reqJson, key, submitSurvey.field_extra_profile_data)

            key = "field_gender"
            addValue(reqJson, key, submitSurvey.field_gender)

            key = "field_unique_identifier"
            addValue(reqJson, key, submitSurvey.field_unique_identifier)

            return reqJson
        }

        /**
         * Request body for one poll answer. poll_id is taken from field_survey_poll_reference, the
         * same field getSubmitSurveyJson sends as field_survey_poll_reference.
         */
        fun getSubmitPollJson(submitSurvey: SubmitSurvey): JSONObject {
            val reqJson = JSONObject()
            var key = "question_id"
            addValue(reqJson, key, submitSurvey.question_id)

            key = "user_response_option"
            addValue(reqJson, key, submitSurvey.user_response_option)

            key = "poll_id"
            addValue(reqJson, key, submitSurvey.field_survey_poll_reference)

            return reqJson
        }

        /**
         * Taken surveys are tracked the same way as liked tips, under the literal key "SURVEY_ID"
         * in the same preferences file.
         */
        fun checkIfSurveyIsTaken(app: Context, surveyId: String): Boolean {
            val sharedPref = app.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE);
            val takenSurveyIds = sharedPref.getStringSet("SURVEY_ID", emptySet())

            return takenSurveyIds.contains(surveyId)
        }

        fun clearTakenSurveyList(app: Context) {
            val sharedPref = app.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE);
            sharedPref.edit().putStringSet("SURVEY_ID", emptySet()).commit();
        }

        fun updateTakenSurveyList(app: Context, surveyId: String) {
            val sharedPref = app.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
            // The stored set is copied before adding, for the same reason as in
            // updateLikedTipsList.
            val takenSurveyIds = sharedPref.getStringSet("SURVEY_ID", emptySet()).toMutableSet()

            takenSurveyIds.add(surveyId)
            sharedPref.edit().putStringSet("SURVEY_ID", takenSurveyIds.toSet()).commit();
        }

        /**
         * Expects a zero-based month, as Calendar and date pickers supply it, and returns
         * day-month-year with day and month padded to two digits. Month 0 and day 5 give day "05"
         * and month "01". The year is padded only when it is below 10.
         */
        fun getPeriodFormattedDate(year: Int, month: Int, dayOfMonth: Int): String {
            val strYear: String = year.toString()
            val strMonth: String = (month + 1).toString()
            val strDay: String = dayOfMonth.toString()

            val finalMonth: String = if (month < 9) "0" + (month + 1) else strMonth
            val finalDay: String = if (dayOfMonth < 10) "0$dayOfMonth" else strDay
            val finalYear: String = if (year < 10) "0$year" else strYear

            return "$finalDay-$finalMonth-$finalYear"
        }

        /**
         * A monthly reminder's day in calendar's month: a day the month lacks becomes its last day
         * (day 31 in February gives the 28th or 29th).
         */
        fun setMonthlyDay(calendar: Calendar, monthlyDay: Int) {
            calendar.set(Calendar.DAY_OF_MONTH, minOf(monthlyDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
        }

        /**
         * A field that holds its items separated by commas (image and video links, tags, names):
         * blanks around an item and empty items are dropped.
         */
        fun splitList(field: String?): List<String> =
            field.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }

        /**
         * Pads hour and minute to two digits each, so hour 7 and minute 5 give "07:05".
         */
        fun getReminderFormattedTime(hour: Int, min: Int): String {
            val strHour = hour.toString()
            val strMin = min.toString()
            val tmpHour = if (hour < 10) "0$hour" else strHour
            val tmpMin = if (min < 10) "0$min" else strMin
            return "$tmpHour:$tmpMin"
        }

        /**
         * Weekday initials paired with Calendar's day constants, starting on Sunday. "S" and "T"
         * each appear twice, so the int value is what tells days apart.
         */
        fun getWeekdayList(): List<WeekdayDetails> {
            return listOf(
                WeekdayDetails("S", Calendar.SUNDAY),
                WeekdayDetails("M", Calendar.MONDAY),
                WeekdayDetails("T", Calendar.TUESDAY),
                WeekdayDetails("W", Calendar.WEDNESDAY),
                WeekdayDetails("T", Calendar.THURSDAY),
                WeekdayDetails("F", Calendar.FRIDAY),
                WeekdayDetails("S", Calendar.SATURDAY)
            )
        }

        /**
         * Index 0 is empty so that Calendar's day constants, SUNDAY = 1 through SATURDAY = 7,
         * index the array directly. Any other code throws.
         */
        private fun getWeekdayFromCode(code: Int): String {
            return arrayOf(
                "",
                "Sunday",
                "Monday",
                "Tuesday",
                "Wednesday",
                "Thursday",
                "Friday",
                "Saturday"
            ).get(code)
        }

        /**
         * Labels indexed by a reminder's schedule value; getTime branches on the same indexes 0 to
         * 3.
         */
        val scheduleList: Array<String> = arrayOf("Daily", "Every other day", "Weekly", "Monthly")
        /**
         * Repeat-count labels; position 0 means one time.
         */
        val repeatCountList: Array<String> = arrayOf(
                    "1 Time",
                    "2 Times",
                    "3 Times",
                    "4 Times"
                )

        /**
         * Chooses the timing text for a reminder's schedule value. A value outside 0 to 3 gives
         * "".
         */
        private fun getTime(medicineReminder: ScheduleMedReminder, context: Context): String {
            return when (medicineReminder.schedule) {
                0 -> getDailyAlarmDetails(medicineReminder, context) // Daily
                1 -> getAlarmDetails(medicineReminder) // Every other day
                2 -> getWeeklyAlarmDetails(medicineReminder, context) // Weekly
                3 -> getMonthlyAlarmDetails(medicineReminder) // Monthly
                else -> ""
            }
        }

        /**
         * Lists the alarm time of every reminder row stored for this medicine, so times 08:00 and
         * 20:00 give "at 08:00, 20:00". It reads the database on the calling thread.
         */
        private fun getDailyAlarmDetails(
            medicineReminder: ScheduleMedReminder,
            context: Context
        ): String {
            val db: MhealthRoomDatabase = MhealthRoomDatabase.getAppDataBase(context)!!
            var alarmTime = ""
            for (reminder in db.scheduleMedReminderDAO()
                .getRemindersByMedId(medicineReminder.medId)) {
                alarmTime += "${reminder.alarmTime}, "
            }
            // Cutting off the last two characters removes the trailing ", ". This needs at least
            // one row; with none, the length goes negative and substring throws.
            alarmTime = alarmTime.substring(0, alarmTime.length - 2)
            alarmTime = "at $alarmTime"
            return alarmTime
        }

        /**
         * Joins the weekday names of all of this medicine's reminder rows and adds the passed
         * reminder's own time, for example "on Monday, Friday at 09:00". Like the daily variant,
         * it needs at least one row.
         */
        private fun getWeeklyAlarmDetails(
            medicineReminder: ScheduleMedReminder,
            context: Context
        ): String {
            val db: MhealthRoomDatabase = MhealthRoomDatabase.getAppDataBase(context)!!
            var alarmTime = ""
            for (reminder in db.scheduleMedReminderDAO()
                .getRemindersByMedId(medicineReminder.medId)) {
                alarmTime += getWeekdayFromCode(reminder.weekday) + ", "
            }
            alarmTime = alarmTime.substring(0, alarmTime.length - 2)
            alarmTime = "on $alarmTime at ${medicineReminder.alarmTime}"
            return alarmTime
        }

        private fun getAlarmDetails(medicineReminder: ScheduleMedReminder): String {
            return "at ${medicineReminder.alarmTime}"
        }

        /**
         * Adds an ordinal suffix to the monthly day. Only 1, 2 and 3 are matched, and every other
         * number gets "th"; day 2 at 09:00 gives "on 2nd 09:00".
         */
        private fun getMonthlyAlarmDetails(medicineReminder: ScheduleMedReminder): String {
            val strDay = medicineReminder.monthlyDay.toString()
            val firstPart = when (strDay) {
                "1" -> strDay + "st"
                "2" -> strDay + "nd"
                "3" -> strDay + "rd"
                else -> strDay + "th"
            }

            return "on $firstPart ${medicineReminder.alarmTime}"
        }

        fun showSnackBar(msg: String, rootView: View) {
            val snackbar =
                Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG)
            // The explicit 5000 ms duration replaces LENGTH_LONG, and the five-line limit lets
            // longer messages show in full instead of being cut to the default line count.
            snackbar.duration = 5000
            snackbar.view.setBackgroundColor(
                ContextCompat.getColor(
                    snackbar.context,
                    R.color.bg_holo
                )
            )
            val textView =
                snackbar.view.findViewById(R.id.snackbar_text) as TextView
            textView.setTextColor(
                ContextCompat.getColor(
                    snackbar.context,
                    R.color.colorRegularBlack
                )
            )
            textView.maxLines = 5
            snackbar.show()
        }

        /**
         * Fills the medicine detail sheet from reminder and shows it. Each view is asserted
         * non-null, so a layout missing one of these ids throws.
         */
        fun showBottomDialog(context: Context, reminder: ScheduleMedReminder) {
            val bottomSheetDialog = BottomSheetDialog(context)
            bottomSheetDialog.setContentView(R.layout.schedule_med_detail_layout)
            val tvMedName = bottomSheetDialog.findViewById<TextView>(R.id.medicineName)
            val tvPower = bottomSheetDialog.findViewById<TextView>(R.id.tvPower)
            val tvDose = bottomSheetDialog.findViewById<TextView>(R.id.tvDose)
            val tvFood = bottomSheetDialog.findViewById<TextView>(R.id.tvFood)
            val tvSchedule = bottomSheetDialog.findViewById<TextView>(R.id.tvSchedule)
            val tvInfo = bottomSheetDialog.findViewById<TextView>(R.id.tvInfo)

            tvMedName!!.text = reminder.medicineName
            tvPower!!.text = String.format(context.getString(R.string.power_mg_val), reminder.power_mg)
            tvDose!!.text = String.format(context.getString(R.string.dose_val), reminder.dose)

            // Stored dates use Constant.PERIOD_DATE_ID_FORMAT and are shown in
            // Constant.PERIOD_DATE_FORMAT. A date that does not parse throws, because nothing here
            // catches it.
            val inputFormat = SimpleDateFormat(Constant.PERIOD_DATE_ID_FORMAT)
            val outputFormat = SimpleDateFormat(Constant.PERIOD_DATE_FORMAT)
            val startDate =  outputFormat.format(inputFormat.parse(reminder.startDate))
            // An end date equal to the localized "endless" string shows no end. Any other end date
            // is parsed and shown after " to ".
            val endDate = if (reminder.endDate == context.getString(R.string.endless)) "" else {
                " to " + (outputFormat.format(inputFormat.parse(reminder.endDate)))
            }
            val time =
                getTime(
                    reminder,
                    context
                )
            val withFood = if (reminder.withFood)
                context.getString(R.string.with_food) else
                        context.getString(R.string.without_food)
            tvFood!!.text = withFood
            // The schedule value indexes scheduleList directly, so a value outside 0 to 3 throws
            // here, even though getTime above returns "" for it.
            val schedule = scheduleList[reminder.schedule]
            val scheduleTime = "$schedule from $startDate $endDate\n$time"
            tvSchedule!!.text = scheduleTime
            // An empty otherInfo is shown as "NA".
            if (reminder.otherInfo.length == 0) {
                tvInfo!!.text = "NA"
            } else {
                tvInfo!!.text = reminder.otherInfo
            }
            bottomSheetDialog.show()
        }
    }
}
