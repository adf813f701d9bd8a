/*
 * Fills a form whose date comes from a calendar dialog and whose time comes from a time picker;
 * both are held in selectedDate and selectedTime until the save button runs. The save button
 * checks the fields in a fixed order and shows the first problem it finds as a toast. Only when
 * every check passes does saveAppointment insert the row, read it back to get its generated id,
 * schedule its notification and close the screen.
 */
package org.telnezo.mhsp.tuneme.activities.my_health

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_appointment_reminder_input.*
import kotlinx.android.synthetic.main.popup_period_date_input.*
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.my_health.AppointmentReminder
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * Takes an appointment's name, service centre, date and time, stores it and schedules its
 * notification one hour before (AppUtils.setScheduledNotificationAppointment).
 * The service centre can be typed freely; a name picked from the stored centres keeps its nid.
 */
class AppointmentReminderInputActivity : AppCompatActivity() {

    // Date in PERIOD_DATE_FORMAT and time as HH:mm (24 hours), the forms AppUtils reads back.
    private var selectedDate = ""
    private var selectedTime = ""

    /**
     * Wraps the base context with ViewPump before the layout is inflated, so this screen's views
     * are created through it.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appointment_reminder_input)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = getString(R.string.AppointmentReminder)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { finish() }

        // The centres are loaded once and used twice: their names feed the dropdown, and on save a
        // typed name is looked up among them to find its nid.
        val centres = MhealthRoomDatabase.getAppDataBase(applicationContext)!!.serviceCenterDetailDAO()
            .getAllContentForSearchScreen()
        // The dropdown only suggests names, so the field still accepts any text.
        edtServiceCenter.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, centres.map { it.field_name }))

        tvAppointmentDate.setOnClickListener { showDatePopup() }
        tvAppointmentTime.setOnClickListener { showTimePopup() }
        btnSaveAppointment.setOnClickListener {
            val name = edtAppointmentName.text.toString().trim()
            val centreName = edtServiceCenter.text.toString().trim()
            // The checks run in order and stop at the first one that fails. Each failing check
            // shows its toast and saves nothing.
            if (name.isEmpty()) {
                showToast(getString(R.string.enter_appointment_name))
            } else if (centreName.isEmpty()) {
                showToast(getString(R.string.enter_service_center))
            } else if (selectedDate.isEmpty() || selectedTime.isEmpty()) {
                showToast(getString(R.string.enter_appointment_date_time))
            } else if (!SimpleDateFormat(Constant.PERIOD_DATE_FORMAT + " " + Constant.MEDICINE_TIME_FORMAT_INPUT)
                    .parse("$selectedDate $selectedTime").after(Calendar.getInstance().time)) {
                // Reached when the parsed date and time is not strictly after now. The parsed
                // value has zero seconds, so choosing today's current minute lands at or before
                // now and is rejected.
                showToast(getString(R.string.appointment_time_past))
            } else {
                // Takes the first stored centre whose name equals the trimmed text exactly. A name
                // typed by hand that matches no centre is stored with "" as its id.
                val centreId = centres.firstOrNull { it.field_name == centreName }?.nid ?: ""
                // The date and time are passed in the order time, then date, which is the order
                // the constructor takes them.
                saveAppointment(AppointmentReminder(name, centreId, centreName, selectedTime, selectedDate, ""))
            }
        }
    }

    private fun saveAppointment(appointmentReminder: AppointmentReminder) {
        val appointmentReminderDAO = MhealthRoomDatabase.getAppDataBase(applicationContext)!!.appointmentReminderDAO()
        appointmentReminderDAO.insert(appointmentReminder)
        // insert returns nothing: the stored row, with its generated id, is the latest one.
        AppUtils.setScheduledNotificationAppointment(appointmentReminderDAO.getLatestAppointment()!!, applicationContext)
        showToast(getString(R.string.appointment_saved))
        finish()
    }

    private fun showDatePopup() {
        // Starts at today, so pressing Done without touching the calendar sets today's date.
        var enteredDt = DateFormat.format(Constant.PERIOD_DATE_FORMAT, Calendar.getInstance()).toString()
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog is not cancelable, so it closes only through Done or Close.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.popup_period_date_input)
        dialog.txtHeaderText.text = getString(R.string.appointment_date)
        // Days before today cannot be picked. An earlier time on today's date is still possible
        // here and is caught by the save check.
        dialog.calendarView.minDate = Calendar.getInstance().timeInMillis
        dialog.calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            enteredDt = AppUtils.getPeriodFormattedDate(year, month, dayOfMonth)
        }
        dialog.btnDone.setOnClickListener {
            // Only Done copies the picked date. Close leaves the earlier selection, or "", as it
            // was.
            selectedDate = enteredDt
            tvAppointmentDate.text = enteredDt
            dialog.dismiss()
        }
        dialog.txtClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun showTimePopup() {
        val now = Calendar.getInstance()
        // The picker shows a 12-hour clock (the last argument is false), but selectedTime is kept
        // in 24-hour form. For example, 2:05 PM is stored as "14:05" and converted back to 12-hour
        // text only for display.
        TimePickerDialog(this, R.style.DOBCalendarTheme, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
            selectedTime = AppUtils.getReminderFormattedTime(hourOfDay, minute)
            tvAppointmentTime.text = AppUtils.getTime12HourFormat(selectedTime)
        }, now[Calendar.HOUR_OF_DAY], now[Calendar.MINUTE], false).show()
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        // Reuses the main menu with the home item shown and the notification item hidden.
        menu.findItem(R.id.home).isVisible = true
        menu.findItem(R.id.notification).isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.home) {
            // The home menu item finishes with result code 2 and an empty intent. The toolbar's
            // back arrow finishes without setting any result.
            setResult(2, Intent())
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
