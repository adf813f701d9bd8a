/*
 * Room access to the notification table. Rows are inserted when scheduled, then updated by
 * notificationId as they get a time or a work id, or are shown. They are read back by id, by
 * source item and type, or as the list of shown ones.
 */
package org.telnezo.mhsp.tuneme.database.dao.notification

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.notification.Notification

@Dao
interface NotificationDAO {

    /**
     * Returns the new row id, or -1 when the row was skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(notification: Notification): Long

    /**
     * After this update the row appears in getAllNotification.
     */
    @Query("UPDATE notification SET isDisplayed = 1  WHERE notificationId= :notificationId")
    fun updateNotificationDisplayFlag(notificationId: Int)

    @Query("UPDATE notification SET notificationTime = :time  WHERE notificationId= :notificationId")
    fun updateNotificationTime(notificationId: Int, time: String)

    @Query("UPDATE notification SET notificationReqId = :reqId  WHERE notificationId= :notificationId")
    fun updateNotificationReqId(notificationId: Int, reqId: String)

    /**
     * Rows are removed by id, while deleteAllNotification clears shown and pending rows alike.
     */
    @Query("DELETE FROM notification WHERE  notificationId = :notificationId")
    fun deleteNotification(notificationId: Int)

    @Query("DELETE FROM notification")
    fun deleteAllNotification()

    /**
     * Only the notifications already shown.
     */
    @Query("SELECT * from notification Where isDisplayed = 1")
    fun getAllNotification(): List<Notification>

    @Query("SELECT * from notification where notificationId = :notificationId")
    fun getNotificationById(notificationId: Int): Notification

    /**
     * Matches on both the source item id and type, and returns every notification for that pair.
     */
    @Query("SELECT * from notification where notificationItemId = :reminderItemId AND type = :type")
    fun getNotificationByReminderItemId(reminderItemId: Int, type: String): List<Notification>
}
