/*
 * Lets the user pick a country office and one of its languages from offices stored in the local
 * Room database. When the office changes, the user must confirm. Pending offline data is then
 * submitted, the new office and language are stored, the image caches are cleared, and a
 * background task wipes local data and starts nine API fetches. Each fetch reports a tag to
 * apiCompleteListener, which sets one flag per tag. Once all nine flags are set, the listener
 * re-enables the screen and opens the profile screen. countryIndex is the committed office; the
 * spinners can differ from it until the user confirms.
 */
package org.telnezo.mhsp.tuneme.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.nostra13.universalimageloader.core.ImageLoader

import kotlinx.android.synthetic.main.fragment_country_selection.*

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.activities.profile.ProfileActivity
import org.telnezo.mhsp.tuneme.api_controller.API_Controller
import org.telnezo.mhsp.tuneme.api_controller.Listeners.Listener
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.country_office_listing.CountryOfficeSettingEntity
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant
import org.telnezo.mhsp.tuneme.utils.OfflineDataSubmitTask

class CountrySelectionFragment : BaseFragment() {
    /**
     * Index of the stored office whose field_country matches the saved country code, or 0 when
     * none matches. It changes only when the user confirms a change. Continue compares it with the
     * spinner position, and "No" restores the spinner to it.
     */
    var countryIndex = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_country_selection, container, false)
        // Needed so onCreateOptionsMenu runs and can hide the notification item and show the home
        // item.
        setHasOptionsMenu(true)
        return view
    }

    private fun initView() {

        // The offices are read synchronously here, on whichever thread calls initView
        // (onViewCreated, so the UI thread).
        var appDatabase = MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)
        var countryOfficeDAO = appDatabase!!.countryOfficeDAO()

        var countryCode = getActivity()!!.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
                .getString(Constant.ITEM_COUNTRY_CODE,"")
        // Reset on every view creation so a stale index from an earlier view is not kept.
        countryIndex = 0
        val countryList = countryOfficeDAO.getAllContent()
        var coNameLst: ArrayList<String> = arrayListOf()
        var coLanguageLst: ArrayList<String> = arrayListOf()
        // Needs at least one stored office, because get(0) throws on an empty table. The
        // comma-split turns "en,fr" into ["en", "fr"].
        coLanguageLst.addAll(countryList.get(0).field_language.split(","))
        // If several offices share the saved code, the last match wins. For example, offices [A,
        // B, B] with code B give countryIndex 2.
        for (i in 0..countryList.size - 1) {
            coNameLst.add(countryList.get(i).title)
            if (countryList.get(i).field_country.equals(countryCode)){
                countryIndex = i
            }
        }

        var coAdapter = ArrayAdapter(activity!!, R.layout.schedule_spinner_content, coNameLst)
        spnCoNameLst.adapter = coAdapter

        var adapterCoLanguage = ArrayAdapter(activity!!, R.layout.schedule_spinner_content, coLanguageLst)
        spnCoLanguage.adapter = adapterCoLanguage

        if (coNameLst.size > 0) {
            spnCoNameLst.setSelection(countryIndex)
        }
        if (coLanguageLst.size > 0) {
            spnCoLanguage.setSelection(0)
        }


        // Captured by the listeners below as the uncommitted spinner position. It starts at the
        // committed index, so an untouched spinner makes Continue skip the change.
        var selectedPos = countryIndex
        spnCoNameLst.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {

            }

            // Refills coLanguageLst in place so the same adapter can just be notified. The stored
            // language is blanked first and then set to the office's first language, so "sw,en"
            // stores "sw".
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                selectedPos = position
                var countryOffice = countryList.get(position)
                AppUtils.setLanguageCode(activity!!, "")
                coLanguageLst.clear()
                coLanguageLst.addAll(countryOffice.field_language.split(","))
                adapterCoLanguage.notifyDataSetChanged()
                if(coLanguageLst.size > 0) {
                    spnCoLanguage.setSelection(0)
                    AppUtils.setLanguageCode(activity!!,coLanguageLst.get(0))
                }
            }

        }

        spnCoLanguage.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {

            }

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                // Language picks are stored at once; updateCountryData later reads the same
                // spinner position again.
                AppUtils.setLanguageCode(activity!!,coLanguageLst.get(position))
            }

        }

        btnContinue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Only a different office needs a network connection and a confirmation; the same
                // office goes straight to the profile.
                if (countryIndex != selectedPos) {

                    if (!AppUtils.isConnectingToInternet(activity!!)) {
                        Toast.makeText(activity, getString(R.string.please_connect_to_internet), Toast.LENGTH_LONG).show()
                        return
                    }
                    showConfirmationDialog(countryList, coLanguageLst, selectedPos)
                } else {
                    openProfileActivity()
                }

            }

        })



    }

    //display dialog before change country office.
    private fun showConfirmationDialog(countryList: List<CountryOfficeSettingEntity>, coLanguageLst: ArrayList<String>, selectedPos: Int) {
        var builder: AlertDialog.Builder = AlertDialog.Builder(activity!!)
        builder.setTitle(R.string.change_country)
        builder.setMessage(R.string.change_country_msg)

        // countryIndex is committed before the network work starts. OfflineDataSubmitTask has to
        // complete first, because updateCountryData leads to fetchCountryData, which wipes local
        // data.
        builder.setPositiveButton("Yes", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                countryIndex = selectedPos

                var listener: Listener = object : Listener {
                    override fun onComplete(response: String) {
                        updateCountryData(countryList, coLanguageLst, selectedPos)
                    }
                }
                OfflineDataSubmitTask(activity!!, listener, false).execute()

            }

        })
        // Moving the spinner back makes the office listener fire. That resets selectedPos and
        // refills the languages, so Continue then sees no change.
        builder.setNegativeButton("No", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                spnCoNameLst.setSelection(countryIndex)
                spnCoLanguage.setSelection(0)
            }
        })

        var alertDialog = builder.create()
        // Not cancelable, so the dialog can only close through Yes or No, each of which leaves the
        // spinners consistent.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Stores the office's export and country codes and the language under the spinner's current
     * position. It must run before FetchDataTask, because fetchCountryData reads both back from
     * preferences.
     */
    fun updateCountryData(countryList: List<CountryOfficeSettingEntity>, coLanguageLst: ArrayList<String>, selectedPos: Int) {
        var countryOffice = countryList.get(selectedPos)
        AppUtils.setCountryOffice(activity!!, countryOffice.field_country_export, countryOffice.field_country)
        AppUtils.setLanguageCode(activity!!, coLanguageLst.get(spnCoLanguage.selectedItemPosition))

        //API call timestemp
        if (AppUtils.isConnectingToInternet(activity!!)) {
            API_Controller.getLatestTimestamp(object : Listener {
                override fun onComplete(response: String) {
                    try {
                        // Both image caches are cleared before the refresh so images from the
                        // previous office are not shown.
                        ImageLoader.getInstance().clearMemoryCache()
                        ImageLoader.getInstance().clearDiskCache()
                        AppUtils.setTimestemp(activity!!, response)
                        AppUtils.setTipsTimestamp(activity!!, "")
                        AppUtils.setCommentTimestamp(activity!!, "")
                        var fetchDataTask = FetchDataTask()
                        fetchDataTask.execute()
                    } catch (exe: Exception) {
                        exe.printStackTrace()
                    }
                }
            })
        } else {
            Toast.makeText(activity!!, getString(R.string.please_connect_to_internet), Toast.LENGTH_LONG).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.menu_profile)
        // Runs here rather than in onCreateView because the synthetic view properties used by
        // initView need the fragment's view to exist.
        this.initView()
    }

    private fun openProfileActivity() {
        var intent = Intent(activity!!, ProfileActivity::class.java)
        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater): Unit {
        super.onCreateOptionsMenu(menu, inflater)
        val item = menu.findItem(R.id.notification)
        item.isVisible = false
        val itemHome = menu.findItem(R.id.home)
        itemHome.isVisible = true
    }

    /**
     * One flag per request tag, set by apiCompleteListener and cleared together by resetAPIFlags.
     */
    var reqCat: Boolean = false
    var reqContentList: Boolean = false
    var reqServiceCenterDetail: Boolean = false
    var reqServiceList: Boolean = false
    var reqCountryOfcie: Boolean = false
    var reqCountryList: Boolean = false
    var reqUserCommentsList: Boolean = false
    var reqUserTipsList: Boolean = false
    var reqUserSurveyList: Boolean = false

    /**
     * The response is compared against the request tags in Constant. An unknown tag sets nothing,
     * and a repeated tag only sets its flag again.
     */
    private val apiCompleteListener: Listener = object : Listener {
        override fun onComplete(response: String) {
            if (response == Constant.REQ_CATEGORIES) {
                reqCat = true
            } else if (response == Constant.REQ_CONTENT_LIST) {
                reqContentList = true
            } else if (response == Constant.REQ_SERVICE_CENTER_DETAIL) {
                reqServiceCenterDetail = true
            } else if (response == Constant.REQ_SERVICE_LIST) {
                reqServiceList = true
            } else if (response == Constant.REQ_COUNT_OFFICE) {
                reqCountryOfcie = true
            } else if (response == Constant.REQ_COUNTRY_LIST) {
                reqCountryList = true
            } else if (response == Constant.REQ_USER_COMMENT_LIST) {
                reqUserCommentsList = true
            } else if (response == Constant.REQ_USER_TIPS_LIST) {
                reqUserTipsList = true
            } else if (response == Constant.REQ_USER_SURVEY_LIST) {
                reqUserSurveyList = true
            }

            // Completion needs all nine flags, whatever order the callbacks arrive in. If one
            // request never reports, the progress bar stays and the inputs stay disabled.
            if (reqCat && reqContentList && reqServiceCenterDetail
                    && reqServiceList && reqCountryList && reqCountryOfcie
                    && reqUserCommentsList && reqUserTipsList && reqUserSurveyList) {
                progressBar1.visibility = View.GONE
                spnCoNameLst.isEnabled = true
                spnCoLanguage.isEnabled = true
                btnContinue.isEnabled = true
                Toast.makeText(activity!!, getString(R.string.data_updated), Toast.LENGTH_SHORT).show()
                // Flags are cleared so a later country change starts counting from none done.
                resetAPIFlags()
                openProfileActivity()
            }
        }

        private fun resetAPIFlags() {
            reqCat = false
            reqContentList = false
            reqServiceCenterDetail = false
            reqServiceList = false
            reqCountryOfcie = false
            reqCountryList = false
            reqUserCommentsList = false
            reqUserTipsList = false
            reqUserSurveyList = false
        }
    }

    /**
     * onPreExecute runs on the UI thread, showing progress and disabling every input so the choice
     * cannot change mid-refresh. doInBackground runs the fetches on a worker thread. The inputs
     * are re-enabled only by apiCompleteListener, not in onPostExecute.
     */
    inner class FetchDataTask : AsyncTask<Void, Void, Void>() {

        override fun onPreExecute() {
            super.onPreExecute()
            progressBar1.visibility = View.VISIBLE
            spnCoNameLst.isEnabled = false
            spnCoLanguage.isEnabled = false
            btnContinue.isEnabled = false
        }

        override fun doInBackground(vararg params: Void): Void? {
            fetchCountryData(activity, apiCompleteListener)
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
        }
    }

    companion object {
        /**
         * The wipe and the nine fetches of a country change, each reporting to
         * apiCompleteListener. Runs off the UI thread; onboarding uses it too.
         */
        fun fetchCountryData(activity: FragmentActivity?, apiCompleteListener: Listener) {
            AppUtils.wipeAllDataForSync(activity!!)
            AppUtils.clearLikedTipsList(activity!!)
            // Blocks the calling thread for 2500 ms between the wipe and the first request.
            Thread.sleep(2500)
            API_Controller.getCountryOfficeList(activity!!.applicationContext, apiCompleteListener)
            API_Controller.getContentCategories(activity!!.applicationContext, apiCompleteListener)

            // These three requests read the office and language back from preferences, as stored
            // earlier by updateCountryData.
            API_Controller.getContentList(activity!!.applicationContext, apiCompleteListener, AppUtils.getCountryOffice(activity!!), AppUtils.getLanguageCode(activity!!))
            API_Controller.getServiceCenterDetail(activity!!.applicationContext, apiCompleteListener, AppUtils.getCountryOffice(activity!!), AppUtils.getLanguageCode(activity!!))
            API_Controller.getMyServiceList(activity!!.applicationContext, apiCompleteListener, AppUtils.getCountryOffice(activity!!), AppUtils.getLanguageCode(activity!!))

            API_Controller.getCountryList(activity!!.applicationContext, apiCompleteListener)

            API_Controller.getUserCommentsList(activity!!.applicationContext, apiCompleteListener)
            API_Controller.getUserTipsList(activity!!.applicationContext, apiCompleteListener)
            API_Controller.getUserSurveyList(activity!!.applicationContext, "all", apiCompleteListener)
        }
    }
}
