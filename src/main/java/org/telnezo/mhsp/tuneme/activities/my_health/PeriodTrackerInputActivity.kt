/*
 * Collects three values on one screen: a start date from a calendar, a period length, and a cycle
 * length from two number pickers. Each picker is bounded and has a default. The save button sends
 * all three back as intent extras under result code 1 and then finishes. The home menu item
 * instead finishes with result code 2 and no extras.
 */
package org.telnezo.mhsp.tuneme.activities.my_health

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_period_tracker_input.*
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * Asks for the last period's start date, its length and the cycle length, and hands them back to
 * MyHealthLandingFragment (result 1), which stores them. Nothing is written to the database here.
 */
class PeriodTrackerInputActivity : AppCompatActivity() {

    /**
     * Limits for the cycle picker. The period picker's limits come from Constant instead.
     */
    private val MIN_CYCLE_DAYS = 15
    private val MAX_CYCLE_DAYS = 60

    // Done without touching the calendar keeps today.
    private var selectedDate = DateFormat.format(Constant.PERIOD_DATE_FORMAT, Calendar.getInstance()).toString()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_period_tracker_input)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = getString(R.string.mh_period_tracker)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { finish() }

        // A last period cannot start in the future.
        cvPeriodStart.maxDate = Calendar.getInstance().timeInMillis
        // The month given to this listener is 0-based (January is 0). It is passed to AppUtils
        // unchanged.
        cvPeriodStart.setOnDateChangeListener { _, year, month, dayOfMonth ->
            selectedDate = AppUtils.getPeriodFormattedDate(year, month, dayOfMonth)
        }

        npPeriodLength.minValue = Constant.MIN_PERIOD_DAYS
        npPeriodLength.maxValue = Constant.MAX_PERIOD_DAYS
        npPeriodLength.value = Constant.DEFAULT_NO_OF_PERIOD_DAYS

        npCycleLength.minValue = MIN_CYCLE_DAYS
        npCycleLength.maxValue = MAX_CYCLE_DAYS
        npCycleLength.value = Constant.DEFAULT_NO_OF_CYCLE_DAYS

        btnSavePeriod.setOnClickListener {
            val intent = Intent()
            intent.putExtra(Constant.SELECTED_DATE, selectedDate)
            intent.putExtra(Constant.NO_OF_PERIOD_DAYS, npPeriodLength.value)
            intent.putExtra(Constant.NO_OF_CYCLE_DAYS, npCycleLength.value)
            // The pickers keep their values within their minimum and maximum, so both lengths sent
            // here are always inside those bounds. The date is either today or a day picked on or
            // before today.
            setResult(1, intent)
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        menu.findItem(R.id.home).isVisible = true
        menu.findItem(R.id.notification).isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.home) {
            // Result 2 carries no extras, which lets the caller tell a cancel apart from a save
            // (result 1).
            setResult(2, Intent())
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
