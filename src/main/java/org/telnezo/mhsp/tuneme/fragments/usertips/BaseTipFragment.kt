/*
 * Lets a fragment collect a user-written tip in a full-screen dialog and submit it. When the
 * device is online the tip is posted at once; otherwise it is stored in the local Room database.
 * showWriteTipDialog must run first, because it stores the root view and progress bar that the
 * later steps use, then wires the two submit buttons. submitTipForResponse shows the progress bar
 * and hands off to submitUserTips. On completion it hides the progress bar and shows the result in
 * a snackbar, but only while the fragment is still attached.
 */
package org.telnezo.mhsp.tuneme.fragments.usertips

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import java.util.UUID

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.api_controller.API_Controller
import org.telnezo.mhsp.tuneme.api_controller.Listeners.Listener
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.usertips.SubmitTips
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

open class BaseTipFragment : BaseFragment() {
    /**
     * Set only by showWriteTipDialog, and showSnackBar anchors the snackbar here, so reading it
     * before a dialog has been shown throws.
     */
    lateinit var root: View
    lateinit var progress: ProgressBar
    fun showWriteTipDialog(pBar: ProgressBar, rView: View) {
        this.root = rView
        this.progress = pBar
        val dialog = Dialog(requireActivity(), R.style.AppTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_submit_tip)
        dialog.findViewById<ImageView>(R.id.ivClose).setOnClickListener { dialog.dismiss() }
        // The checkbox ignores direct taps. Its state is flipped by the click listener on the
        // whole consent row below, so a tap anywhere in the row toggles it.
        dialog.findViewById<CheckBox>(R.id.cbSelectItem).isClickable = false
        dialog.findViewById<LinearLayout>(R.id.llConsent).setOnClickListener {
            dialog.findViewById<CheckBox>(R.id.cbSelectItem).isChecked =
                !dialog.findViewById<CheckBox>(R.id.cbSelectItem).isChecked
        }

        // The saved username picks the named button's label and state. An unset preference falls
        // back to "", which disables the named submit button while the anonymous button stays
        // usable.
        val username = requireActivity().getSharedPreferences(
            Constant.PREF_NAME,
            Context.MODE_PRIVATE
        ).getString(Constant.ITEM_USERNAME, "")

        if (username!!.isNotEmpty()) {
            dialog.findViewById<Button>(R.id.btnSubmit).text =
                String.format(getString(R.string.submit_as_user), username)
            dialog.findViewById<Button>(R.id.btnSubmit).isEnabled = true
        } else {
            dialog.findViewById<Button>(R.id.btnSubmit).text = getString(R.string.submit_username_req)
            dialog.findViewById<Button>(R.id.btnSubmit).isEnabled = false
        }

        dialog.findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            // The text is trimmed first, so whitespace-only input counts as empty: a toast is
            // shown and the dialog stays open.
            if (dialog.findViewById<EditText>(R.id.etTip).text.toString().trim().isNotEmpty()) {
                dialog.dismiss()
                submitTipForResponse(
                    dialog.findViewById<EditText>(R.id.etTip).text.toString().trim(),
                    username,
                    dialog.findViewById<CheckBox>(R.id.cbSelectItem).isChecked,
                    activity!!
                )
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.write_tip),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        // Same flow as the named button, but the title sent is always the fixed "Anonymous", even
        // when a username is stored.
        dialog.findViewById<Button>(R.id.btnSubmitAno).setOnClickListener {
            if (dialog.findViewById<EditText>(R.id.etTip).text.toString().trim().isNotEmpty()) {
                dialog.dismiss()
                submitTipForResponse(
                    dialog.findViewById<EditText>(R.id.etTip).text.toString().trim(),
                    "Anonymous",
                    dialog.findViewById<CheckBox>(R.id.cbSelectItem).isChecked,
                    activity!!
                )
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.write_tip),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        dialog.show()

    }

    //region To Submit User Tip
    private fun submitTipForResponse(
        tip: String,
        userName: String,
        consent: Boolean,
        activity: Activity
    ) {
        // The progress bar stays visible until the listener reports completion.
        progress.visibility = View.VISIBLE
        submitUserTips(tip, userName, consent, activity, object : Listener {
            override fun onComplete(response: String) {
                // The reply can arrive after the user has left this screen. These checks skip
                // touching the progress bar and root view once the fragment is detached.
                if (isAdded) {
                    if (activity != null) {
                        if (context != null) {
                            progress.visibility = View.GONE
                            showSnackBar(response)
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds one SubmitTips record from the tip text, a fresh random UUID and the profile values
     * kept in shared preferences, then either posts it or saves it locally. Either way the
     * listener gets a user-facing message string, not the server reply.
     */
    private fun submitUserTips(
        tip: String,
        userName: String,
        consent: Boolean,
        activity: Activity,
        listener: Listener
    ) {
        val sharedPreferences =
            activity.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
        // Both consent fields come from the single checkbox, encoded as "1" or "0".
        val consentData = if (consent) {
            "1"
        } else {
            "0"
        }
        val tipUUID = UUID.randomUUID().toString()
        // Each profile value falls back to "" when its preference was never saved, so a user
        // without a profile still submits, with blank fields.
        val ageGroup = sharedPreferences.getString(Constant.ITEM_AGE_GROUP, "")
        val country = sharedPreferences.getString(Constant.PREF_CO_CODE, "")
        val education = sharedPreferences.getString(Constant.ITEM_EDUCATION, "")
        val interest = sharedPreferences.getString(Constant.ITEM_INTEREST, "")
        val gender = sharedPreferences.getString(Constant.ITEM_GENDER, "")

        val submitTips = SubmitTips(
            field_unique_identifier = tipUUID,
            title = userName,
            field_user_text = tip,
            field_consent_to_publish = consentData,
            field_consent_to_share_on_social = consentData,
            field_age_group = ageGroup!!,
            field_country = country!!,
            field_education_level = education!!,
            field_extra_profile_data = interest!!,
            field_gender = gender!!
        )
        // With a connection the record is serialised to JSON and posted. Without one it goes
        // straight to the local submit-tips table.
        if (AppUtils.isConnectingToInternet(activity)) {
            API_Controller.postUserTips(
                activity.applicationContext,
                AppUtils.getSubmitTipsJson(submitTips),
                object : Listener {
                    // The server reply is only logged; whatever it contains, the caller is told
                    // the tip was received.
                    override fun onComplete(response: String) {
                        //print user tips final response
                        Log.d("UserTips", "response: $response")
                        listener.onComplete(activity.getString(R.string.tip_received))
                    }
                })
        } else {

            // The insert runs before the listener is called, so the tip_sync message appears only
            // after the record has been written.
            MhealthRoomDatabase.getAppDataBase(activity.applicationContext)!!
                .submitTipsDAO()
                .insert(submitTips)
            listener.onComplete(getString(R.string.tip_sync))
        }
    }

    private fun showSnackBar(msg: String) {
        val snackbar = Snackbar.make(root, msg, Snackbar.LENGTH_LONG)
        // The explicit 5000 ms duration replaces the LENGTH_LONG passed to make.
        snackbar.duration = 5000
        snackbar.view.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.bg_holo))
        val snackbarText =
            snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
        snackbarText.setTextColor(ContextCompat.getColor(activity!!, R.color.colorRegularBlack))
        // Allows up to five lines so that longer messages are not cut short.
        snackbarText.maxLines = 5
        snackbar.show()
    }
    //endregion
}
