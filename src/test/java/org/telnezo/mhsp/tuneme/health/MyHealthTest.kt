/*
 * Drives the My Health screens under Robolectric the way a user would, then checks what ended up
 * in the database, in WorkManager and in the notification shade. Each scenario starts through
 * open(), which resets WorkManager and androidx.startup, launches the home activity and picks My
 * Health from the drawer. Screens that the landing starts for a result are built separately by
 * child() and their result is fed back to the landing. Dates are always taken relative to today
 * through cal() and day(), in the DAY display pattern or the ID key pattern. Enqueued work is
 * never left to WorkManager's timing: runWork() rebuilds the worker from its stored spec and calls
 * doWork() directly.
 */
package org.telnezo.mhsp.tuneme.health

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo.State.CANCELLED
import androidx.work.WorkInfo.State.ENQUEUED
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.TestSupport
import org.telnezo.mhsp.tuneme.TestSupport.waitFor
import org.telnezo.mhsp.tuneme.activities.MainActivity
import org.telnezo.mhsp.tuneme.activities.my_health.AppointmentReminderInputActivity
import org.telnezo.mhsp.tuneme.activities.my_health.PeriodTrackerInputActivity
import org.telnezo.mhsp.tuneme.activities.my_health.ScheduleMedReminderInputActivity
import org.telnezo.mhsp.tuneme.database.entity.my_health.AppointmentReminder
import org.telnezo.mhsp.tuneme.database.entity.my_health.PeriodTracker
import org.telnezo.mhsp.tuneme.database.entity.my_health.ScheduleMedReminder
import org.telnezo.mhsp.tuneme.fragments.my_health.MyHealthLandingFragment
import org.telnezo.mhsp.tuneme.shell.openItem
import org.telnezo.mhsp.tuneme.shell.screen
import org.telnezo.mhsp.tuneme.shell.startHome
import org.telnezo.mhsp.tuneme.utils.PeriodTrackerUtil
import org.telnezo.mhsp.tuneme.utils.notification.NotificationService
import org.telnezo.mhsp.tuneme.utils.notification.ScheduleMedReminderNotifyWorker

