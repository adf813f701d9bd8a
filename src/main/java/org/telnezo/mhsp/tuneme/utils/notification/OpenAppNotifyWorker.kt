/*
 * Marks one stored notification as displayed and starts NotificationService to show it. The
 * notification id comes from the work input data, and the row is loaded through NotificationDAO.
 * Its type, title and subtitle are passed to the service as intent extras. The work always returns
 * success once the service start call returns.
 */
package org.telnezo.mhsp.tuneme.utils.notification

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.dao.notification.NotificationDAO
import org.telnezo.mhsp.tuneme.database.entity.notification.Notification
import org.telnezo.mhsp.tuneme.utils.Constant

class OpenAppNotifyWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    val context:Context?

    init {
        context = appContext
    }

    override fun doWork(): Result {

        var notifyItemId = inputData.getInt(Constant.NOTIFICATION_ITEM_ID, 0)
        // A missing key yields 0, and that value is still used as the id for the lookup and the
        // flag update.
        var notifyId = inputData.getInt(Constant.NOTIFICATION_ID, 0)


        // LAUNCH NOTIFICATION SERVICE
        var db: MhealthRoomDatabase = MhealthRoomDatabase.getAppDataBase(context!!)!!
        val notificationDAO: NotificationDAO = db.notificationDAO()
        var notification:Notification = notificationDAO.getNotificationById(notifyId)

        // The display flag is written before the service is started, so the row counts as shown
        // even if showing it later fails.
        notificationDAO.updateNotificationDisplayFlag(notifyId)

        val launchServiceIntent = Intent(context, NotificationService::class.java)
        launchServiceIntent.putExtra(Constant.NOTIFICATION_TYPE, notification.type)
        launchServiceIntent.putExtra(Constant.NOTIFICATION_TITLE, notification.title)
        launchServiceIntent.putExtra(Constant.NOTIFICATION_SUB_TITLE, notification.subTitile1)
        // On API 26 and later, a service started from the background must go through
        // startForegroundService and then call startForeground within the platform's time limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(launchServiceIntent)
        } else {
            context.startService(launchServiceIntent)
        }

        return Result.success()
    }


}
