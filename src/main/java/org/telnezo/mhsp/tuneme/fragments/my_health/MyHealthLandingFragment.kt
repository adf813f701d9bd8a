/*
 * Drives a health landing screen with three sections: period tracking, medication reminders and
 * appointment reminders. Each section is shown either as an empty-state card or as a filled view.
 * onViewCreated first sets up the PeriodTrackerUtil instance, then wires the click handlers, then
 * fills each section. Taps launch input activities under separate request codes, and
 * onActivityResult uses those codes to refresh only the section that changed. Reminder adapters
 * report back through string callbacks: "add" opens an input screen, and any other value is
 * treated as an id whose scheduled work is cancelled before its rows are deleted and the list is
 * rebuilt.
 */
package org.telnezo.mhsp.tuneme.fragments.my_health

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import java.util.UUID
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.activities.MainActivity
import org.telnezo.mhsp.tuneme.activities.my_health.AppointmentReminderInputActivity
import org.telnezo.mhsp.tuneme.activities.my_health.PeriodTrackerInputActivity
import org.telnezo.mhsp.tuneme.activities.my_health.ScheduleMedReminderInputActivity
import org.telnezo.mhsp.tuneme.adapters.my_health.AppointmentReminderAdapter
import org.telnezo.mhsp.tuneme.adapters.my_health.ScheduleMedReminderAdapter
import org.telnezo.mhsp.tuneme.adapters.my_health.ScheduleMedReminderCardListener
import org.telnezo.mhsp.tuneme.api_controller.Listeners.Listener
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.my_health.ScheduleMedReminder
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant
import org.telnezo.mhsp.tuneme.utils.PeriodTrackerUtil

/**
 * Implements Listener so that the medication adapter, which is given this fragment in
 * setMedicineReminderUI, can route its add and delete events to onComplete.
 */
class MyHealthLandingFragment : BaseFragment(), Listener {

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var periodTrackerUtil: PeriodTrackerUtil
    /**
     * Assigned on every call to setMedicineReminderUI from a fresh database query.
     */
    lateinit var medicineReminderList: List<ScheduleMedReminder>
    /**
     * Both flags start true and are recomputed on each refresh; they only choose between the
     * empty-state and list views.
     */
    private var isMedicationReminderEmpty = true
    private var isAppointsReminderEmpty = true

