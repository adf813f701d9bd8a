/*
 * Turns a matching alarm broadcast into a start of NotificationService, passing the app name as
 * the title and a fixed reminder text as the subtitle; any other broadcast is ignored.
 */
package org.telnezo.mhsp.tuneme.utils.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * Receives the alarm AppUtils.setNotification schedules (extras "reason" = "notification" and
 * "timestamp" in ms) and has NotificationService post a reminder notification.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Kotlin's == is null-safe, so a missing extra is simply not a match. The timestamp extra
        // is not read here.
        if (intent.getStringExtra("reason") == "notification") {
            val serviceIntent = Intent(context, NotificationService::class.java)
            serviceIntent.putExtra(Constant.NOTIFICATION_TITLE, context.getString(R.string.app_name))
            serviceIntent.putExtra(Constant.NOTIFICATION_SUB_TITLE, context.getString(R.string.alarm_notification_text))
            // From API 26 a service started from the background must use startForegroundService.
            // The service then has to call startForeground promptly or the system stops it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        }
    }
}
