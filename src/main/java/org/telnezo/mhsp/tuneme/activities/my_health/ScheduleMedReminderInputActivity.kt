/*
 * Collects a medicine reminder from a form (name, strength, dose, start and end dates, and one of
 * four schedules with its times) and, once valid, stores one or more ScheduleMedReminder rows
 * through the Room DAO and enqueues a one-time WorkManager request for each row. The schedule
 * spinner swaps one of four reusable sub-forms into scheduleContainer and resets timeList, which
 * the time pickers and the alarm adapter then fill and validateDetails checks. saveReminder
 * inserts each row and reads it back to get its generated id. It then builds the first alarm
 * Calendar from the stored start date and time, and fireAlarm writes the work id and alarm date to
 * the row before enqueueing the work. After a save the form is reset and, on API 23 and later, the
 * user may be sent to battery-optimization settings; doneBtnClicked decides, through
 * checkDoneClicked, whether the screen closes at the end of that flow.
 */
package org.telnezo.mhsp.tuneme.activities.my_health

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_schedule_med_reminder_input.*
import kotlinx.android.synthetic.main.daily_med_reminder.view.*
import kotlinx.android.synthetic.main.dialog_delete_reminder.*
import kotlinx.android.synthetic.main.every_other_day_med_reminder.view.*
import kotlinx.android.synthetic.main.monthly_med_reminder.view.*
import kotlinx.android.synthetic.main.popup_period_date_input.*
import kotlinx.android.synthetic.main.weekly_med_reminder.view.*

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_health.AlarmTimeAdapter
import org.telnezo.mhsp.tuneme.adapters.my_health.WeekdayAdapter
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.dao.my_health.ScheduleMedReminderDAO
import org.telnezo.mhsp.tuneme.database.entity.my_health.ScheduleMedReminder
import org.telnezo.mhsp.tuneme.database.entity.my_health.WeekdayDetails
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant
import org.telnezo.mhsp.tuneme.utils.notification.ScheduleMedReminderNotifyWorker

class ScheduleMedReminderInputActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * The four schedule forms are inflated once in setScheduleViews and re-added to
     * scheduleContainer each time their schedule is chosen, so their widgets and listeners persist
     * across switches; the load functions need them assigned first.
     */
    lateinit var dailyView: View
    lateinit var weeklyView: View
    lateinit var monthlyView: View
    lateinit var everyOtherDayView: View
    private var toolbar: Toolbar? = null
    private lateinit var scheduleMedReminderDAO: ScheduleMedReminderDAO
    /**
     * True after Done, false after Save and add; checkDoneClicked reads it only after saving and
     * the battery-optimization prompt, to decide whether to finish.
     */
    var doneBtnClicked = false


    /**
     * Spinner position: 0 daily, 1 every other day, 2 weekly, 3 monthly; the initial -1 matches no
     * branch in validateDetails, so nothing is saved before a schedule is reported.
     */
    var selectedSchedule = -1
    /**
     * One slot per alarm time; a null slot means that time has not been picked. Daily resizes it
     * to its repeat count, and the other schedules use slot 0 only.
     */
    var timeList: Array<String?> = Array(1) { null }
    /**
     * Weekdays ticked in the weekly form, replaced by an empty list each time that form loads.
     */
    var selectedWeekdays = mutableListOf<WeekdayDetails>()
    /**
     * Day 1 to 31 from the monthly spinner (position plus one); it stays 0 until that spinner
     * reports a selection.
     */
    var selectedDayOfMonth = 0


    /**
     * Request code that onActivityResult matches to recognise the return from battery-optimization
     * settings.
     */
    private val IGNORE_BATTERY_OPTIMIZATION_REQUEST = 1002

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context routes this activity's view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_med_reminder_input)
        // The non-null assertion throws if the database getter returns null, so the screen cannot
        // open without the DAO.
        scheduleMedReminderDAO =
            MhealthRoomDatabase.getAppDataBase(applicationContext)!!.scheduleMedReminderDAO()
        setupToolbar()
        setScheduleSpinner()
        setScheduleViews()
        setListener()
    }

    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar!!.setIcon(null)
        actionBar.title = getString(R.string.MedicineReminder)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back)
        // Navigation just finishes with no result, unlike the home menu item, which sets result 2
        // first.
        toolbar!!.setNavigationOnClickListener { finish() }
    }

    private fun setScheduleViews() {
        // Inflated with no parent so each form can be attached to scheduleContainer later; with a
        // null root the layout parameters of its root element are not applied at inflation.
        dailyView = LayoutInflater.from(this).inflate(R.layout.daily_med_reminder, null)
        everyOtherDayView =
            LayoutInflater.from(this).inflate(R.layout.every_other_day_med_reminder, null)
        weeklyView = LayoutInflater.from(this).inflate(R.layout.weekly_med_reminder, null)
        monthlyView = LayoutInflater.from(this).inflate(R.layout.monthly_med_reminder, null)
    }

    private fun setListener() {
        tvStartDate.setOnClickListener(this)
        tvEndDate.setOnClickListener(this)
        btnDoneReminder.setOnClickListener(this)
        btnSaveAdd.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Matches by view reference against the synthetic properties bound to this layout.
        when (v) {
            tvStartDate -> {
                val msg = getString(R.string.select_start_date)
                showStartDatePopup(msg)
            }
            tvEndDate -> {
                // End date needs a start date first, since the end popup takes its initial value
                // and minimum date from it.
                if (tvStartDate.text.isEmpty()) {
                    val msg = getString(R.string.select_start_date)
                    showToast(msg)
                } else {
                    val msg = getString(R.string.select_end_date)
                    showEndDatePopup(msg)
                }
            }
            btnDoneReminder -> {
                // Both buttons run the same validation and save; only the flag differs.
                doneBtnClicked = true
                validateDetails()
            }
            btnSaveAdd -> {
                doneBtnClicked = false
                validateDetails()
            }
        }
    }

    /*
      ------------------------ Load Schedule Content -------------------------
       Daily     - spnSchedule(0), spnDaily(0), rvAlarmTime(0)
       2 Days    - spnSchedule(1), tvOtherDayTime(0)
       Weekly    - spnSchedule(2), rvWeekDays(0), tvWeeklyTime(0)
       Monthly   - spnSchedule(3), spnMonthDay(0), tvMonthlyTime(0)
      --------------------------------------------------------------------------
    */
    private fun setScheduleSpinner() {
        // Spinner positions follow AppUtils.scheduleList order and must line up with the codes 0
        // to 3 used in validateDetails and saveReminder.
        val dataAdapter = ArrayAdapter(this, R.layout.schedule_spinner_content, AppUtils.scheduleList)
        spnSchedule.adapter = dataAdapter
        spnSchedule.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                selectedSchedule = position
                // A fresh single-slot array stops a time picked under another schedule from being
                // carried over; daily resizes it once its own spinner reports.
                timeList = Array(1) { null }
                showSelectedScheduleUI(position)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun showSelectedScheduleUI(position: Int) {
        // The forms are reused views, and adding a view that still has a parent throws, so the
        // previous form is detached first.
        scheduleContainer.removeAllViews()
        when (position) {
            0 -> loadDailyUI()
            1 -> loadEveryOtherDayUI()
            2 -> loadWeeklyUI()
            3 -> {
                //monthly
                loadMonthlyUI()
            }
        }
    }

    private fun loadDailyUI() {
        // Position p of the repeat spinner means p + 1 alarms a day: position 2 gives three time
        // slots and three adapter rows.
        val dataAdapter = ArrayAdapter(this, R.layout.schedule_spinner_content, AppUtils.repeatCountList)
        dailyView.spnDaily.adapter = dataAdapter
        dailyView.spnDaily.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Resizing drops any times picked before, in step with the new adapter rows below.
                timeList = Array(position + 1) { null }
                loadAlarmTimeUI(position)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        scheduleContainer.addView(dailyView)
    }

    private fun loadAlarmTimeUI(position: Int) {
        // The rows created by setContentList(position + 1) write their picked time into timeList
        // by row index.
        val adapter = AlarmTimeAdapter(this, object : AlarmTimeAdapter.AlarmTimeListener {
            override fun onAlarmClicked(pos: Int, alarm: String) {
                timeList[pos] = alarm
            }
        })
        dailyView.rvAlarmTime.adapter = adapter
        adapter.setContentList(position + 1)
    }

    private fun loadEveryOtherDayUI() {
        // The view is reused, so its old time text is cleared; timeList was already reset by the
        // schedule listener.
        everyOtherDayView.tvOtherDayTime.text = ""
        everyOtherDayView.tvOtherDayTime.setOnClickListener { showTimePopup(it as TextView) }
        scheduleContainer.addView(everyOtherDayView)
    }

    private fun loadWeeklyUI() {
        // A new list each load, so weekdays ticked on an earlier visit do not linger.
        selectedWeekdays = mutableListOf()
        val adapter = WeekdayAdapter(object : WeekdayAdapter.WeekdayListener {
            override fun onWeekdaySelected(weekday: WeekdayDetails) {
                // Removal relies on WeekdayDetails equality to find the entry added earlier.
                if (weekday.isSelected) selectedWeekdays.add(weekday)
                else selectedWeekdays.remove(weekday)
            }
        })
        weeklyView.rvWeekDays.adapter = adapter
        adapter.setContentList(AppUtils.getWeekdayList())

        weeklyView.tvWeeklyTime.text = ""
        weeklyView.tvWeeklyTime.setOnClickListener { showTimePopup(it as TextView) }
        scheduleContainer.addView(weeklyView)
    }

    private fun loadMonthlyUI() {
        val daysOfMonth = mutableListOf<Int>()
        // All 31 days are offered for every month; calculateMonthlyAlarmTime maps a missing day to
        // the month's last day.
        for (day in 1..31) {
            daysOfMonth.add(day)
        }
        val dataAdapter = ArrayAdapter(this, R.layout.schedule_spinner_content, daysOfMonth)
        monthlyView.spnMonthDay.adapter = dataAdapter
        monthlyView.spnMonthDay.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                selectedDayOfMonth = pos + 1
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        monthlyView.tvMonthlyTime.text = ""
        monthlyView.tvMonthlyTime.setOnClickListener { showTimePopup(it as TextView) }
        scheduleContainer.addView(monthlyView)
    }

    private fun showStartDatePopup(message: String) {
        // Defaults to today, so pressing Done without touching the calendar stores today's date.
        var enteredDt = DateFormat.format(Constant.PERIOD_DATE_FORMAT, Calendar.getInstance()).toString()
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.popup_period_date_input)
        dialog.txtHeaderText.text = message
        dialog.calendarView?.let {
            val calendar = Calendar.getInstance()
            // The earliest selectable date is the current moment, so no past start can be picked.
            it.minDate = calendar.timeInMillis
        }
        dialog.calendarView?.setOnDateChangeListener { _, year, month, dayOfMonth ->
            enteredDt = AppUtils.getPeriodFormattedDate(year, month, dayOfMonth)
        }
        dialog.btnDone.setOnClickListener {
            tvStartDate.text = enteredDt
            dialog.dismiss()
        }
        dialog.txtClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun showEndDatePopup(message: String) {
        // Defaults to the start date, so Done with no change makes the end equal to the start.
        var enteredDt = tvStartDate.text.toString()
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.popup_period_date_input)
        dialog.txtHeaderText.text = message
        // The close button doubles as the endless choice: it is labelled with that text and writes
        // it as the end date.
        dialog.txtClose.text = getString(R.string.endless)
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat(Constant.PERIOD_DATE_FORMAT)
        try {
            // If the start text does not parse, the calendar keeps the current time and only the
            // stack trace is printed.
            calendar.time = sdf.parse(tvStartDate.text.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog.calendarView?.let {
            // The end picker cannot go earlier than the start date.
            it.minDate = calendar.timeInMillis
        }
        dialog.calendarView?.setOnDateChangeListener { _, year, month, dayOfMonth ->
            enteredDt = AppUtils.getPeriodFormattedDate(year, month, dayOfMonth)
        }
        dialog.btnDone.setOnClickListener {
            tvEndDate.text = enteredDt
            dialog.dismiss()
        }
        dialog.txtClose.setOnClickListener {
            tvEndDate.text = getString(R.string.endless)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showTimePopup(tvTime: TextView) {
        val mcurrentTime = Calendar.getInstance()
        val hour = mcurrentTime[Calendar.HOUR_OF_DAY]
        val minute = mcurrentTime[Calendar.MINUTE]
        // Opens at the current hour and minute, in 12-hour mode since is24HourView is false.
        val mTimePicker = TimePickerDialog(this, R.style.DOBCalendarTheme,
            TimePickerDialog.OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
                try {
                    tvTime.text = AppUtils.getReminderFormattedTime(selectedHour, selectedMinute)
                    tvTime.error = null
                    // Only slot 0 is written; every-other-day, weekly and monthly have a single
                    // time.
                    timeList[0] = tvTime.text.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, hour, minute, false)
        mTimePicker.show()
    }

    /**
     * Clears the form for the next entry after a successful save.
     */
    private fun resetScreen() {
        edtMedicineName.text.clear()
        edtPower.text.clear()
        edtDose.text.clear()
        tvStartDate.text = ""
        tvEndDate.text = ""
        scheduleContainer.removeAllViews()
        // Selecting the position already shown fires no callback, so daily's form and timeList
        // are then reloaded here.
        if (spnSchedule.selectedItemPosition == 0) spnSchedule.onItemSelectedListener!!.onItemSelected(spnSchedule, null, 0, 0L)
        else spnSchedule.setSelection(0)
        radioWithFood.isChecked = false
        edtOtherInfo.text.clear()
    }

    /**
     * Checks run in order and stop at the first failure with a toast: medicine fields, then dates,
     * then date order, then the chosen schedule's own inputs.
     */
    private fun validateDetails() {
        val medicineName = edtMedicineName.text.toString().trim()
        val strengthPower = edtPower.text.toString().trim()
        val dose = edtDose.text.toString().trim()
        val startDate = tvStartDate.text.toString()
        val endDate = tvEndDate.text.toString()

        val sdf = SimpleDateFormat(Constant.PERIOD_DATE_FORMAT)
        var startDt = Calendar.getInstance()
        var endDt = Calendar.getInstance()
        // A date that fails to parse leaves its Calendar at the current time; the catch only
        // prints.
        try {
            startDt.time = sdf.parse(startDate)
            endDt.time = sdf.parse(endDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (medicineName.isEmpty() || strengthPower.isEmpty() || dose.isEmpty()) {
            val msg = getString(R.string.enter_med_details)
            showToast(msg)
        } else if (startDate.isEmpty() || endDate.isEmpty()) {
            val msg = getString(R.string.enter_start_end_date)
            showToast(msg)
        } else if (endDate != getString(R.string.endless) && endDt.before(startDt)) {
            val msg = getString(R.string.end_date_before_error)
            showToast(msg)
        } else {
            //Validate Schedule details
            when (selectedSchedule) {
                0 -> {
                    //Daily
                    val isEmpty = timeList.any { it.isNullOrEmpty() }
                    if (isEmpty) {
                        val msg = getString(R.string.enter_alarm_time)
                        showToast(msg)
                    } else {
                        saveReminder(medicineName, strengthPower, dose, startDate, endDate)
                    }
                }
                1 -> {
                    //Every other day
                    if (timeList[0].isNullOrEmpty()) {
                        val msg = getString(R.string.enter_alarm_time)
                        showToast(msg)
                    } else {
                        saveReminder(medicineName, strengthPower, dose, startDate, endDate)
                    }
                }
                2 -> {
                    //Weekly
                    if (selectedWeekdays.isEmpty()) {
                        val msg = getString(R.string.select_weekdays)
                        showToast(msg)
                    } else if (timeList[0].isNullOrEmpty()) {
                        val msg = getString(R.string.enter_alarm_time)
                        showToast(msg)
                    } else {
                        saveReminder(medicineName, strengthPower, dose, startDate, endDate)
                    }
                }
                3 -> {
                    //Monthly
                    if (timeList[0].isNullOrEmpty()) {
                        val msg = getString(R.string.enter_alarm_time)
                        showToast(msg)
                    } else {
                        saveReminder(medicineName, strengthPower, dose, startDate, endDate)
                    }
                }
            }
        }
    }

    /**
     * Runs only after validateDetails has passed, so slot 0 of timeList and the schedule inputs
     * are set.
     */
    private fun saveReminder(medName: String, powerMg: String, dose: String, startDate: String, endDate: String) {
        val sdf = SimpleDateFormat(Constant.PERIOD_DATE_FORMAT)
        val formattedSdf = SimpleDateFormat(Constant.PERIOD_DATE_ID_FORMAT)
        // Dates are stored in PERIOD_DATE_ID_FORMAT, which initAlarmTime and fireAlarm parse and
        // write back; a parse failure here is not caught.
        val startDt = formattedSdf.format(sdf.parse(startDate))
        var endDt: String
        // The endless text is stored as it is; any other end date is converted, falling back to
        // the raw text if it does not parse.
        if (endDate != getString(R.string.endless))
            endDt = try {
                formattedSdf.format(sdf.parse(endDate))
            } catch (e: Exception) {
                e.printStackTrace()
                endDate
            }
        else
            endDt = endDate

        // toInt throws NumberFormatException for text that is not a whole number.
        val power = powerMg.toInt()
        val d = dose.toInt()
        val schedule = selectedSchedule
        val sTime = timeList[0]!!
        val withFood = radioWithFood.isChecked
        val otherInfo = edtOtherInfo.text.toString()
        // One random group id is shared by every row from this save, for example one row per daily
        // time or per weekday.
        val groupId = UUID.randomUUID().toString()

        // This object is never given a generated id; each loop pass inserts it again and schedules
        // the copy read back from the DAO.
        var medicineReminder = ScheduleMedReminder(medName, power, d, schedule, startDt, endDt, 0, 0, 0, sTime, withFood, otherInfo, startDt, groupId, "")

        when (selectedSchedule) {
            0 -> {
                //Daily
                val repeatCount = dailyView.spnDaily.selectedItemPosition + 1
                medicineReminder.dailyRepeatCount = repeatCount
                // Times are sorted as strings, so rows are inserted in that text order.
                timeList.sort()
                for (alarmTime in timeList) {
                    medicineReminder.alarmTime = alarmTime!!
                    val reminderId = saveReminderInDb(medicineReminder)
                    // The row is read back so it carries the id the DAO generated, which fireAlarm
                    // passes to the worker.
                    val storedReminder = scheduleMedReminderDAO.getReminderByReminderId(reminderId)
                    calculateAlarmTime(storedReminder)
                }
            }
            1 -> {
                //Every other day
                val reminderId = saveReminderInDb(medicineReminder)
                val storedReminder = scheduleMedReminderDAO.getReminderByReminderId(reminderId)
                calculateAlarmTime(storedReminder)
            }
            2 -> {
                //Weekly
                selectedWeekdays.sort()
                for (weekday in selectedWeekdays) {
                    // The code is later set as Calendar.DAY_OF_WEEK in calculateWeeklyAlarmTime.
                    medicineReminder.weekday = weekday.code
                    val reminderId = saveReminderInDb(medicineReminder)
                    val storedReminder = scheduleMedReminderDAO.getReminderByReminderId(reminderId)
                    calculateWeeklyAlarmTime(storedReminder)
                }
            }
            3 -> {
                //Monthly
                medicineReminder.monthlyDay = selectedDayOfMonth
                val reminderId = saveReminderInDb(medicineReminder)
                val storedReminder = scheduleMedReminderDAO.getReminderByReminderId(reminderId)
                calculateMonthlyAlarmTime(storedReminder)
            }
        }

        val msg = getString(R.string.med_reminder_schedule)
        showToast(msg)
        // The reset runs after all rows are scheduled and leaves the spinner on daily.
        resetScreen()

        val pref = getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
        // This flag is set once the user declines in showConfirmationDialog; after that only a
        // snackbar reminds them.
        val userOptedOut = pref.getBoolean("BatteryOptimizationUserFlag", false)
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !powerManager.isIgnoringBatteryOptimizations(packageName)) {
            if (!userOptedOut) {
                showConfirmationDialog()
                // Returning skips checkDoneClicked; closing then waits for the dialog's No or the
                // settings result.
                return
            } else {
                val msg = getString(R.string.dont_optimize)
                AppUtils.showSnackBar(msg, llRoot)
            }
        }

        checkDoneClicked()
    }

    /**
     * Reuses the delete-reminder dialog layout with battery-optimization texts; it cannot be
     * cancelled, so one of its two buttons must be pressed.
     */
    private fun showConfirmationDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_delete_reminder)
        dialog.txtHeader.text = getString(R.string.disable_battery_optimization)
        dialog.txtMessage.text = getString(R.string.disable_battery_optimization_msg)
        dialog.txtYes.setOnClickListener {
            dialog.dismiss()
            askIgnoreOptimization()
        }
        dialog.txtNo.setOnClickListener {
            dialog.dismiss()
            val pref = getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
            val editor = pref.edit()
            // Remembered in preferences, so later saves skip this dialog.
            editor.putBoolean("BatteryOptimizationUserFlag", true)
            editor.apply()
            val msg = getString(R.string.dont_optimize)
            AppUtils.showSnackBar(msg, llRoot)
            // Declining still finishes the screen when Done was the button pressed.
            checkDoneClicked()
        }
        dialog.show()
    }

    private fun askIgnoreOptimization() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Opens the general battery-optimization settings list; if no activity handles the
                // intent, the exception is only printed and the screen stays open.
                val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                startActivityForResult(intent, IGNORE_BATTERY_OPTIMIZATION_REQUEST)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The Long row id from insert is narrowed to Int for use as the reminder id.
     */
    private fun saveReminderInDb(scheduleRem: ScheduleMedReminder): Int =
        scheduleMedReminderDAO.insert(scheduleRem).toInt()

    private fun calculateAlarmTime(medicineReminder: ScheduleMedReminder) {
        val alarmCal = initAlarmTime(medicineReminder)
        // A time already past on the start day waits for the next due day: daily one day on,
        // every other day two.
        if (alarmCal.before(Calendar.getInstance()))
            alarmCal.add(Calendar.DATE, if (medicineReminder.schedule == 1) 2 else 1)
        fireAlarm(medicineReminder, alarmCal)
    }

    private fun calculateWeeklyAlarmTime(medicineReminder: ScheduleMedReminder) {
        val alarmCal = initAlarmTime(medicineReminder)
        alarmCal[Calendar.DAY_OF_WEEK] = medicineReminder.weekday
        // The first alarm is the chosen weekday on or after the start date, and not yet past.
        // Example: the start is a Thursday and Monday is chosen, so the alarm moves seven days on
        // to the following Monday.
        if (alarmCal.before(initAlarmTime(medicineReminder)) || alarmCal.before(Calendar.getInstance()))
            alarmCal.add(Calendar.DATE, 7)
        fireAlarm(medicineReminder, alarmCal)
    }

    private fun calculateMonthlyAlarmTime(medicineReminder: ScheduleMedReminder) {
        val alarmCal = initAlarmTime(medicineReminder)
        // A day the month lacks becomes its last day, as in the worker and DateChangeReceiver:
        // day 30 from 02-02-2027 gives 28-02-2027. Moving a month on below keeps that rule, since
        // Calendar.add puts a day past the new month's end on its last day.
        AppUtils.setMonthlyDay(alarmCal, medicineReminder.monthlyDay)
        // The first alarm is the chosen day on or after the start date, and not yet past. Example:
        // the start is the 20th and day 5 is chosen, so the first alarm moves one month ahead.
        if (alarmCal.before(initAlarmTime(medicineReminder)) || alarmCal.before(Calendar.getInstance()))
            alarmCal.add(Calendar.MONTH, 1)
        fireAlarm(medicineReminder, alarmCal)
    }

    /**
     * Builds the start date at the alarm's hour and minute, with seconds and milliseconds zeroed.
     * The text before the first colon goes to HOUR_OF_DAY and the text after it must parse as the
     * minute, so "21:30" on a start of the 5th gives the 5th at 21:30:00.000.
     */
    private fun initAlarmTime(medicineReminder: ScheduleMedReminder): Calendar {
        val timeArray = medicineReminder.alarmTime.split(":")
        val sdf = SimpleDateFormat(Constant.PERIOD_DATE_ID_FORMAT)
        val calendar = Calendar.getInstance()
        calendar.time = sdf.parse(medicineReminder.startDate)
        calendar[Calendar.HOUR_OF_DAY] = timeArray[0].toInt()
        calendar[Calendar.MINUTE] = timeArray[1].toInt()
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar
    }

    private fun fireAlarm(medicineReminder: ScheduleMedReminder, alarmTime: Calendar) {
        // The worker receives only the row id.
        val input = Data.Builder().putInt("REMINDER_ID", medicineReminder.scheduleMedReminderId).build()
        val scheduledMillis = alarmTime.timeInMillis
        val currentMillis = Calendar.getInstance().timeInMillis
        // The calculate functions move a time already past to its next due day, so this is not
        // negative.
        val initialDelay = scheduledMillis - currentMillis
        Log.d("INPUT_SCHEDULED_ALARM", "$medicineReminder, ${Date(alarmTime.timeInMillis)}")
        // One-time request; the worker, not this screen, handles later repeats.
        val workRequest = OneTimeWorkRequestBuilder<ScheduleMedReminderNotifyWorker>()
            .setInputData(input)
            .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
            .build()
        // Set on the read-back row so the stored row holds its work id.
        medicineReminder.workReqId = workRequest.id.toString()
        // The worker counts the next alarm from alarmDate, so the computed first day is stored.
        medicineReminder.alarmDate = SimpleDateFormat(Constant.PERIOD_DATE_ID_FORMAT).format(alarmTime.time)
        // The row is updated before the work is enqueued, so the worker finds alarmDate and
        // workReqId already stored.
        scheduleMedReminderDAO.updateReminder(medicineReminder)
        WorkManager.getInstance(this).enqueue(workRequest)
    }

    /**
     * On return from settings the app is checked again: still optimized shows a snackbar and keeps
     * the screen open, exempt goes on to checkDoneClicked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IGNORE_BATTERY_OPTIMIZATION_REQUEST) {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                val msg = getString(R.string.dont_optimize)
                AppUtils.showSnackBar(msg, llRoot)
            } else {
                checkDoneClicked()
            }
        }
    }

    /**
     * Closes only when Done started the save; after Save and add the reset form stays open.
     */
    private fun checkDoneClicked() {
        if (doneBtnClicked)
            finish()
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the home item and hides the notification item of the shared main menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        val menuItem = menu.findItem(R.id.home)
        menuItem.isVisible = true
        val notifyItem = menu.findItem(R.id.notification)
        notifyItem.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.home) {
            // Result code 2 with an empty intent is returned to the caller before closing.
            setResult(2, Intent())
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
