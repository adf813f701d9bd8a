package org.telnezo.mhsp.tuneme.database.entity.notification

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A scheduled notification; isDisplayed turns true once it has been shown, and
 * notificationReqId holds the id of the work that shows it.
 */
@Entity(tableName = "notification")
class Notification(
    var title: String,
    var subTitile1: String,
    var subTitile2: String,
    var timeStr: String,
    var type: String,
    var notificationTime: String,
    var isDisplayed: Boolean,
    var notificationItemId: Int,
    var notificationReqId: String = ""
) {
    @PrimaryKey(autoGenerate = true)
    var notificationId: Int = 0
}
