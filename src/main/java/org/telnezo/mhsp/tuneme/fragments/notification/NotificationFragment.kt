/*
 * Reads every stored notification from the Room database synchronously in onViewCreated and shows
 * them in a RecyclerView, or the empty-state text when there are none. The NotificationAdapter
 * gets this fragment so it can call back into it, and showNoItemLayout swaps the list for the
 * text. The options menu hides the notification action and shows home.
 */
package org.telnezo.mhsp.tuneme.fragments.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.notification.NotificationAdapter
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.fragments.BaseFragment

/**
 * The notifications already shown to the user. Swiping a row left reveals its delete button; the
 * adapter calls showNoItemLayout when the last one is deleted.
 */
class NotificationFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before the view exists so the host calls onCreateOptionsMenu below for this screen.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.action_notification)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvNotification)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter needs the fragment attached when it is created
        val adapter = NotificationAdapter(this)
        recyclerView.adapter = adapter
        // The database getter's result is force-unwrapped, so a null database throws here; the
        // query runs on the calling thread.
        val notifications = MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!
            .notificationDAO().getAllNotification()
        // With no rows the adapter is never given a list, and the list view is hidden instead.
        if (notifications.isEmpty()) {
            showNoItemLayout()
        } else {
            adapter.setNotificationList(notifications)
        }
    }

    fun showNoItemLayout() {
        // requireView throws IllegalStateException once the view is destroyed, so callers such as
        // the adapter may only use this while the screen is shown.
        requireView().findViewById<RecyclerView>(R.id.rvNotification).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txtNoNotification).visibility = View.VISIBLE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