/** The My Health jobs as a user runs them (drawer → My Health, then the screens' buttons), then rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class MyHealthTest {

    /**
     * Assigned only by open(), so every helper that reads views or dialogs through main needs
     * open() to have run first in that test.
     */
    private lateinit var main: MainActivity
    /**
     * A getter, so each use calls TestSupport.db() afresh instead of keeping one instance across
     * the test.
     */
    private val db get() = TestSupport.db()

    /**
     * Captured when JUnit creates the instance for a test, before the body runs, so tearDown can
     * undo the fixed-offset zone that the medicine form test installs.
     */
    private val zone = TimeZone.getDefault()

    /**
     * Runs after every test, passing or failing, so the next test starts with the original zone.
     */
    @After
    fun tearDown() {
        TestSupport.forgetDatabase()
        TimeZone.setDefault(zone)
    }

    @Test
    fun landingShowsEmptyCardsThenWhatIsStored() {
        open()
        // The placeholders shown while nothing is stored, and the views that replace them once
        // rows exist.
        val empty = intArrayOf(R.id.cardPeriodTrackerEmpty, R.id.cardMedicationReminderEmpty, R.id.txtNoReminder, R.id.cardAppointsReminderEmpty)
        val filled = intArrayOf(R.id.cardPeriodTrackerFilled, R.id.lstMedicineReminder, R.id.lstAppointmentReminder)
        assertShown(true, *empty)
        assertShown(false, *filled)

        // The id is the start day's yyyyMMdd digits as an Int. Start -3 with cycle 28 predicts the
        // next start on day 25, which is the "25" checked below. The duration shows the stored
        // length 5, not the 5-day span from -3 to +1.
        db.periodTrackerDAO().insert(PeriodTracker(day(-3, ID).toInt(), day(-3), day(1), 5, 28))
        for ((name, time) in listOf("Iron" to "08:00", "Iron" to "20:00", "Zinc" to "09:00")) db.scheduleMedReminderDAO().insert(med(name, 0, time, day(1, ID)))
        db.appointmentReminderDAO().insert(AppointmentReminder("Check-up", "", "Clinic", "10:00", day(2), ""))
        // Leaving for home and coming back rebuilds the landing, so it reads the rows inserted
        // above.
        drawerTo(R.id.nav_home)
        drawerTo(R.id.nav_my_health)
        assertShown(false, *empty)
        assertShown(true, *filled)
        // Both Iron rows share one card, so 2 medicine cards plus the add card make 3, and 1
        // appointment plus its add card make 2.
        assertEquals(listOf(3, 2), listOf(R.id.lstMedicineReminder, R.id.lstAppointmentReminder).map { list(it).adapter!!.itemCount }) // rows, then "add"
        assertEquals(listOf("5 days", "25"), texts(R.id.txtValLastPeriodDuration, R.id.txtNextPeriodDays))
    }

    @Test
    fun periodTrackerStoresTheFirstPeriodThenEndsItAndStartsTheNext() {
        open()
        main.click(R.id.imgAddPeriod)
        child(PeriodTrackerInputActivity::class.java) {
            // Start -3 with length 4 gives the stored end 0 (-3 + 4 - 1). Cycle 30 gives a next
            // start 27 days away.
            tap(it.findViewById(R.id.cvPeriodStart), -3)
            it.findViewById<NumberPicker>(R.id.npPeriodLength).value = 4
            it.findViewById<NumberPicker>(R.id.npCycleLength).value = 30
            it.click(R.id.btnSavePeriod)
        }
        assertEquals(listOf(day(-3), day(0), 4, 30, false), lastPeriod().run { listOf(startDate, endDate, periodLength, avgCycle, periodEnded) })
        assertEquals(listOf("End Period", "4 days", "27"), texts(R.id.btnLogPeriod, R.id.txtValLastPeriodDuration, R.id.txtNextPeriodDays))

        main.click(R.id.btnLogPeriod) // end it
        // Ending on -1 shortens the period to 3 days (-3, -2, -1) and flips the button back to
        // Start.
        dateDialog(-1)
        assertEquals(listOf(day(-1), 3, true), lastPeriod().run { listOf(endDate, periodLength, periodEnded) })
        assertEquals(listOf("Start Period", "3 days"), texts(R.id.btnLogPeriod, R.id.txtValLastPeriodDuration))

        main.click(R.id.btnLogPeriod) // start the next: the earliest day offered is preset
        // The new start is day +1, so the stored cycle becomes the 4-day gap from -3 to +1, while
        // the length 3 carries over.
        dateDialog(null)
        assertEquals(listOf(day(1), 3, 4, false), lastPeriod().run { listOf(startDate, periodLength, avgCycle, periodEnded) })
        assertEquals(listOf("End Period", "1"), texts(R.id.btnLogPeriod, R.id.txtNextPeriodDays))

        // The open period starts tomorrow, so ending it today is refused with a toast instead of a
        // date popup.
        main.click(R.id.btnLogPeriod) // it has not begun yet
        assertToast(R.string.PeriodsNotStarted)
    }

    @Test
    fun overduePeriodPromptsForTheEndThenForTheNextStart() {
        // An unended period whose end (-36) is long past, so opening the landing asks first for
        // its end.
        db.periodTrackerDAO().insert(PeriodTracker(day(-40, ID).toInt(), day(-40), day(-36), 5, 28))
        open()
        prompt(R.string.PeriodsEndOverDue).click(R.id.txtYes)
        // Ending on -36 gives the length 5 (-40 to -36) that the next period inherits.
        dateDialog(-36)
        assertTrue(lastPeriod().periodEnded)
        prompt(R.string.PeriodsStartOverDue).click(R.id.txtYes)
        val startPopup = dateDialog(null) // today is preset
        // Starting today makes the cycle the 40-day gap from -40.
        assertEquals(listOf(day(0), 40, 5), lastPeriod().run { listOf(startDate, avgCycle, periodLength) })
        assertEquals(listOf("End Period", "34"), texts(R.id.btnLogPeriod, R.id.txtNextPeriodDays))
        // The newest dialog is still the start popup, so no third prompt followed it.
        assertTrue(ShadowDialog.getLatestDialog() === startPopup) // no further prompt
    }

    @Test
    fun periodLogListsNewestFirstAndEditsAndDeletesKeepingTheCyclesBetweenNeighbours() {
        val dao = db.periodTrackerDAO()
        // Three 5-day periods starting 60, 30 and 2 days ago, stored with cycles 28, 30 and 28.
        for ((start, cycle) in listOf(-60 to 28, -30 to 30, -2 to 28)) dao.insert(PeriodTracker(day(start, ID).toInt(), day(start), day(start + 4), 5, cycle))
        open()
        main.click(R.id.llShowPeriod)
        waitFor("the log") { main.findViewById<View>(R.id.lstPeriod) != null }
        assertEquals(main.getString(R.string.PeriodsLogs), main.supportActionBar!!.title)
        // The log is ordered newest first, so row 1 is the period from 30 days ago.
        assertEquals(listOf(day(-2), day(-30), day(-60)), (0..2).map { row(it).texts(R.id.tvEntry)[0] })

        row(1).click(R.id.ivEdit)
        // setValueInternal with notify=true sets the picker the way a scroll would and fires its
        // change listener, which a plain value assignment might not do.
        ReflectionHelpers.callInstanceMethod<Any>(ShadowDialog.getLatestDialog().findViewById<NumberPicker>(R.id.numberPicker), "setValueInternal",
            ClassParameter.from(Int::class.javaPrimitiveType, 6), ClassParameter.from(Boolean::class.javaPrimitiveType, true)) // a scroll to 6
        dateDialog(-33)
        // Newest first, so c is the period from 2 days ago and b is the edited one.
        val (c, b) = dao.allPeriods
        // Moving the start to -33 with length 6 gives end -28 and a new key. Its cycle becomes 27
        // (-33 minus -60), and the newer neighbour's becomes 31 (-2 minus -33).
        assertEquals(listOf(day(-33), day(-28), 6, day(-33, ID).toInt(), 27, 31), listOf(b.startDate, b.endDate, b.periodLength, b.periodDate, b.avgCycle, c.avgCycle))
        assertEquals(listOf(day(-33)), row(1).texts(R.id.tvEntry))

        row(1).click(R.id.ivDelete)
        ShadowDialog.getLatestDialog().click(R.id.txtYes)
        // Removing the middle period joins its neighbours, so the newest one's cycle becomes 58
        // (-2 minus -60). The oldest keeps 28.
        assertEquals(listOf(day(-2) to 58, day(-60) to 28), dao.allPeriods.map { it.startDate to it.avgCycle })
        // Row 0 is always the newest remaining entry, so two deletions empty the log.
        repeat(2) {
            row(0).click(R.id.ivDelete)
            ShadowDialog.getLatestDialog().click(R.id.txtYes)
        }
        assertShown(true, R.id.linearLayoutNoPeriodEntry)
    }

    @Test
    fun medicineReminderFormValidatesSavesEachScheduleWithItsWorkThenCardsShowDetailsAndDeleteCancelsTheWork() {
        // afternoon here, so that the time popups open at the hour of the day, not of the half-day
        TimeZone.setDefault(SimpleTimeZone((14 - Calendar.getInstance(TimeZone.getTimeZone("UTC"))[Calendar.HOUR_OF_DAY]) * 3600000, "afternoon"))
        open()
        main.click(R.id.cardMedicationReminderEmpty)
        // Calendar numbers the days 1 for Sunday to 7 for Saturday. The weekly picker is indexed
        // from 0, hence code - 1 below.
        val weekday = cal(0)[Calendar.DAY_OF_WEEK]
        // Capped at 28 so that the chosen day exists in every month.
        val monthDay = minOf(cal(0)[Calendar.DAY_OF_MONTH], 28)
        // The first upcoming 2 February as a day offset. Within 400 days one always occurs.
        val feb2 = (1..400).first { cal(it)[Calendar.MONTH] == Calendar.FEBRUARY && cal(it)[Calendar.DAY_OF_MONTH] == 2 }
        child(ScheduleMedReminderInputActivity::class.java) { a ->
            fun done(toast: Int) = a.click(R.id.btnDoneReminder).also { assertToast(toast) }
            // The checks fire in this order: an empty form, then missing times, then a cleared
            // start date.
            done(R.string.enter_med_details)
            fill(a, "Iron", 1, null, 0)
            done(R.string.enter_alarm_time)
            a.findViewById<TextView>(R.id.tvStartDate).text = ""
            done(R.string.enter_start_end_date)

            // Times are entered as 20:00 then 08:00, yet the rows with the lower ids come out as
            // 08:00 then 20:00.
            fill(a, "Iron", 1, null, 0, "20:00", "08:00")
            a.click(R.id.btnSaveAdd)
            assertToast(R.string.med_reminder_schedule)
            // Saving and adding shows the battery-optimisation prompt here, because this test does
            // not mark the app as exempt, unlike addMedicine.
            prompt(R.string.disable_battery_optimization).click(R.id.txtNo)
            assertEquals(listOf(""), a.window.decorView.texts(R.id.edtMedicineName))
            fill(a, "Zinc", 2, 10, 1, "07:30")
            a.click(R.id.tvStartDate)
            // A start of 11 falls after the end of 10. That is refused on Done, and the start is
            // then set back to 2 before saving.
            dateDialog(11) // after the end
            done(R.string.end_date_before_error)
            a.click(R.id.tvStartDate)
            dateDialog(2)
            a.click(R.id.btnSaveAdd)
            // Spinner index monthDay - 1 selects day monthDay of each month.
            fill(a, "B12", 1, 90, 3, "09:00") { it.findViewById<Spinner>(R.id.spnMonthDay).setSelection(monthDay - 1) }
            a.click(R.id.btnSaveAdd)
            // Index 29 asks for day 30, which February lacks, so the first alarm falls on
            // February's last day. Feb 2 plus 28 - 2 days is Feb 28, and plus 29 - 2 is Feb 29.
            fill(a, "D3", feb2, feb2 + 90, 3, "10:00") { it.findViewById<Spinner>(R.id.spnMonthDay).setSelection(29) }
            a.click(R.id.btnSaveAdd)
            // The zone set above makes it 14:00 here, so 08:00 today has passed and the alarm
            // moves to tomorrow.
            fill(a, "Niacin", 0, null, 0, "08:00") // today, at an hour already past
            a.click(R.id.btnSaveAdd)
            fill(a, "Folic", 1, 30, 2, "21:00")
            done(R.string.select_weekdays)
            // Today's weekday and the next one (weekday % 7 + 1 wraps Saturday 7 to Sunday 1). One
            // row is stored for each.
            for (code in listOf(weekday, weekday % 7 + 1)) holder(a.findViewById(R.id.rvWeekDays), code - 1).performClick()
            a.click(R.id.btnDoneReminder)
        }
        val dao = db.scheduleMedReminderDAO()
        // Flattening by medicine gives one row per schedule time or weekday. Sorting by id
        // restores the save order that the expected list and rows[5] depend on.
        val rows = dao.getAllReminders().flatMap { dao.getRemindersByMedId(it.medId) }.sortedBy { it.scheduleMedReminderId }
        // The first monthly alarm on or after tomorrow: the month moves on when tomorrow is
        // already past monthDay.
        val firstMonthly = cal(1).apply { if (get(Calendar.DAY_OF_MONTH) > monthDay) add(Calendar.MONTH, 1); set(Calendar.DAY_OF_MONTH, monthDay) }
        val (d1, d2, d7) = listOf(1, 2, 7).map { day(it, ID) }
        // The last field adds dailyRepeatCount, weekday and monthlyDay. Only one of them is
        // non-zero for each schedule: 2 times for Iron, 0 for Zinc, the chosen day for B12 and D3,
        // 1 for Niacin and the weekday for Folic. Folic's today-weekday row waits until day 7
        // because the start is tomorrow.
        assertEquals(listOf("Iron 0 08:00 $d1 $d1 Endless 2", "Iron 0 20:00 $d1 $d1 Endless 2", "Zinc 1 07:30 $d2 $d2 ${day(10, ID)} 0",
            "B12 3 09:00 $d1 ${SimpleDateFormat(ID).format(firstMonthly.time)} ${day(90, ID)} $monthDay",
            "D3 3 10:00 ${day(feb2, ID)} ${day(feb2 + cal(feb2).getActualMaximum(Calendar.DAY_OF_MONTH) - 2, ID)} ${day(feb2 + 90, ID)} 30", // February's last day
            "Niacin 0 08:00 ${day(0, ID)} $d1 Endless 1", // the next day's
            "Folic 2 21:00 $d1 $d7 ${day(30, ID)} $weekday", "Folic 2 21:00 $d1 $d1 ${day(30, ID)} ${weekday % 7 + 1}"), // the first alarm on or after the start
            rows.map { "${it.medicineName} ${it.schedule} ${it.alarmTime} ${it.startDate} ${it.alarmDate} ${it.endDate} ${it.dailyRepeatCount + it.weekday + it.monthlyDay}" })
        for (r in rows) assertEquals(ENQUEUED, work(r.workReqId).state)
        // rows[5] is Niacin in save order. Its notification id is the row id.
        assertNull("Niacin's time had passed: no reminder at once", shadowOf(notifications()).getNotification(rows[5].scheduleMedReminderId))

        assertEquals(listOf("Daily", "With food"), card("Iron").texts(R.id.txtDoesage, R.id.txtFoodDetail))
        card("Iron").click(R.id.medicineName)
        val sheet = ShadowDialog.getLatestDialog()
        // The schedule text lists both of Iron's times, because the card stands for both rows.
        assertEquals(listOf("Iron", "500 mg", "2 dose", "With food", "Daily from ${day(1)} \nat 08:00, 20:00", "after meals"),
            sheet.window!!.decorView.texts(R.id.medicineName, R.id.tvPower, R.id.tvDose, R.id.tvFood, R.id.tvSchedule, R.id.tvInfo))
        sheet.dismiss()
        card("Iron").click(R.id.imgDelete)
        ShadowDialog.getLatestDialog().click(R.id.txtYes)
        // Deleting the card cancels the work of both Iron rows, the first two by id.
        assertEquals(listOf(CANCELLED, CANCELLED), rows.take(2).map { work(it.workReqId).state })
        assertEquals(listOf("B12", "D3", "Folic", "Niacin", "Zinc"), dao.getAllReminders().map { it.medicineName }.sorted())
        // Five remaining medicines plus the add card.
        assertEquals(6, list(R.id.lstMedicineReminder).adapter!!.itemCount)
    }

    @Test
    fun medicineWorkPostsTheNotificationAndSchedulesTheNextUntilTheEndDate() {
        open()
        // Daily at 08:00 from day 1 to day 2, so one more alarm remains after the first.
        addMedicine { fill(it, "Iron", 1, 2, 0, "08:00") }
        val dao = db.scheduleMedReminderDAO()
        val first = dao.getAllReminders().single()
        runWork(first.workReqId)
        assertEquals(listOf("Iron,  500 mg  |  2 dose", "With Food,  after meals"), posted(first.scheduleMedReminderId))
        // Posts Zinc's notification under its own row id. The next check shows that Iron's tap
        // intent still carries Iron's title afterwards.
        runWorker(dao.insert(med("Zinc", 0, "09:00", day(1, ID))).toInt()) // a second reminder's notification
        assertEquals("Iron", shadowOf(shadowOf(notifications()).getNotification(first.scheduleMedReminderId).contentIntent).savedIntent.getStringExtra("title"))
        val second = dao.getReminderByReminderId(first.scheduleMedReminderId)
        // Running the work moved the alarm to day 2 and queued new work under a different id.
        assertEquals(listOf(day(2, ID), ENQUEUED, false), listOf(second.alarmDate, work(second.workReqId).state, second.workReqId == first.workReqId))

        // Day 2 is the end date, so the row is marked expired and keeps the work id it already
        // had.
        runWork(second.workReqId) // the end date: no further work
        assertEquals(listOf(true, second.workReqId), dao.getReminderByReminderId(first.scheduleMedReminderId).run { listOf(alarmExpired, workReqId) })
    }

    @Test
    fun appointmentIsSavedListedNotifiedAnHourBeforeThroughTheServiceAndDeleteCancelsItsWork() {
        open()
        val centre = db.serviceCenterDetailDAO().getAllContentForSearchScreen().first()
        main.click(R.id.cardAppointsReminderEmpty)
        child(AppointmentReminderInputActivity::class.java) { a ->
            fun save(toast: Int) = a.click(R.id.btnSaveAppointment).also { assertToast(toast) }
            // The checks fire in order: name, centre, date and time, then whether that moment has
            // passed (midnight today already has).
            save(R.string.enter_appointment_name)
            a.type(R.id.edtAppointmentName, "Check-up")
            save(R.string.enter_service_center)
            a.type(R.id.edtServiceCenter, centre.field_name)
            save(R.string.enter_appointment_date_time)
            // The centre's name is typed, and the saved row below also carries that centre's nid,
            // so the name is matched to a stored centre.
            appointmentAt(a, 0, "00:00")
            save(R.string.appointment_time_past)
            appointmentAt(a, 1, "15:30")
            save(R.string.appointment_saved)
        }
        val saved = db.appointmentReminderDAO().getAllAppointments().single()
        assertEquals(listOf("Check-up", centre.nid, centre.field_name, day(1), "15:30"), saved.run { listOf(appointmentName, serviceCenterId, serviceCenterName, date, time) })
        // The stored 24-hour time is shown in 12-hour form, so 15:30 appears as 03:30 PM.
        assertEquals(listOf("Check-up", centre.field_name, "${day(1)}  03:30 PM"),
            holder(list(R.id.lstAppointmentReminder), 0).texts(R.id.txtAppointmentName, R.id.txtServiceCenterName, R.id.txtAppointmentDateTime))
        val note = db.notificationDAO().getNotificationByReminderItemId(saved.appointmentId, "appointment").single()
        // The notification is stored for an hour before 15:30, as epoch milliseconds in text.
        val anHourBefore = cal(1).apply { set(Calendar.HOUR_OF_DAY, 14); set(Calendar.MINUTE, 30); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        assertEquals(listOf(anHourBefore.timeInMillis.toString(), ENQUEUED), listOf(note.notificationTime, work(note.notificationReqId).state))

        runWork(note.notificationReqId)
        assertTrue(db.notificationDAO().getNotificationById(note.notificationId).isDisplayed)
        // Running the work marks the notification displayed and starts NotificationService. That
        // service is built from the same intent and started here, and it posts under id 1000.
        val start = shadowOf(main.application).nextStartedService
        assertEquals(NotificationService::class.java.name, start.component!!.className)
        val service = Robolectric.buildService(NotificationService::class.java, start).create().startCommand(0, 1).get()
        waitFor("the appointment notification") { shadowOf(notifications()).getNotification(1000) != null }
        assertPostable(shadowOf(service).lastForegroundNotification)
        assertEquals(listOf("Check-up", "${day(1)}  03:30 PM"), posted(1000))
        drawerTo(R.id.nav_home)
        shadowOf(main).clickMenuItem(R.id.notification)
        // The notification screen loads its list asynchronously, so the test waits until one row
        // is bound.
        waitFor("the notification list") { main.findViewById<RecyclerView>(R.id.rvNotification)?.adapter?.itemCount == 1 }
        assertEquals(listOf("Check-up"), holder(main.findViewById(R.id.rvNotification), 0).texts(R.id.txtHeader))

        drawerTo(R.id.nav_my_health)
        holder(list(R.id.lstAppointmentReminder), 0).click(R.id.imgDeleteAppointment)
        // Deleting cancels the appointment's work and removes both the appointment row and its
        // notification row.
        prompt(R.string.delete_appointment).click(R.id.txtYes)
        assertEquals(CANCELLED, work(note.notificationReqId).state)
        assertEquals(0, db.notificationDAO().getNotificationByReminderItemId(saved.appointmentId, "appointment").size + db.appointmentReminderDAO().getAllAppointments().size)
        assertShown(true, R.id.cardAppointsReminderEmpty)
    }

    @Test
    fun dateChangeReArmsTheLiveRemindersOnly() {
        open()
        // Zinc is every other day from day 2 with no end. Iron is daily from day 1 to day 9, then
        // marked expired by hand.
        addMedicine { fill(it, "Zinc", 2, null, 1, "07:30") }
        addMedicine { fill(it, "Iron", 1, 9, 0, "08:00") }
        val dao = db.scheduleMedReminderDAO()
        dao.updateReminder(dao.getAllReminders().first { it.medicineName == "Iron" }.apply { alarmExpired = true })
        val before = dao.getAllReminders().sortedBy { it.medicineName }
        main.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        TestSupport.idle(100)
        // Sorted by name, so iron is first, matching before[0].
        val (iron, zinc) = dao.getAllReminders().sortedBy { it.medicineName }
        // The expired Iron row keeps its work id. Zinc keeps its alarm on day 2 but gets new work.
        assertEquals(listOf(before[0].workReqId, day(2, ID)), listOf(iron.workReqId, zinc.alarmDate))
        assertEquals(listOf(CANCELLED, ENQUEUED), listOf(work(before[1].workReqId).state, work(zinc.workReqId).state))
        // re-armed once: only the old work is cancelled
        assertEquals(1, WorkManager.getInstance(main).getWorkInfos(WorkQuery.Builder.fromStates(listOf(CANCELLED)).build()).get().size)
    }

    // rules the jobs rest on

    @Test
    fun nextPeriodCountIsZeroOnThePredictedDayAndNegativeOnceItHasPassed() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // Each pair is a start offset and the expected count, which equals offset + 28: -27 gives
        // 1, -28 gives 0, -29 gives -1, -40 gives -12. Each row is deleted before the next one, so
        // only one period is stored at a time.
        for ((start, count) in listOf(-27 to 1L, -28 to 0L, -29 to -1L, -40 to -12L)) {
            db.periodTrackerDAO().insert(PeriodTracker(day(start, ID).toInt(), day(start), day(start + 4), 5, 28))
            assertEquals("cycle of 28 from $start days ago", count, PeriodTrackerUtil(activity).getNextPeriodDays())
            db.periodTrackerDAO().deleteById(day(start, ID).toInt())
        }
    }

    @Test
    fun medicineWorkAdvancesEachScheduleByItsStepAndAMonthlyReminderKeepsItsDay() {
        // No activity is started here, so WorkManager has to be set up directly.
        startWorkManager()
        val dao = db.scheduleMedReminderDAO()
        // Next year, so alarms on 31 January are still ahead whatever today is.
        val y = cal(0)[Calendar.YEAR] + 1
        // Starting from 31 January: daily gives 1 Feb, every other day gives 2 Feb, weekly gives 7
        // Feb, and monthly with day 31 clamps to 28 Feb.
        for ((schedule, next) in listOf(0 to "${y}0201", 1 to "${y}0202", 2 to "${y}0207", 3 to "${y}0228")) {
            // monthlyDay 31 and weekday 1 are set on every row, but only the monthly schedule is
            // checked against its day.
            val id = dao.insert(med("M$schedule", schedule, "08:00", "${y}0131").apply { monthlyDay = 31; weekday = 1 }).toInt()
            runWorker(id)
            assertEquals("schedule $schedule", next, dao.getReminderByReminderId(id).alarmDate)
        }
        val monthly = dao.getAllReminders().first { it.schedule == 3 }.scheduleMedReminderId
        TestSupport.context.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        TestSupport.idle(100)
        // A date change leaves the clamped monthly alarm on 28 February.
        assertEquals("${y}0228", dao.getReminderByReminderId(monthly).alarmDate)
        runWorker(monthly)
        // The next run goes back to day 31, because the row still holds 31 rather than the clamped
        // 28.
        assertEquals("${y}0331", dao.getReminderByReminderId(monthly).alarmDate)
    }

    /**
     * The display pattern, used for shown dates and stored period dates.
     */
    private val DAY = "dd-MM-yyyy"
    /**
     * The key pattern, used for ids and stored medicine dates. Its digits also serve as the Int id
     * of a period.
     */
    private val ID = "yyyyMMdd"

    /** Today + offset days, as text. */
    private fun day(offset: Int, format: String = DAY) = SimpleDateFormat(format).format(cal(offset).time)

    /**
     * Uses the default zone, so the zone installed by the medicine form test shifts these days
     * too.
     */
    private fun cal(offset: Int) = Calendar.getInstance().apply { add(Calendar.DATE, offset) }

    /**
     * A reminder row like the ones the form saves, with power 500, 2 doses, "Endless", "after
     * meals", and alarmDate passed in two places.
     */
    private fun med(name: String, schedule: Int, time: String, alarmDate: String) =
        ScheduleMedReminder(name, 500, 2, schedule, alarmDate, "Endless", 0, 0, 0, time, true, "after meals", alarmDate, name, "")

    private fun lastPeriod() = db.periodTrackerDAO().lastPeriod

    /** The app's start creates androidx.startup's provider (Robolectric does not), which initialises WorkManager; the last test's is dropped. */
    private fun startWorkManager() {
        // Clearing both cached instances stops WorkManager.getInstance from returning the previous
        // test's manager.
        for (f in listOf("sDelegatedInstance", "sDefaultInstance")) ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, f, null)
        // Without this reset, AppInitializer would keep the previous instance, and the provider
        // below would not initialise WorkManager again.
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        // androidx.startup's provider is registered under the application id followed by
        // ".androidx-startup".
        Robolectric.setupContentProvider(InitializationProvider::class.java, "org.telnezo.mhsp.tuneme.androidx-startup")
    }

    /** A returning user opens My Health from the drawer. */
    private fun open() {
        startWorkManager()
        main = startHome()
        drawerTo(R.id.nav_my_health)
    }

    private fun drawerTo(item: Int) {
        openItem(main, item)
        // The fragment swap is asynchronous, so only My Health waits for its landing to become the
        // current screen.
        if (item == R.id.nav_my_health) waitFor("My Health") { screen(main) is MyHealthLandingFragment }
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()
    private fun View.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Reads each id as a TextView. Any other view type fails the cast.
     */
    private fun View.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it).text.toString() }
    private fun texts(vararg ids: Int) = main.window.decorView.texts(*ids)

    private fun list(id: Int) = main.findViewById<RecyclerView>(id)

    /** A list's row, scrolled into view. */
    private fun holder(list: RecyclerView, pos: Int): View {
        list.scrollToPosition(pos)
        // Lets layout run so that the scrolled-to row has a bound holder. The !! fails when it
        // does not.
        TestSupport.idle(50)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun row(pos: Int) = holder(list(R.id.lstPeriod), pos)

    private fun assertShown(shown: Boolean, vararg ids: Int) {
        // The entry name labels which view failed.
        for (id in ids) assertEquals(main.resources.getResourceEntryName(id), shown, main.findViewById<View>(id).visibility == View.VISIBLE)
    }

    /**
     * Compares against the newest toast only, so an earlier toast with the same text would not
     * satisfy it.
     */
    private fun assertToast(text: Int) = assertEquals(main.getString(text), ShadowToast.getTextOfLatestToast())

    /** The prompt now showing, with its header. */
    private fun prompt(header: Int): Dialog {
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d.isShowing)
        // The header must be the only txtHeader in the dialog and must match exactly.
        assertEquals(listOf(main.getString(header)), d.window!!.decorView.texts(R.id.txtHeader))
        return d
    }

    /** Runs the screen the landing started for a result, then hands its result back. */
    private fun <A : Activity> child(cls: Class<A>, steps: (A) -> Unit) {
        // Takes the next activity the landing started for a result. It fails if there is none or
        // if it is of another class.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(cls.name, started.intent.component!!.className)
        // Built from the very intent the landing sent, so the extras arrive as in the app. setup()
        // takes it through resume.
        val screen = Robolectric.buildActivity(cls, started.intent).setup().get()
        steps(screen)
        // The screen must have finished itself. Its code and data are then delivered to main as
        // onActivityResult would be.
        assertTrue(screen.isFinishing)
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        TestSupport.idle(100)
    }

    /** A tap on the day `offset` days from today, as the calendar reports it. */
    private fun tap(cv: CalendarView, offset: Int) {
        val c = cal(offset)
        // The listener is reached through CalendarView's mDelegate field and called with the year,
        // the zero-based month and the day, as a tap on that day would report them.
        ReflectionHelpers.getField<CalendarView.OnDateChangeListener>(ReflectionHelpers.getField(cv, "mDelegate"), "mOnDateChangeListener")
            .onSelectedDayChange(cv, c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH])
    }

    /** In the open date popup: taps a day (null keeps the preset one), then Done. */
    private fun dateDialog(offset: Int?): Dialog {
        val d = ShadowDialog.getLatestDialog()
        // With null the popup's preset day stays selected, which lets tests check what the popup
        // preselects.
        if (offset != null) tap(d.findViewById(R.id.calendarView), offset)
        d.click(R.id.btnDone)
        // Gives the Done handler's work time to finish before the caller checks the stored rows.
        TestSupport.idle(50)
        return d
    }

    /** Picks a time in the time dialog that a tap on v opens. */
    private fun time(v: View, hhmm: String) {
        v.performClick()
        val d = ShadowDialog.getLatestDialog() as TimePickerDialog
        // The dialog must open at the current hour of the day. The "hour" key of its saved state
        // holds that value.
        assertEquals(Calendar.getInstance()[Calendar.HOUR_OF_DAY], d.onSaveInstanceState().getInt("hour"))
        // Splits "HH:mm" into hour and minute, so "07:30" gives 7 and 30.
        d.updateTime(hhmm.substring(0, 2).toInt(), hhmm.substring(3).toInt())
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun appointmentAt(a: Activity, offset: Int, hhmm: String) {
        // The date comes first, then the time is picked through the time field's own dialog.
        a.click(R.id.tvAppointmentDate)
        dateDialog(offset)
        time(a.findViewById(R.id.tvAppointmentTime), hhmm)
    }

    /** The medicine form: 500 mg, 2 doses, with food, from `start` to `end` days ahead (null: endless), a schedule, its choices and times. */
    private fun fill(a: Activity, name: String, start: Int, end: Int?, schedule: Int, vararg times: String, choose: (View) -> Unit = {}) {
        // The same power, dose and info for every medicine, which is why the cards and sheets show
        // 500 mg and 2 dose.
        for ((id, text) in listOf(R.id.edtMedicineName to name, R.id.edtPower to "500", R.id.edtDose to "2", R.id.edtOtherInfo to "after meals")) a.type(id, text)
        a.click(R.id.radioWithFood)
        a.click(R.id.tvStartDate)
        dateDialog(start)
        a.click(R.id.tvEndDate)
        // Null closes the end-date popup without a day, which leaves the reminder endless.
        if (end == null) ShadowDialog.getLatestDialog().click(R.id.txtClose) else dateDialog(end)
        a.findViewById<Spinner>(R.id.spnSchedule).setSelection(schedule)
        // The schedule change swaps the sub-form inside scheduleContainer, so layout has to run
        // before its fields are looked up.
        TestSupport.idle(50)
        val form = a.findViewById<ViewGroup>(R.id.scheduleContainer)
        if (schedule == 0) {
            // The daily spinner's index is the number of times minus one, so 2 times select index
            // 1. No times still select 0.
            form.findViewById<Spinner>(R.id.spnDaily).setSelection(maxOf(times.size - 1, 0))
            TestSupport.idle(50)
            // Each time row is scrolled into view before its field is tapped.
            times.forEachIndexed { i, t -> time(holder(form.findViewById(R.id.rvAlarmTime), i).findViewById(R.id.tvAlarmTime), t) }
        } else {
            choose(form)
            // Index 0 is never read, because schedule 0 takes the daily branch. The other indexes
            // pick the every-other-day, weekly or monthly time field.
            for (t in times) time(form.findViewById(listOf(0, R.id.tvOtherDayTime, R.id.tvWeeklyTime, R.id.tvMonthlyTime)[schedule]), t)
        }
    }

    /** The medicine form from the landing (the empty card, else the list's add card), filled, then Done. */
    private fun addMedicine(steps: (Activity) -> Unit) {
        // Marking the app as exempt keeps the battery-optimisation prompt from appearing, so Done
        // goes straight back to the landing.
        shadowOf(main.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(main.packageName, true)
        val cards = list(R.id.lstMedicineReminder)
        // When the list shows, its last row is the add card. Otherwise the empty card opens the
        // form.
        if (cards.visibility == View.VISIBLE) holder(cards, cards.adapter!!.itemCount - 1).click(R.id.addContainer) else main.click(R.id.cardMedicationReminderEmpty)
        child(ScheduleMedReminderInputActivity::class.java) {
            steps(it)
            it.click(R.id.btnDoneReminder)
        }
    }

    /** The landing's card of a medicine. */
    private fun card(name: String): View {
        val cards = list(R.id.lstMedicineReminder)
        // The last adapter item is the add card, so it is excluded. The sequence binds rows one by
        // one until a name matches, and it throws when none does.
        return (0 until cards.adapter!!.itemCount - 1).asSequence().map { holder(cards, it) }.first { it.texts(R.id.medicineName) == listOf(name) }
    }

    /**
     * Blocks on the future. An unknown id gives null.
     */
    private fun work(id: String) = WorkManager.getInstance(main).getWorkInfoById(UUID.fromString(id)).get()

    /** Runs enqueued work as WorkManager does: the stored worker class with the stored input. */
    private fun runWork(id: String) {
        val wm = WorkManagerImpl.getInstance(TestSupport.context)
        // The lookup runs on a separate thread and the test waits for it, since Room refuses
        // main-thread queries by default.
        val spec = Executors.newSingleThreadExecutor().submit(Callable { wm.workDatabase.workSpecDao().getWorkSpec(id) }).get()
        // Mirrors what WorkManager passes: the stored input, no tags, attempt 1, and the manager's
        // own executors, factory and updaters.
        val params = WorkerParameters(UUID.fromString(id), spec.input, emptyList(), WorkerParameters.RuntimeExtras(), 1,
            wm.configuration.executor, wm.workTaskExecutor, wm.configuration.workerFactory,
            WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor), WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor))
        // The stored class name goes through the configured factory, with the default fallback,
        // just as WorkManager would create the worker.
        val worker = wm.configuration.workerFactory.createWorkerWithDefaultFallback(TestSupport.context, spec.workerClassName, params) as Worker
        // Any result other than success fails the test, including retry.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        TestSupport.idle(100)
    }

    /** Runs the medicine worker for a stored reminder row. */
    private fun runWorker(reminderId: Int) {
        // The one-day delay keeps the work enqueued so that it does not run on its own. runWork
        // then runs it directly under the request's id.
        val request = OneTimeWorkRequestBuilder<ScheduleMedReminderNotifyWorker>().setInputData(Data.Builder().putInt("REMINDER_ID", reminderId).build())
            .setInitialDelay(1, TimeUnit.DAYS).build()
        WorkManager.getInstance(TestSupport.context).enqueue(request).result.get()
        runWork(request.stringId)
    }

    private fun notifications() = TestSupport.context.getSystemService(NotificationManager::class.java)

    /** Title and text of the notification posted under this id. */
    private fun posted(id: Int): List<String?> {
        // Null when nothing was posted under this id, which then fails in assertPostable.
        val n = shadowOf(notifications()).getNotification(id)
        assertPostable(n)
        return listOf(n.extras.getString(Notification.EXTRA_TITLE), n.extras.getString(Notification.EXTRA_TEXT))
    }

    /** What the system requires (API 26+, target 31+): an existing channel, an icon, a tap intent with a mutability flag. */
    private fun assertPostable(n: Notification) {
        // The channel id must be set and must name a channel that exists in the manager.
        assertTrue("channel ${n.channelId}", n.channelId != null && notifications().getNotificationChannel(n.channelId) != null)
        assertTrue(n.smallIcon != null)
        // A tap intent is optional, but when there is one its flags must include FLAG_IMMUTABLE or
        // FLAG_MUTABLE.
        n.contentIntent?.let { assertTrue(shadowOf(it).flags and (PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_MUTABLE) != 0) }
    }
}
