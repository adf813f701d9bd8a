package org.telnezo.mhsp.tuneme.utils.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.activities.MainActivity
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase

/**
 * Broadcast Receiver which triggers Notification with respect of the reminderId
 */
class MedReminderNotificationReceiver : BroadcastReceiver() {

    lateinit var context: Context
    private lateinit var mNotification: Notification

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent throws here.
        this.context = context!!
        onHandleIntent(intent!!)
    }


    /*
    *  Pick the reminder id from Intent
    * */
    private fun onHandleIntent(intent: Intent) {
        // On Oreo and above a notification posted to a channel that does not exist is not shown,
        // so the channel is created first. Repeating the call with the same id does not add a
        // second channel.
        createChannel()

        // A missing extra yields reminder id 0.
        val reminderId = intent.getIntExtra("REMINDER_ID", 0)
        // show notification with respect of reminder id
        showNotification(reminderId)
    }

    /* Get and Show the notification with respect of the reminder id */
    private fun showNotification(reminderId: Int) {
        val appDB = MhealthRoomDatabase.getAppDataBase(context)!!
        val reminder = appDB.scheduleMedReminderDAO().getReminderByReminderId(reminderId)
        /*
        * Notification Detail
        * */
        val title = reminder.medicineName
        val subtitle = reminder.otherInfo

        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("message", subtitle)
        intent.putExtra("notification", true)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The reminder id is the request code, so each reminder has its own PendingIntent and its
        // notification opens its own title and message; FLAG_UPDATE_CURRENT refreshes a repeat's.
        // Targeting API 31+ requires a mutability flag.
        val pendingIntentIndex =
            PendingIntent.getActivity(context, reminder.scheduleMedReminderId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val resources = context.resources
        val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // For example, name "A", power_mg 500 and dose 2 give "A,  500 mg  |  2 dose".
        val lastItemMessage =  reminder.medicineName +
                ",  " + reminder.power_mg + " mg  |  " + reminder.dose +
                " dose"

        // For example, withFood true and otherInfo "x" give "With Food,  x", with two spaces
        // because both pieces carry one.
        val bigTextStyle: String = if(reminder.withFood) {
            "With Food, " + " " + reminder.otherInfo
        } else{
            "Without Food, " + " " + reminder.otherInfo

        }

        //         Here check if Build OS version is Oreo or above then create notification with builder using the NotificationChannel else without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id must match the one in createChannel. On Oreo and above, sound and importance
            // come from that channel, not from this builder.
            val builder = Notification.Builder(context, "CHANNEL_ID_101")
                    .setContentIntent(pendingIntentIndex)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setContentTitle(lastItemMessage)
                    .setStyle(Notification.BigTextStyle().bigText(bigTextStyle))
                    .setContentText(bigTextStyle)
            mNotification = builder.build()
        } else {
            // Before Oreo there are no channels, so priority and sound are set on each
            // notification.
            val builder = Notification.Builder(context)
                    .setContentIntent(pendingIntentIndex)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentTitle(lastItemMessage)
                    .setStyle(Notification.BigTextStyle().bigText(bigTextStyle))
                    .setSound(notificationSound)
                    .setContentText(bigTextStyle)
            mNotification = builder.build()
        }

        // Posting with the reminder id means a repeat for the same reminder replaces its earlier
        // notification, while different reminders appear side by side.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // unique id for each notification.
        notificationManager.notify(reminder.scheduleMedReminderId, mNotification)
    }

    /* This will execute only on Oreo and above */
    @SuppressLint("NewApi")
    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appContext = context.applicationContext
            val mNotificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Once a channel exists, the system keeps the user's copy of its sound, vibration and
            // light settings, so later changes here do not reach existing installs.
            val mChannel = NotificationChannel("CHANNEL_ID_101",
                    "CHANNEL_NAME_101", NotificationManager.IMPORTANCE_HIGH)

            val audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
            val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) // for Adding reminder sound

            mChannel.enableVibration(true)
            mChannel.setShowBadge(true)
            mChannel.enableLights(true)
            mChannel.lightColor = appContext.getColor(R.color.white)
            mChannel.description = "not_description"
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            mChannel.setSound(alarmSound, audioAttributes)
            mNotificationManager.createNotificationChannel(mChannel)
        }
    }
}
