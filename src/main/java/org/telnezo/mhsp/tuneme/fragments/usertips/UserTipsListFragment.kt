/*
 * Shows user tips read from the local Room database, either popular (sorted by numeric like count)
 * or recent, picked by an integer flag from the fragment arguments. onViewCreated runs the setup
 * steps in a fixed order: title, options menu, submit button, list adapter, then the first load.
 * The adapter must exist before getTipsList fills it. Row taps come back through a listener to
 * like or share a tip. A like raises the stored count, records the tip as liked and reloads the
 * list, online after the server replies, offline at once after saving the like locally.
 */
package org.telnezo.mhsp.tuneme.fragments.usertips

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_tips_list.*
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.usertips.UserTipsItemListener
import org.telnezo.mhsp.tuneme.adapters.usertips.UserTipsListAdapter
import org.telnezo.mhsp.tuneme.api_controller.API_Controller
import org.telnezo.mhsp.tuneme.api_controller.Listeners.Listener
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.usertips.LikeTips
import org.telnezo.mhsp.tuneme.database.entity.usertips.UserTips
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

class UserTipsListFragment : BaseTipFragment() {

    /**
     * Set from the arguments in onViewCreated; Constant.POPULAR_TIPS selects popular tips, and any
     * other value selects recent ones.
     */
    var tipFlag: Int = 0

