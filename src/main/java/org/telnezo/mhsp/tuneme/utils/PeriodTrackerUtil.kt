/*
 * Logs period start and end dates through a Room DAO and keeps running averages of period length
 * and cycle length from every stored record. The constructor fetches the DAO and loads those
 * averages before any other call. The popups read the latest record, let the user pick a date on a
 * CalendarView whose min and max are set from that record, and on Done write to the database,
 * recompute the averages and then call OnPeriodPopUpListener.updateUI. The shared state is
 * periodList and the two averages, which each write path refreshes.
 */
package org.telnezo.mhsp.tuneme.utils

import android.app.Activity
import android.app.Dialog
import android.text.format.DateFormat
import android.view.Window
import android.widget.Button
import android.widget.CalendarView
import android.widget.TextView
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.dao.my_health.PeriodTrackerDAO
import org.telnezo.mhsp.tuneme.database.entity.my_health.PeriodTracker

class PeriodTrackerUtil(var activity: Activity) {

    private var periodTrackerDAO: PeriodTrackerDAO
    /**
     * Keeps the default until at least one record exists, because refreshPeriodDetails returns
     * early on an empty list.
     */
    private var avgPeriodLength = Constant.DEFAULT_NO_OF_PERIOD_DAYS
    private var avgCycleLength = Constant.DEFAULT_NO_OF_CYCLE_DAYS
    private var periodList = emptyList<PeriodTracker>()
    private var forgotAddPeriod = false

    init {
        // The !! throws a NullPointerException if getAppDataBase returns null, so construction
        // fails rather than leaving the DAO unset.
        periodTrackerDAO = MhealthRoomDatabase.getAppDataBase(activity.applicationContext)!!
            .periodTrackerDAO()
        // Runs in init so that getAvgPeriodLength, getNextPeriodDays and the popups already see
        // averages from stored data.
        refreshPeriodDetails()
    }

