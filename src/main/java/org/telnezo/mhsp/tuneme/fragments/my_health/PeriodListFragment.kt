/*
 * Shows the user's logged periods in a list and lets them edit or delete an entry through dialogs.
 * onViewCreated gets the Room DAO, sets up the RecyclerView and adapter, and then fills it from
 * periodDAO. Taps on edit or delete in the adapter arrive as list positions through
 * periodItemListener. Those positions index into periodList, the last snapshot read from the
 * database. After each change the affected rows are written back, and loadPeriodList reads the
 * data again so that positions match the stored rows.
 */
package org.telnezo.mhsp.tuneme.fragments.my_health

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.dialog_delete_reminder.*
import kotlinx.android.synthetic.main.fragment_period_list.*
import kotlinx.android.synthetic.main.popup_period_edit_entry.*

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_health.PeriodItemListener
import org.telnezo.mhsp.tuneme.adapters.my_health.PeriodListAdapter
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.dao.my_health.PeriodTrackerDAO
import org.telnezo.mhsp.tuneme.database.entity.my_health.PeriodTracker
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

class PeriodListFragment : BaseFragment() {
    /**
     * Assigned in initListUI, so loadPeriodList must not run before it.
     */
    lateinit var periodListAdapter: PeriodListAdapter
    lateinit var periodDAO: PeriodTrackerDAO

    /**
     * Snapshot from getAllPeriods. Every edit and delete looks up rows and their neighbours by
     * position in this list, so it has to be the same list the adapter shows.
     */
    var periodList: List<PeriodTracker> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_period_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before loadPeriodList runs.
        periodDAO = MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!.periodTrackerDAO()

        setTitle()
        // Without this call onCreateOptionsMenu is not invoked and the toolbar items stay as they
        // were.
        setHasOptionsMenu(true)