    /**
     * These three codes tell onActivityResult which input screen returned, so they must stay
     * distinct from each other.
     */
    private val REQ_CODE_PERIOD_TRACKER = 100
    private val REQ_CODE_MEDICINE_REMINDER = 200
    private val REQ_CODE_APPOINTMENT_REMINDER = 300
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_my_health_landing, container, false)
        // Needed for onCreateOptionsMenu to run, which is where the toolbar items are hidden or
        // shown for this screen.
        setHasOptionsMenu(true)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.setTitle(getString(R.string.menu_my_health))
        // Must be assigned before the setup calls below, because setupPeriodTrackingUI reads it
        // straight away; activity!! throws if the fragment is not attached.
        periodTrackerUtil = PeriodTrackerUtil(activity!!)

        initListener()
        setupPeriodTrackingUI()
        setMedicineReminderUI()
        setupAppointmentUI()
    }

    private fun initListener() {
        requireView().findViewById<Button>(R.id.btnLogPeriod)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(view: View?) {
                    //analytics
                    AppUtils.trackScreen(
                        Constant.MENSTRUAL_TRACKER,
                        activity as AppCompatActivity
                    )

                    // The button label doubles as state. setPeriodDetails writes EndPeriod while
                    // the last period is still open, so a matching label opens the end-date popup
                    // and any other label opens the start-date popup. Both sides read the same
                    // string resource, so the comparison holds in any locale.
                    val btnText = requireView().findViewById<Button>(R.id.btnLogPeriod).text.toString()
                    if (btnText.equals((activity as AppCompatActivity).getString(R.string.EndPeriod))) {
                        periodTrackerUtil.showEndDatePopup((activity as AppCompatActivity).getString(R.string.EnterEndDate), periodTrackerListener )
                    } else {
                        periodTrackerUtil.showStartDatePopup((activity as AppCompatActivity).getString(R.string.EnterStartDate), periodTrackerListener)
                    }
                }
            })

        //Period Tracker
        requireView().findViewById<LinearLayout>(R.id.llShowPeriod).setOnClickListener { AppUtils.addFragment(activity!!, PeriodListFragment(),true,"") }

        requireView().findViewById<ImageView>(R.id.imgAddPeriod)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(view: View?) {
                    //analytics
                    AppUtils.trackScreen(
                        Constant.MENSTRUAL_TRACKER,
                        activity as AppCompatActivity
                    )

                    val intent = Intent(activity as Context, PeriodTrackerInputActivity::class.java)
                    // The chosen dates come back to onActivityResult under
                    // REQ_CODE_PERIOD_TRACKER, where they are saved.
                    startActivityForResult( intent, REQ_CODE_PERIOD_TRACKER )
                }
            })

        //Medication Reminder
        requireView().findViewById<CardView>(R.id.cardMedicationReminderEmpty).setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                //analytics
                AppUtils.trackScreen(
                    Constant.OTHER_HEALTH_TOOL,
                    activity as AppCompatActivity
                )

                val intent = Intent(activity as Context, ScheduleMedReminderInputActivity::class.java)
                startActivityForResult( intent, REQ_CODE_MEDICINE_REMINDER )
            }
        })

        //Appointment Reminder
        requireView().findViewById<CardView>(R.id.cardAppointsReminderEmpty).setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                //analytics
                AppUtils.trackScreen(
                    Constant.OTHER_HEALTH_TOOL,
                    activity as AppCompatActivity
                )

                val intent = Intent(activity as Context, AppointmentReminderInputActivity::class.java)
                startActivityForResult( intent, REQ_CODE_APPOINTMENT_REMINDER )
            }
        })
    }

    /**
     * Handles results from all three input activities; each branch refreshes only the section tied
     * to its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // This check runs before the request-code branches, so result code 2 from any launched
        // screen resets the menu to item 0. The cast throws if the host is not MainActivity.
        if (resultCode == 2) {
            //switch the menu selection back to home
            (activity as MainActivity).setMenuChecked(0)
        }

        if (requestCode == REQ_CODE_PERIOD_TRACKER ) {
            // Only result code 1 with data saves anything. Missing day counts fall back to the
            // Constant defaults, but a missing SELECTED_DATE makes the !! below throw.
            if (resultCode == 1 && data != null ) {
                val selectedDate = data.getStringExtra(Constant.SELECTED_DATE)
                val periodDays = data.getIntExtra(Constant.NO_OF_PERIOD_DAYS, Constant.DEFAULT_NO_OF_PERIOD_DAYS)
                val cycleDays = data.getIntExtra(Constant.NO_OF_CYCLE_DAYS, Constant.DEFAULT_NO_OF_CYCLE_DAYS)

                periodTrackerUtil.insertPeriodDetails( selectedDate!!, periodDays, cycleDays )

                setupPeriodTrackingUI()
            }
        }

        // The medication and appointment lists are reloaded whatever the result code, so a
        // cancelled input screen still triggers a fresh query.
        if (requestCode == REQ_CODE_MEDICINE_REMINDER) {
                setMedicineReminderUI()
        }

        if (requestCode == REQ_CODE_APPOINTMENT_REMINDER) {
                setupAppointmentUI()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Hides the notification item and shows the home item while this fragment is on screen.
        menu.findItem(R.id.notification).setVisible(false)
        menu.findItem(R.id.home).setVisible(true)
    }

    /**
     * Passed to every PeriodTrackerUtil popup; its updateUI callback redraws the period section
     * after a popup changes the stored data.
     */
    var periodTrackerListener: PeriodTrackerUtil.OnPeriodPopUpListener = object : PeriodTrackerUtil.OnPeriodPopUpListener{
        override fun updateUI() {
            setupPeriodTrackingUI()
        }
    }

     /**
      * Queries all reminders synchronously on the calling thread. It builds a new horizontal
      * adapter on every call, so refreshes replace the adapter instead of updating the old one.
      */
     fun setMedicineReminderUI() {
         val db = MhealthRoomDatabase.getAppDataBase(activity!!)
         medicineReminderList = db!!.scheduleMedReminderDAO().getAllReminders()
         isMedicationReminderEmpty = medicineReminderList.isEmpty()

         requireView().findViewById<RecyclerView>(R.id.lstMedicineReminder).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
         // The adapter receives this fragment as its Listener, which sends its "add" and delete
         // events to onComplete. A tap on a card opens the bottom dialog for that reminder.
         val medicineAdapter = ScheduleMedReminderAdapter( activity!!, this,  object : ScheduleMedReminderCardListener {
             override fun onMedCardClicked(scheduleMedReminder: ScheduleMedReminder) {
                 AppUtils.showBottomDialog( context!!, scheduleMedReminder )
             }
         })
         requireView().findViewById<RecyclerView>(R.id.lstMedicineReminder).adapter = medicineAdapter
         medicineAdapter.setMedicineReminderList(medicineReminderList)


         // With an empty list, for example zero rows, the empty card and the no-reminder text are
         // shown and the list is hidden. With one or more rows, the list is shown and both empty
         // views are hidden.
         if ( isMedicationReminderEmpty ) {
             requireView().findViewById<CardView>(R.id.cardMedicationReminderEmpty).visibility = View.VISIBLE
             requireView().findViewById<TextView>(R.id.txtNoReminder).visibility = View.VISIBLE
             requireView().findViewById<RecyclerView>(R.id.lstMedicineReminder).visibility = View.GONE
         } else {
             requireView().findViewById<CardView>(R.id.cardMedicationReminderEmpty).visibility = View.GONE
             requireView().findViewById<TextView>(R.id.txtNoReminder).visibility = View.GONE
             requireView().findViewById<RecyclerView>(R.id.lstMedicineReminder).visibility = View.VISIBLE
         }
     }

     /**
      * Same pattern as the medication section, but the list is vertical and the adapter's callback
      * is handled inline here instead of in onComplete.
      */
     fun setupAppointmentUI() {
         val db = MhealthRoomDatabase.getAppDataBase(activity!!)
         val appointmentReminderList = db!!.appointmentReminderDAO().getAllAppointments()
         isAppointsReminderEmpty = appointmentReminderList.isEmpty()

         requireView().findViewById<RecyclerView>(R.id.lstAppointmentReminder).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
         val appointmentAdapter = AppointmentReminderAdapter( activity!!, object: Listener {
             override fun onComplete(response: String) {
                // Any response other than "add" is parsed as an integer reminder id; a non-numeric
                // string makes toInt throw NumberFormatException.
                if ( response.equals("add") ) {
                   startActivityForResult(Intent(activity as Context, AppointmentReminderInputActivity::class.java), REQ_CODE_APPOINTMENT_REMINDER)
                } else {
                   //delete the appointment reminder and its scheduled notifications
                   val db = MhealthRoomDatabase.getAppDataBase(activity!!)
                   val appointmentReminderDAO = db!!.appointmentReminderDAO()
                   val notificationDAO = db.notificationDAO()

                    // The notifications are looked up by reminder id before the reminder itself is
                    // deleted. For each one, its notificationReqId is parsed as a UUID, which
                    // throws IllegalArgumentException if malformed, its scheduled job is
                    // cancelled, and its row is removed.
                    val notificationList =  notificationDAO.getNotificationByReminderItemId(response.toInt(), Constant.NOTIFICATION_TYPE_APPOINTMENT)
                    for (i in 0..notificationList.size - 1) {
                        val notificationReqId = notificationList[i].notificationReqId
                        val uuid = UUID.fromString(notificationReqId)
                        AppUtils.deleteScheduledNotification(uuid)
                        notificationDAO.deleteNotification(notificationList[i].notificationId!!)
                    }

                   appointmentReminderDAO.deleteAppointmentReminder(response.toInt())

                   // Calls this method again, so the list is re-queried and a new adapter is bound
                   // without the deleted entry.
                   setupAppointmentUI()
               }
             }
         })
         requireView().findViewById<RecyclerView>(R.id.lstAppointmentReminder).adapter = appointmentAdapter
         appointmentAdapter.setAppointmnetList(appointmentReminderList)


         if ( isAppointsReminderEmpty ) {
             requireView().findViewById<CardView>(R.id.cardAppointsReminderEmpty).visibility = View.VISIBLE
             requireView().findViewById<RecyclerView>(R.id.lstAppointmentReminder).visibility = View.GONE
         } else {
             requireView().findViewById<CardView>(R.id.cardAppointsReminderEmpty).visibility = View.GONE
             requireView().findViewById<RecyclerView>(R.id.lstAppointmentReminder).visibility = View.VISIBLE
         }
     }

     /**
      * Shows the empty period card when PeriodTrackerUtil reports no data; otherwise it shows the
      * filled card and fills in its details.
      */
     fun setupPeriodTrackingUI() {
         if (!periodTrackerUtil.isPeriodDataAvailable()) {
             requireView().findViewById<CardView>(R.id.cardPeriodTrackerEmpty).visibility = View.VISIBLE
             requireView().findViewById<CardView>(R.id.cardPeriodTrackerFilled).visibility = View.GONE
         } else {
            requireView().findViewById<CardView>(R.id.cardPeriodTrackerEmpty).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.cardPeriodTrackerFilled).visibility = View.VISIBLE

            setPeriodDetails()
         }
     }

     /**
      * The lint check is suppressed because the duration text is built by string concatenation
      * below.
      */
     @SuppressLint("SetTextI18n")
     fun setPeriodDetails() {
         // The label set here is what the btnLogPeriod click handler compares against to choose
         // between the end-date and start-date popups.
         if (!periodTrackerUtil.isLastPeriodEnded()) {
             requireView().findViewById<Button>(R.id.btnLogPeriod).setText(activity!!.getString(R.string.EndPeriod))
         } else {
             requireView().findViewById<Button>(R.id.btnLogPeriod).setText(activity!!.getString(R.string.StartPeriod))
         }

         //Average Period Days
         requireView().findViewById<TextView>(R.id.txtValLastPeriodDuration).setText(periodTrackerUtil.getAvgPeriodLength() + activity!!.getString(R.string.days))


         //Next Period Days
         val diffInDays = periodTrackerUtil.getNextPeriodDays()
         // The day count is shown as a plain number. A negative value, for example -3, is
         // displayed as "-3" and also opens the forgot-period popup, which redraws this section
         // through periodTrackerListener.
         requireView().findViewById<TextView>(R.id.txtNextPeriodDays).setText(diffInDays.toString())

         if ( diffInDays < 0 ) {
             periodTrackerUtil.showForgotPeriodPopup(periodTrackerListener)
         }

     }

    /**
     * Callback from the medication adapter. "add" opens the medication input screen. Any other
     * response is used as a medicine id string, without converting it to a number as the
     * appointment path does.
     */
    override fun onComplete(response: String) {
        if ( response.equals("add") ) {
            startActivityForResult(Intent(activity as Context, ScheduleMedReminderInputActivity::class.java), REQ_CODE_MEDICINE_REMINDER)
        } else {
            //delete whole medication reminder
            val db = MhealthRoomDatabase.getAppDataBase(activity!!)
            val mScheduleMedReminderDAO = db!!.scheduleMedReminderDAO()
            val scheduleMedReminderList = mScheduleMedReminderDAO.getRemindersByMedId(response)

            // Every reminder row under that medicine id has its WorkManager job cancelled through
            // its workReqId before all the rows are deleted together. For example, three dose
            // times mean three cancelled jobs and then one bulk delete.
            for (i in 0..scheduleMedReminderList.size - 1) {
                val workReqId = scheduleMedReminderList[i].workReqId

                //cancel scheduled reminder work
                WorkManager.getInstance(activity!!).cancelWorkById(UUID.fromString(workReqId))
            }
            mScheduleMedReminderDAO.deleteRemindersByMedId(response)

            // Re-queries the database so the deleted medicine disappears, and switches to the
            // empty-state card if no reminders remain.
            setMedicineReminderUI()
        }
    }
}
