/*
 * Checks the notification screen against the database. Three appointment notifications are stored,
 * and only the two flagged as shown may be listed, in insertion order. Each first row is then
 * swiped left to reveal its delete button, swiped right to hide it, swiped left again and deleted.
 * This repeats until the table is empty and the empty message replaces the list.
 */
package org.telnezo.mhsp.tuneme.shell

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.TestSupport
import org.telnezo.mhsp.tuneme.TestSupport.waitFor
import org.telnezo.mhsp.tuneme.database.entity.notification.Notification
import org.telnezo.mhsp.tuneme.fragments.notification.NotificationFragment
import org.telnezo.mhsp.tuneme.utils.Constant

@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    @After
    fun tearDown() = TestSupport.forgetDatabase()

    /**
     * Sends only a down event at fromX and an up event at toX 50 ms later, at the same height,
     * with no moves in between, so the row must judge the swipe from these two points; 300 to 150
     * is leftward.
     */
    private fun swipe(view: View, fromX: Float, toX: Float) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 10f, 0))
    }

    @Test
    fun theShownNotificationsAreListedAndEachSwipedAndDeletedUntilNoneIsLeft() {
        val main = startHome()
        val dao = TestSupport.db().notificationDAO()
        // The boolean is the shown flag; the row marked false must never reach the list.
        for ((title, shown) in listOf("Clinic visit" to true, "Check-up" to true, "Not yet due" to false)) {
            dao.insert(Notification(title, "12-05-2025  10:00 AM", "Avaland centre", "10:00",
                Constant.NOTIFICATION_TYPE_APPOINTMENT, "1747044000000", shown, 1))
        }
        shadowOf(main).clickMenuItem(R.id.notification)
        waitFor("the notifications") { screen(main) is NotificationFragment }
        val page = screen(main)!!.requireView()
        val list = page.findViewById<RecyclerView>(R.id.rvNotification)
        assertEquals(listOf("Clinic visit", "Check-up"),
            (0..1).map { row(list, it).findViewById<TextView>(R.id.txtHeader).text.toString() })

        // After a delete, the next notification moves up to position 0, so each pass works on row
        // 0.
        repeat(2) {
            val item = row(list, 0)
            val delete = item.findViewById<View>(R.id.rlDel)
            assertEquals(View.GONE, delete.visibility)
            swipe(item.findViewById(R.id.rlNotiContainer), 300f, 150f)
            assertEquals(View.VISIBLE, delete.visibility)
            swipe(item.findViewById(R.id.rlNotiContainer), 150f, 300f)
            assertEquals(View.GONE, delete.visibility)
            swipe(item.findViewById(R.id.rlNotiContainer), 300f, 150f)
            delete.performClick()
            // Gives the delete time to leave both the table and the list before the next pass or
            // the final checks.
            TestSupport.idle(100)
        }
        assertTrue(dao.getAllNotification().isEmpty())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.txtNoNotification).visibility)
        assertEquals(View.GONE, list.visibility)
    }
}