    /**
     * Assigned in initListUI; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tipsAdapter: UserTipsListAdapter

    /**
     * Handed to the adapter so a row's like and share buttons call back into this fragment.
     */
    private val userTipListener: UserTipsItemListener = object : UserTipsItemListener {

        override fun onLikeClicked(userTips: UserTips) {
            submitTipLikeForResponse(userTips)
        }

        override fun onShareClicked(userTips: UserTips) {
            shareTip(userTips)
        }

    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tips_list,
                container, false)
    }

    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments!! throws if the fragment was created without a Bundle; a Bundle lacking the
        // key gives 0.
        tipFlag = arguments!!.getInt(Constant.TIP_FLAG)
        setTitle()
        setHasOptionsMenu(true)
        setListener()
        initListUI()
        // Runs last because it writes into tipsAdapter, which initListUI has just created.
        getTipsList()

    }

    private fun setTitle() {
        if (tipFlag == Constant.POPULAR_TIPS) {
            (activity as AppCompatActivity).supportActionBar
                    ?.setTitle(getString(R.string.popular_tips))
        } else {
            (activity as AppCompatActivity).supportActionBar?.setTitle(getString(R.string.recent_tips))
        }

    }


    private fun setListener() {
        btnSubmitTip.setOnClickListener { showWriteTipDialog(progressBar, rlRoot) }
    }


    private fun initListUI() {
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        lstTips.layoutManager = mLayoutManager
        lstTips.addItemDecoration(DividerItemDecoration(lstTips.context,
                mLayoutManager.orientation))
        tipsAdapter = UserTipsListAdapter(activity!!, userTipListener)
        lstTips.adapter = tipsAdapter
    }

    private fun getTipsList() {
        val userTipsDAO = MhealthRoomDatabase
                .getAppDataBase(activity!!.applicationContext)!!
                .userTipsDAO()
        // Counts that don't parse, such as "" or "abc", sort as 0, so "12", "9", "" comes out in
        // that order.
        val userTipsList: List<UserTips> = if (tipFlag == Constant.POPULAR_TIPS) {
            // The count column is text ("9" sorts above "12"), so the order is by its number.
            userTipsDAO.getAllPopularTips().sortedByDescending { it.field_tips_like_count.toIntOrNull() ?: 0 }
        } else {
            userTipsDAO.getAllTips()
        }

        // An empty result still resets the adapter, so rows from an earlier load don't stay on
        // screen under the no-tips panel.
        if (userTipsList.isEmpty()) {
            tipsAdapter.setContentList(emptyList())
            linearLayoutNoTips.visibility = View.VISIBLE
        } else {
            linearLayoutNoTips.visibility = View.GONE
            tipsAdapter.setContentList(userTipsList)
        }


    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val item = menu.findItem(R.id.notification)
        item.isVisible = false

        val menuItem = menu.findItem(R.id.home)
        menuItem.isVisible = true
    }

    fun submitTipLikeForResponse(userTip: UserTips) {

        // The spinner is hidden again only from the completion callback below.
        progressBar.visibility = View.VISIBLE
        submitTipLike(userTip, object : Listener {
            override fun onComplete(response: String) {
                // The like may finish after the fragment has left its activity; this guard keeps
                // it from touching views or reloading then.
                if (isAdded && activity != null && context != null) {
                    progressBar.visibility = View.GONE
                    getTipsList()
                }
            }
        })
    }

    fun submitTipLike(userTip: UserTips, listener: Listener) {

        // A missing preference and a stored empty string both end up as "", which becomes
        // "Anonymous" below.
        val username = requireActivity().getSharedPreferences(Constant.PREF_NAME,
                Context.MODE_PRIVATE).getString(Constant.ITEM_USERNAME, "") ?: ""
        // The reply may come after the user left this screen: it uses the application context.
        val appContext = requireActivity().applicationContext

        val userName = if (username.isEmpty()) "Anonymous" else username


        // Built before the branch so the offline path can store the same object for later sending.
        val like = LikeTips(userTip.tips_id, userName, "1")

        // Online, the count is changed only when the server reply reaches onComplete, not when the
        // request is sent.
        if (AppUtils.isConnectingToInternet(activity!!)) {
            API_Controller.postUserTipsLike(activity!!.applicationContext,
                    AppUtils.getLikeTipJson(like), object : Listener {
                override fun onComplete(response: String) {
                    Log.d("LikeTips", "response: $response")
                    val userTipsDAO = MhealthRoomDatabase
                            .getAppDataBase(appContext)!!
                            .userTipsDAO()

                    // Example: a count of "4" becomes "5", and an empty count becomes "1"; the tip
                    // object in the list is changed in place.
                    if (userTip.field_tips_like_count.isNotEmpty()) {
                        val likes = userTip.field_tips_like_count.toInt() + 1
                        userTip.field_tips_like_count = likes.toString()
                    } else {
                        userTip.field_tips_like_count = "1"
                    }
                    // Saves the count, then adds the tip id to the liked list, then signals
                    // completion, which reloads the list in submitTipLikeForResponse.
                    userTipsDAO.updateTipLikeCount(userTip)

                    AppUtils.updateLikedTipsList(appContext, userTip.tips_id)
                    listener.onComplete("")
                }
            })

        } else {
            // Offline: keep the like locally so it can be sent later
            MhealthRoomDatabase
                    .getAppDataBase(activity!!.applicationContext)!!.likeTipsDAO().insert(like)
            // The offline path applies the same increment at once and completes synchronously,
            // before returning.
            val userTipsDAO = MhealthRoomDatabase
                    .getAppDataBase(activity!!.applicationContext)!!
                    .userTipsDAO()

            if (userTip.field_tips_like_count.isNotEmpty()) {
                userTip.field_tips_like_count = (userTip.field_tips_like_count.toInt() + 1).toString()
            } else {
                userTip.field_tips_like_count = "1"
            }

            userTipsDAO.updateTipLikeCount(userTip)
            // Uses the fragment's own context, which is still attached here because this branch
            // runs during the tap.
            AppUtils.updateLikedTipsList(context!!, userTip.tips_id)

            listener.onComplete("")
        }

    }

    private fun shareTip(userTip: UserTips) {
        try {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.action = Intent.ACTION_SEND
            // The shared text is the tip's user text as the list shows it, then " by ", then its title.
            val tipText = HtmlCompat.fromHtml(userTip.field_user_text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
            sharingIntent.putExtra(Intent.EXTRA_TEXT, tipText + " by " + userTip.title)
            sharingIntent.putExtra(Intent.EXTRA_TITLE, "User Tips")
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Important information for you")

            sharingIntent.type = "text/plain"

            // A null chooser title lets the system pick its default heading; any exception while
            // building or launching is printed and the screen stays as it was.
            startActivity(Intent.createChooser(sharingIntent, null))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