    fun showForgotPeriodPopup(listener: OnPeriodPopUpListener) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_delete_reminder)
        // An open last period prompts for its end date; an ended one prompts for the next start
        // date.
        if (!isLastPeriodEnded()) {
            dialog.findViewById<TextView>(R.id.txtHeader).text = activity.getString(R.string.PeriodsEndOverDue)
            dialog.findViewById<TextView>(R.id.txtMessage).text = activity.getString(R.string.megForgotPeriodEndLog)
        } else {
            dialog.findViewById<TextView>(R.id.txtHeader).text = activity.getString(R.string.PeriodsStartOverDue)
            dialog.findViewById<TextView>(R.id.txtMessage).text = activity.getString(R.string.megForgotPeriodStartLog)
        }

        dialog.findViewById<TextView>(R.id.txtNo).setOnClickListener {
            dialog.dismiss()
            forgotAddPeriod = false
        }

        dialog.findViewById<TextView>(R.id.txtYes).setOnClickListener {
            dialog.dismiss()
            forgotAddPeriod = true
            // Checks the state again at click time, so the follow-up popup matches the database at
            // that moment.
            if (!isLastPeriodEnded()) {
                showEndDatePopup(activity.getString(R.string.EnterEndDate), listener)
            } else {
                showStartDatePopup(
                    activity.getString(R.string.EnterStartDate),
                    listener
                )
            }
        }
        dialog.show()
    }

    fun showEndDatePopup(message: String, listener: OnPeriodPopUpListener) {

        val lastPeriod = periodTrackerDAO.lastPeriod
        val sdf = SimpleDateFormat(Constant.PERIOD_DATE_FORMAT)
        val cal = Calendar.getInstance()

        try {
            // If parsing fails, cal keeps the current time, so the calendar's bounds are measured
            // from today.
            cal.time = sdf.parse(lastPeriod.startDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A last period whose start date is still in the future cannot be ended, so only a toast
        // is shown and nothing is written.
        if (Calendar.getInstance().before(cal)) {
            Toast.makeText(
                activity,
                activity.getString(R.string.PeriodsNotStarted),
                Toast.LENGTH_LONG
            ).show()
        } else {
            // Preset to the start date, so pressing Done without touching the calendar ends the
            // period on its first day.
            var enteredDt = lastPeriod.startDate

            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.popup_period_date_input)

            dialog.findViewById<TextView>(R.id.txtHeaderText).text = message
            dialog.findViewById<CalendarView>(R.id.calendarView).date = cal.timeInMillis
            dialog.findViewById<CalendarView>(R.id.calendarView).minDate = cal.timeInMillis

            // Caps the range at MAX_PERIOD_DAYS days, counting the start day; with a value of 10
            // and a start on the 1st, the last pickable day is the 10th.
            cal.add(Calendar.DAY_OF_MONTH, Constant.MAX_PERIOD_DAYS - 1)
            dialog.findViewById<CalendarView>(R.id.calendarView).maxDate = cal.timeInMillis



            // Writes and refreshes before updateUI, so the listener reads updated data.
            dialog.findViewById<Button>(R.id.btnDone).setOnClickListener {
                dialog.dismiss()
                updateEndPeriodDetails(lastPeriod, enteredDt)
                listener.updateUI()
            }

            // The listener's month is zero-based, as Android's CalendarView reports it, and is
            // passed unchanged to getPeriodFormattedDate.
            dialog.findViewById<CalendarView>(R.id.calendarView)?.setOnDateChangeListener { view: CalendarView, year: Int, month: Int, dayOfMonth: Int ->

                enteredDt = AppUtils.getPeriodFormattedDate(year, month, dayOfMonth)
            }

            // Closing discards the selection without writing anything.
            dialog.findViewById<TextView>(R.id.txtClose).setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }

    }


    fun showStartDatePopup(message: String, listener: OnPeriodPopUpListener) {

        val lastPeriod = periodTrackerDAO.lastPeriod
        val sdf = SimpleDateFormat(Constant.PERIOD_DATE_FORMAT)
        val cal = Calendar.getInstance()

        try {
            cal.time = sdf.parse(lastPeriod.startDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The earliest new start is the last start plus periodLength + 1 days; a start on the 1st
        // with length 5 gives the 7th.
        cal.add(Calendar.DAY_OF_MONTH, lastPeriod.periodLength + 1)

        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.popup_period_date_input)

        dialog.findViewById<TextView>(R.id.txtHeaderText).text = message

        var enteredDt = ""

        // Preselects that earliest day when it is still ahead, otherwise today, and enteredDt
        // mirrors the choice so Done without tapping stores it.
        if (cal.after(Calendar.getInstance())) {
            enteredDt = DateFormat.format(Constant.PERIOD_DATE_FORMAT, cal.time).toString()
            dialog.findViewById<CalendarView>(R.id.calendarView)?.date = cal.timeInMillis

        } else {
            enteredDt =
                DateFormat.format(Constant.PERIOD_DATE_FORMAT, Date()).toString()
            dialog.findViewById<CalendarView>(R.id.calendarView)?.date =
                Calendar.getInstance().timeInMillis

        }

        dialog.findViewById<CalendarView>(R.id.calendarView)?.minDate = cal.timeInMillis

        // New start dates can go at most FUTURE_MONTH_RANGE months past today.
        val maxDate = Calendar.getInstance()
        maxDate.add(Calendar.MONTH, Constant.FUTURE_MONTH_RANGE)

        dialog.findViewById<CalendarView>(R.id.calendarView)?.maxDate = maxDate.timeInMillis

        dialog.findViewById<Button>(R.id.btnDone).setOnClickListener {
            dialog.dismiss()
            insertPeriodDetails(enteredDt)
            listener.updateUI()
        }

        dialog.findViewById<CalendarView>(R.id.calendarView)?.setOnDateChangeListener { view: CalendarView, year: Int, month: Int, dayOfMonth: Int ->

            enteredDt = AppUtils.getPeriodFormattedDate(year, month, dayOfMonth)
        }

        dialog.findViewById<TextView>(R.id.txtClose).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }


    /**
     * The new entry's cycle length is the day count from the previous start to the new one, and
     * its period length is the current average.
     */
    private fun insertPeriodDetails(enteredDt: String) {
        val lastPeriod = periodTrackerDAO.lastPeriod
        val dayDiff = AppUtils.getDaysBetween(lastPeriod.startDate, enteredDt)
        insertPeriodDetails(enteredDt, avgPeriodLength, dayDiff.toInt())
    }

    /**
     * Upserts by start date: an existing row with the same selectedDt is replaced under its own
     * periodId, otherwise a new row is inserted. Either way the first field is the date in the ID
     * format, parsed as an int.
     */
    fun insertPeriodDetails(selectedDt: String, periodLength: Int, periodCycleLength: Int) {
        val endDate =
            AppUtils.getPeriodEndDate(selectedDt, periodLength)
        val date = SimpleDateFormat(Constant.PERIOD_DATE_FORMAT).parse(selectedDt)
        val id = SimpleDateFormat(Constant.PERIOD_DATE_ID_FORMAT).format(date)
        val stored = periodTrackerDAO.getPeriodByStartDate(selectedDt)
        if (stored != null) {
            //Already present entry
            periodTrackerDAO.update(
                PeriodTracker(
                    Integer.parseInt(id),
                    selectedDt,
                    endDate,
                    periodLength,
                    periodCycleLength,
                    false
                ).apply { periodId = stored.periodId }
            )

        } else {
            periodTrackerDAO.insert(
                PeriodTracker(
                    Integer.parseInt(id),
                    selectedDt,
                    endDate,
                    periodLength,
                    periodCycleLength,
                    false
                )
            )
        }
        // Refreshes so that the averages include the row just written.
        refreshPeriodDetails()
    }


    private fun updateEndPeriodDetails(lastPeriod: PeriodTracker, enteredDt: String) {
        val dayDiff = AppUtils.getDaysBetween(lastPeriod.startDate, enteredDt)
        // Stores an inclusive length: a start on the 1st and an end on the 5th give 4 + 1 = 5. The
        // row is matched by lastPeriod.periodDate.
        periodTrackerDAO.upDateEndDate(enteredDt, dayDiff.toInt() + 1, lastPeriod.periodDate)
        refreshPeriodDetails()
    }

    /**
     * periodList is assigned even when empty, so isPeriodDataAvailable turns false, while the
     * averages keep their earlier values.
     */
    private fun refreshPeriodDetails() {
        periodList = periodTrackerDAO.allPeriods

        if (periodList.isNullOrEmpty())
            return

        val totalAvgCycle = periodList.sumBy { it.avgCycle }
        val totalPeriodLength = periodList.sumBy { it.periodLength }
        val cyclesCount = periodList.size

        // Integer division truncates: cycles of 28 and 29 give 57 / 2 = 28.
        avgCycleLength = totalAvgCycle / cyclesCount
        avgPeriodLength = totalPeriodLength / cyclesCount
    }


    fun isPeriodDataAvailable(): Boolean {
        return !periodList.isNullOrEmpty()
    }

    fun isLastPeriodEnded(): Boolean {
        return periodTrackerDAO.lastPeriod.periodEnded
    }


    fun getAvgPeriodLength(): String {
        return avgPeriodLength.toString()
    }

    /**
     * Adds one to the value AppUtils.getPeriodDays returns for the last start date and the average
     * cycle length.
     */
    fun getNextPeriodDays(): Long {
        return AppUtils.getPeriodDays(periodTrackerDAO.lastPeriod.startDate, avgCycleLength) + 1
    }

    /**
     * Called once after Done in either date popup, after the database write and the refresh.
     */
    interface OnPeriodPopUpListener {
        fun updateUI()
    }
}
