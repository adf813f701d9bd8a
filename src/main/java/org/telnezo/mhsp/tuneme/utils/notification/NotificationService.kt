/*
 * An IntentService that puts itself in the foreground as soon as it is created, then turns each
 * queued intent that has extras into one posted notification. The title, subtitle and type all
 * come from those extras. createChannel runs in onCreate before startForeground, so the channel
 * exists before any notification on API 26+ uses CHANNEL_ID. The type only chooses the small icon:
 * the appointment type gets the appointment icon, and any other value, null included, gets the
 * medication icon. Every posted notification reuses one id, so each replaces the one shown before.
 */
package org.telnezo.mhsp.tuneme.utils.notification

import android.annotation.SuppressLint
import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.activities.MainActivity
import org.telnezo.mhsp.tuneme.utils.Constant

/*
* Service to show appointment and medication notifications
* */

class NotificationService : IntentService("NotificationService") {

    /**
     * Every branch in onHandleIntent assigns this before notify reads it, so the lateinit access
     * there cannot fail.
     */
    private lateinit var mNotification: Notification
    /**
     * This is a single fixed id, so a second notification replaces the first rather than stacking.
     * It differs from the foreground id 1, so it never overwrites the foreground notification.
     */
    private val mNotificationId: Int = 1000

    /**
     * The NewApi lint warning is suppressed because the SDK check inside keeps the channel calls
     * to API 26 and above.
     */
    @SuppressLint("NewApi")
    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val context = applicationContext
            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel whose id already exists does not reset its importance, so calling
            // this on every onCreate leaves the channel settings the user already has in place.
            val mChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            mChannel.enableVibration(true)
            mChannel.setShowBadge(true)
            mChannel.enableLights(true)
            mChannel.lightColor = context.getColor(R.color.white)
            // The description is what users see for this channel in system settings.
            mChannel.description = getString(R.string.action_notification)

            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            mNotificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Both the foreground notification and every posted notification use CHANNEL_ID, which is why
     * the channel must exist before either is built.
     */
    companion object {
        const val CHANNEL_ID = "org.telnezo.mhsp.tuneme.notification.CHANNEL_ID"
        const val CHANNEL_NAME = "mHealth Notification"
    }

    override fun onCreate() {
        super.onCreate()
        // This uses id 1. A service started with startForegroundService must call startForeground
        // promptly, and onCreate runs before any intent is handled. From API 26 that notification
        // needs a channel and an icon, or the system rejects it.
        createChannel()
        startForeground(1, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.ic_noti_appointment).build() else Notification())
    }

    override fun onHandleIntent(intent: Intent?) {

        // An intent with no extras posts nothing, and IntentService still moves on to the next
        // queued intent.
        if (intent!=null && intent.extras != null)
        {
            val title = intent.extras!!.getString(Constant.NOTIFICATION_TITLE)
            val subtitle = intent.extras!!.getString(Constant.NOTIFICATION_SUB_TITLE)
            // A missing type comes back as null and falls into the medication branches below.
            val notificationType = intent.extras!!.getString(Constant.NOTIFICATION_TYPE)

            val context = applicationContext
            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // This local intent shadows the method parameter, and from here on only the activity
            // intent is used.
            val intent = Intent(this@NotificationService, MainActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("message", subtitle)
            intent.putExtra("notification", true)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Request code 0 with FLAG_UPDATE_CURRENT means a newer notification overwrites the
            // title and message that earlier ones will open. Targeting API 31+ requires a
            // mutability flag.
            val pendingIntentIndex =
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            // Only the pre-Oreo builders use this sound. On API 26+ the channel controls sound and
            // importance.
            val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // Here check if Build OS version is Oreo or above then create notification with builder using the NotificationChannel else without it.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The two Oreo branches differ only in the small icon. Both take their priority
                // and sound from the channel rather than the builder.
                if(notificationType == Constant.NOTIFICATION_TYPE_APPOINTMENT){
                    val builder = Notification.Builder(this, CHANNEL_ID)
                            .setContentIntent(pendingIntentIndex)
                            .setSmallIcon(R.drawable.ic_noti_appointment)
                            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                            .setAutoCancel(true)
                            .setContentTitle(title)
                            .setStyle(Notification.BigTextStyle().bigText(subtitle))
                            .setContentText(subtitle)
                    mNotification = builder.build()
                }else{
                    val builder = Notification.Builder(this, CHANNEL_ID)
                            .setContentIntent(pendingIntentIndex)
                            .setSmallIcon(R.drawable.ic_noti_medication)
                            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                            .setAutoCancel(true)
                            .setContentTitle(title)
                            .setStyle(Notification.BigTextStyle().bigText(subtitle))
                            .setContentText(subtitle)
                    mNotification = builder.build()
                }
            } else {
                // Before Oreo there is no channel, so priority MAX and the sound are set on each
                // notification to get the same high-importance behaviour.
                if(notificationType == Constant.NOTIFICATION_TYPE_APPOINTMENT){
                    val builder = Notification.Builder(this)
                            .setContentIntent(pendingIntentIndex)
                            .setSmallIcon(R.drawable.ic_noti_appointment)
                            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                            .setAutoCancel(true)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setContentTitle(title)
                            .setStyle(Notification.BigTextStyle().bigText(subtitle))
                            .setSound(notificationSound)
                            .setContentText(subtitle)
                    mNotification = builder.build()
                }else{
                    val builder = Notification.Builder(this)
                            .setContentIntent(pendingIntentIndex)
                            .setSmallIcon(R.drawable.ic_noti_medication)
                            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                            .setAutoCancel(true)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setContentTitle(title)
                            .setStyle(Notification.BigTextStyle().bigText(subtitle))
                            .setSound(notificationSound)
                            .setContentText(subtitle)
                    mNotification = builder.build()
                }

            }
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Posting under mNotificationId replaces any earlier appointment or medication
            // notification still on screen, so only the latest is visible.
            notificationManager.notify(mNotificationId, mNotification)
        }
    }
}
