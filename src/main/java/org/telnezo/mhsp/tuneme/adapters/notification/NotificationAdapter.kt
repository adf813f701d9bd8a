/*
 * Shows stored notifications as rows in a RecyclerView and lets the user swipe a row left to
 * reveal a delete button. The list is filled by replacing its contents through
 * setNotificationList, and each bind sets the row's icon, texts and formatted time, then attaches
 * click and touch listeners. Deleting removes the record from the Room database and from the
 * adapter's own list, then tells the owning fragment when nothing is left. The swipe coordinates
 * are adapter fields, so every row's touch listener reads and writes the same four values.
 */
package org.telnezo.mhsp.tuneme.adapters.notification

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.notification.Notification
import org.telnezo.mhsp.tuneme.fragments.notification.NotificationFragment
import org.telnezo.mhsp.tuneme.utils.Constant

class NotificationAdapter(val notificationFragment: NotificationFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var notificationList: ArrayList<Notification> = ArrayList<Notification>()
    /**
     * Read once at construction, so the fragment must already be attached to an activity when the
     * adapter is created, or the non-null assertion throws.
     */
    private var activity: FragmentActivity = notificationFragment.activity!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ContentListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false))
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as ContentListViewHolder).bindView(notificationList[position],position)
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter until this is called again.
     */
    fun setNotificationList(notificationList: List<Notification>) {
        this.notificationList.clear()
        this.notificationList.addAll(notificationList)
        notifyDataSetChanged()
    }

    val logTag = "ActivitySwipeDetector"
    /**
     * Compared against touch coordinates in pixels, so a horizontal move must be longer than 100
     * pixels to count as a swipe.
     */
    val MIN_DISTANCE = 100
    private var downX = 0f
    private var upX = 0f
    private var downY = 0f
    private var upY = 0f

    inner class ContentListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(notification:Notification,position:Int) {

            // Any type other than the medicine constant gets the appointment icon.
            if(notification.type == Constant.NOTIFICATION_TYPE_MEDICINE){
                itemView.findViewById<ImageView>(R.id.imgNotification).setImageResource(R.drawable.ic_noti_medication)
            }
            else{
                itemView.findViewById<ImageView>(R.id.imgNotification).setImageResource(R.drawable.ic_noti_appointment)
            }
            itemView.findViewById<TextView>(R.id.txtHeader).setText(notification.title)
            itemView.findViewById<TextView>(R.id.txtShortDesc1).setText(notification.subTitile1)
            itemView.findViewById<TextView>(R.id.txtShortDesc2).setText(notification.subTitile2)
            // The notification time is read as milliseconds since the epoch and formatted with the
            // pattern from Constant in the default locale.
            val simpleDateFormat = SimpleDateFormat(Constant.MEDICINE_TIME_FORMAT_TARGET)
            itemView.findViewById<TextView>(R.id.txtTime).setText(
                    simpleDateFormat.format(
                    Date(
                            notification.notificationTime.toLong()
                    )
                ))

            // A reused row would otherwise keep the delete button its last item was swiped open to
            itemView.findViewById<RelativeLayout>(R.id.rlDel).setVisibility(View.GONE)
            itemView.findViewById<RelativeLayout>(R.id.rlDel).setOnClickListener {
                // A null database instance is turned into an exception, so the row is not removed
                // from the list.
                val db = MhealthRoomDatabase.getAppDataBase(activity) ?: throw NullPointerException()
                db.notificationDAO().deleteNotification(notification.notificationId)
                // The position is the one captured at bind time. The full rebind that follows
                // gives every remaining row a fresh position, so later deletes remove the right
                // item.
                notificationList.removeAt(position)
                notifyDataSetChanged()
                if(notificationList.size <=0) {
                    notificationFragment.showNoItemLayout()
                }
            }

            // A horizontal swipe shows or hides the delete button
            itemView.findViewById<RelativeLayout>(R.id.rlNotiContainer).setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.getAction()) {
                        // Consuming the down event lets this listener receive the rest of the
                        // gesture, including the up event.
                        MotionEvent.ACTION_DOWN -> {
                            downX = event.getX()
                            downY = event.getY()
                            return true
                        }
                        MotionEvent.ACTION_UP -> {
                            upX = event.getX()
                            upY = event.getY()
                            val deltaX: Float = downX - upX
                            val deltaY: Float = downY - upY


                            //swipe horizontal?
                            if (abs(deltaX) > MIN_DISTANCE) {
                                // left or right
                                if (deltaX < 0) {
                                    itemView.findViewById<RelativeLayout>(R.id.rlDel).setVisibility(View.GONE)
                                    return true
                                }
                                if (deltaX > 0) {
                                    itemView.findViewById<RelativeLayout>(R.id.rlDel).setVisibility(View.VISIBLE)
                                    return true
                                }
                            }
                            return false


                        }
                    }
                    // Move, cancel and any other actions are not consumed.
                    return false
                }
            })
        }

    }

}
