/*
 * Collects the user's date of birth and name on an introduction slide. When the view is created,
 * both fields are filled from shared preferences. Tapping the calendar icon opens a date picker
 * that cannot go past today, and the chosen date is written into the DOB field. Leaving the
 * fragment (onPause) saves only the user name. A caller then invokes saveDateInfo, which turns the
 * DOB text into an age-group label, stores both, and reports the label through
 * OnDateSavedListener.
 */
package org.telnezo.mhsp.tuneme.fragments.introductory

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

class SlideEAgeNameFragment : BaseFragment() {
    /**
     * Callback handed to saveDateInfo. It receives the age-group label that was stored, or an
     * empty string when the date is missing, in the future or unparseable.
     */
    interface OnDateSavedListener {
        fun onSave(ageGroup: String)
    }

    /**
     * Holds the last date string in Constant.PERIOD_DATE_FORMAT. It is set to today on view
     * creation, then replaced by the stored DOB, by the field text when the picker opens, or by
     * the picker's choice.
     */
    var enteredDt: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity).supportActionBar?.show();
        return inflater.inflate(R.layout.fragment_slide_e_age_name, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val date = Calendar.getInstance()
        // This value is only a placeholder: populateData below overwrites it with the saved DOB,
        // which may be empty.
        enteredDt = DateFormat.format(Constant.PERIOD_DATE_FORMAT, date).toString()

        val imageView = requireView().findViewById<ImageView>(R.id.ivDOB)
        imageView.setOnClickListener {
            showDatePickerWithYear()
        }

        populateData()
    }

    /**
     * Opens the picker at the date in the DOB field, or at today when the field is empty or does
     * not parse in Constant.PERIOD_DATE_FORMAT.
     */
    private fun showDatePickerWithYear() {
        val c = Calendar.getInstance()
        var date: Date?
        var mYear: Int = c.get(Calendar.YEAR)
        var mMonth: Int = c.get(Calendar.MONTH)
        var mDay: Int = c.get(Calendar.DAY_OF_MONTH)

        val editText = requireView().findViewById<EditText>(R.id.etDOB)
        enteredDt = editText.text.toString()

        if(enteredDt.length > 0) {
            val sdf = SimpleDateFormat(Constant.PERIOD_DATE_FORMAT)
            date = try {
                sdf.parse(enteredDt)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
            // date is null after a ParseException, so the today defaults above are kept.
            if(date != null) {
                c.time = date;
                mYear = c.get(Calendar.YEAR)
                mMonth = c.get(Calendar.MONTH)
                mDay = c.get(Calendar.DAY_OF_MONTH)
            }
        }


        // Month is zero-based as taken from Calendar, which is what DatePickerDialog expects.
        // activity!! throws if the fragment is detached.
        val datePickerDialog = DatePickerDialog(activity!!, R.style.DOBCalendarTheme, myDateListener, mYear, mMonth, mDay)

        // restrict selection to dates up to today.
        val datePicker = datePickerDialog.datePicker
        datePicker.maxDate = Date().getTime()

        datePickerDialog.show()
    }

    /**
     * The picked date goes into the DOB field only; it reaches preferences when saveDateInfo runs.
     */
    private val myDateListener =
        DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            enteredDt = AppUtils.getPeriodFormattedDate(year, month, dayOfMonth)
            var showDate = requireView().findViewById<EditText>(R.id.etDOB);
            showDate.setText(enteredDt)
        }

    /**
     * Restores both fields from preferences, where a missing key gives an empty field. enteredDt
     * is then synced to the DOB text.
     */
    private fun populateData() {
        val sharedPref = activity!!.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
        requireView().findViewById<EditText>(R.id.etDOB)
            .setText(sharedPref.getString(Constant.ITEM_DOB, ""))
        enteredDt = requireView().findViewById<EditText>(R.id.etDOB).text.toString()
        requireView().findViewById<EditText>(R.id.etUserName)
            .setText(sharedPref.getString(Constant.ITEM_USERNAME, ""))
    }

    /**
     * Only the user name is persisted here; the DOB and age group are written by saveDateInfo.
     */
    override fun onPause() {
        super.onPause()
        saveData()
    }

    private fun saveData() {
        val sharedPref = activity!!.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()

        editor.putString(Constant.ITEM_USERNAME, requireView().findViewById<EditText>(R.id.etUserName).getText().toString())
        editor.apply()
        editor.commit()
    }

    /**
     * Buckets by whole years: 17 gives age_14_18, 18 gives age_18_24, and 24 or more gives
     * age_24_above. Under 14, including the 0 that getAge returns for an unparseable date, gives
     * age_any.
     */
    private fun getAgeGroup(dob: String) : String {
        val age = getAge(dob)
        return when(age) {
            in 14..17 -> getString(R.string.age_14_18)
            in 18..23 -> getString(R.string.age_18_24)
            in 24..Int.MAX_VALUE -> getString(R.string.age_24_above)
            else -> getString(R.string.age_any)
        }
    }
    /**
     * Year difference, minus one if this year's birthday has not yet come. For example, born 10
     * March 2005 and checked on 1 March 2023: 2023 − 2005 = 18, and 1 March comes before 10 March,
     * so 17. Month and day are compared, not the day of the year, which a leap year shifts.
     */
    private fun getAge(dobString: String): Int {
        var date: Date? = null
        val sdf = SimpleDateFormat(Constant.PERIOD_DATE_FORMAT)
        try {
            date = sdf.parse(dobString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // An unparseable string yields age 0.
        if (date == null) return 0
        val dob: Calendar = Calendar.getInstance()
        val today: Calendar = Calendar.getInstance()
        dob.time = date
        var age: Int = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)
        if (today[Calendar.MONTH] < dob[Calendar.MONTH]
            || (today[Calendar.MONTH] == dob[Calendar.MONTH] && today[Calendar.DAY_OF_MONTH] < dob[Calendar.DAY_OF_MONTH])) {
            age--
        }
        return age
    }

    /**
     * Must be called while the view exists, since requireView throws otherwise. It stores the DOB
     * and its age group with commit, which writes synchronously, before the listener is told, so
     * the listener can read the new values.
     */
    public fun saveDateInfo(listener: OnDateSavedListener) {
        if(requireView().findViewById<EditText>(R.id.etDOB) == null
            || requireView().findViewById<EditText>(R.id.etDOB).getText().toString().length <=0) {
            // no date entered: store an empty age group.
            val ageGroup = ""

            val sharedPref = activity!!.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref.edit()

            editor.putString(Constant.ITEM_AGE_GROUP, ageGroup)
            // With an empty field, enteredDt still holds whatever populateData, the picker or the
            // last dialog opening set.
            editor.putString(Constant.ITEM_DOB, enteredDt)
            editor.commit()

            listener.onSave(ageGroup)
            return
        }

        enteredDt = requireView().findViewById<EditText>(R.id.etDOB).text.toString()
        // check whether user selected date is valid date or not.
        val sdf = SimpleDateFormat(Constant.PERIOD_DATE_FORMAT)
        try {
            val enteredDate = sdf.parse(enteredDt)
            // A future date stores nothing and reports an empty age group.
            if (enteredDate.after(Date())) {
                listener.onSave("");
                return;
            }
            // we are finding age group by using age filed and reading selected date.
            val ageGroup = getAgeGroup(enteredDt)
            val sharedPref = activity!!.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedPref.edit()

            editor.putString(Constant.ITEM_AGE_GROUP, ageGroup)
            editor.putString(Constant.ITEM_DOB, enteredDt)
            editor.commit()

            listener.onSave(ageGroup)
        } catch (e: ParseException) {
            // Unparseable text likewise stores nothing and reports an empty age group.
            e.printStackTrace()
            listener.onSave("");
        }
    }
}