        initListUI()
        loadPeriodList()
    }

    private fun setTitle() {
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.PeriodsLogs)
    }

    private fun initListUI() {
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        lstPeriod!!.layoutManager = mLayoutManager
        periodListAdapter = PeriodListAdapter(activity!!, periodItemListener)
        lstPeriod.adapter = periodListAdapter
    }

    private val periodItemListener = object : PeriodItemListener {

        override fun onEditClicked(pos: Int) {
            showEditDatePopup(pos)
        }

        override fun onDeleteClicked(pos: Int) {
            showConfirmationDialog(pos)
        }
    }

    /**
     * Chooses between the empty-state layout and the list with the tips card. It also resets the
     * adapter on an empty result so deleted rows do not linger.
     */
    private fun loadPeriodList() {
        periodList = periodDAO.getAllPeriods()

        if (periodList.isEmpty()) {
            periodListAdapter.setContentList(emptyList())
            linearLayoutNoPeriodEntry.visibility = View.VISIBLE
            cardRecentTips.visibility = View.GONE
        } else {
            linearLayoutNoPeriodEntry.visibility = View.GONE
            cardRecentTips.visibility = View.VISIBLE
            periodListAdapter.setContentList(periodList)
        }


    }

    /**
     * The dialog edits a local copy of the start date and length. Nothing is saved until Done
     * passes the duplicate-date check.
     */
    fun showEditDatePopup(pos: Int) {
        val selectedPeriodEntry = periodList[pos]
        var selectedDate = selectedPeriodEntry.startDate
        var periodLength = selectedPeriodEntry.periodLength

        val dialog = Dialog(requireActivity(), R.style.AppTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the close and Done buttons dismiss it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.popup_period_edit_entry)

        dialog.numberPicker.minValue = Constant.MIN_PERIOD_DAYS
        dialog.numberPicker.maxValue = Constant.MAX_PERIOD_DAYS
        dialog.numberPicker.value= selectedPeriodEntry.periodLength

        // The picker is bounded by MIN_PERIOD_DAYS and MAX_PERIOD_DAYS, so periodLength always
        // stays inside that range.
        dialog.numberPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            periodLength = newVal
        }

        //Set date range and selcted date in calendarview
        val sdf = SimpleDateFormat(Constant.PERIOD_DATE_FORMAT)
        val cal = Calendar.getInstance()
        cal.time = sdf.parse(selectedPeriodEntry.startDate)

        dialog.calendarView?.setDate(cal.timeInMillis)
        // Limits picking to EDIT_PERIOD_DATE_RANGE days either side of the current start. With a
        // range of 10 and a start on the 15th, the minimum is the 5th. Adding 2×10 to that gives a
        // maximum on the 25th.
        cal.add(Calendar.DAY_OF_MONTH, -Constant.EDIT_PERIOD_DATE_RANGE)
        dialog.calendarView?.minDate = cal.timeInMillis
        cal.add(Calendar.DAY_OF_MONTH, (Constant.EDIT_PERIOD_DATE_RANGE * 2))
        dialog.calendarView?.maxDate = cal.timeInMillis


        dialog.btnDone.setOnClickListener {
            val periodEntryForSelectedDate: PeriodTracker? = periodDAO.getPeriodByStartDate(selectedDate)
            // Accepts the edit when the date is unchanged, even though a row exists for it (the
            // entry itself), so length-only edits pass. Otherwise it accepts only if no stored row
            // already starts on the new date.
            if (selectedDate == selectedPeriodEntry.startDate || periodEntryForSelectedDate == null) {
                dialog.dismiss()
                updatePeriodRangeEntries(selectedDate, periodLength, pos)
                loadPeriodList()
            } else {
                Toast.makeText(context, getString(R.string.date_entry_exists), Toast.LENGTH_SHORT).show()
            }
        }

        // Month comes from CalendarView and is passed unchanged to getPeriodFormattedDate, which
        // produces a string in the stored date format.
        dialog.calendarView?.setOnDateChangeListener { calendarView, year, month, dayOfMonth ->
            selectedDate = AppUtils.getPeriodFormattedDate(year, month, dayOfMonth)
        }

        //Close button
        dialog.ivClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()

    }


    /**
     * Rewrites the edited entry and then recomputes avgCycle across neighbours. The entry at
     * index+1 is treated as the previous period and the one at index-1 as the next.
     */
    private fun updatePeriodRangeEntries(date: String, length: Int, index: Int) {
        val periodEntry = periodList[index]
        val endDate = AppUtils.getPeriodEndDate(date, length)

        periodEntry.periodLength = length
        periodEntry.startDate = date
        periodEntry.endDate = endDate
        val sdf = SimpleDateFormat(Constant.PERIOD_DATE_FORMAT)
        // The ID is the new start date reformatted with PERIOD_DATE_ID_FORMAT and parsed as Int.
        // It changes whenever the start date changes, and deleteById relies on it.
        val periodDateID = SimpleDateFormat(Constant.PERIOD_DATE_ID_FORMAT).format(sdf.parse(date)).toInt()
        periodEntry.periodDate = periodDateID

        // A single entry has no neighbours, so only its own fields are saved.
        if (!(index == 0 && periodList.size == 1)) {
            // First position: only this entry's avgCycle changes, measured from the following
            // entry's start.
            if (index == 0) {
                val previousPeriod = periodList[index + 1]
                periodEntry.avgCycle = AppUtils.getDaysBetween(previousPeriod.startDate, periodEntry.startDate).toInt()
            } else if (index == periodList.size - 1) {
                val previousPeriod = periodList[index - 1]
                previousPeriod.avgCycle = AppUtils.getDaysBetween(periodEntry.startDate, previousPeriod.startDate).toInt()
                periodDAO.update(previousPeriod)
            } else {
                val previousPeriod = periodList[index - 1]
                val nextPeriod = periodList[index + 1]

                periodEntry.avgCycle = AppUtils.getDaysBetween(nextPeriod.startDate, periodEntry.startDate).toInt()
                previousPeriod.avgCycle = AppUtils.getDaysBetween(periodEntry.startDate, previousPeriod.startDate).toInt()

                periodDAO.update(previousPeriod)
            }
        }

        periodDAO.update(periodEntry)

    }


    /**
     * index is a list position, not a database key.
     */
    private fun showConfirmationDialog(index: Int) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_delete_reminder)

        dialog.txtHeader.text = activity!!.getString(R.string.delete_period)
        dialog.txtMessage.text = activity!!.getString(R.string.delete_period_msg)

        // Dismisses first, then deletes, then reloads so later positions refer to the shortened
        // list.
        dialog.txtYes.setOnClickListener {
            dialog.dismiss()
            deletePeriodEntry(index)
            loadPeriodList()
        }

        dialog.txtNo.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Removing a middle entry bridges the gap. The entry at index-1 gets its avgCycle recomputed
     * as the days between the starts of its new neighbours at index+1 and index-1. The first or
     * last entry is deleted with no neighbour changes.
     */
    private fun deletePeriodEntry(index: Int) {
        if (index > 0 && index < (periodList.size - 1)) {
            val nextPeriod = periodList[index + 1]
            val previousPeriod = periodList[index - 1]

            previousPeriod.avgCycle = AppUtils.getDaysBetween(nextPeriod.startDate, previousPeriod.startDate).toInt()
            periodDAO.update(previousPeriod)
            periodDAO.deleteById(periodList[index].periodDate)
        } else {
            periodDAO.deleteById(periodList[index].periodDate)
        }


    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Hides the notification item and shows home, presumably items added by the host
        // activity's menu.
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
