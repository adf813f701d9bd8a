/*
 * Shows the tips dashboard with three cards. Two of them open UserTipsListFragment, passing an
 * integer flag that selects recent or popular tips. The third opens the write-tip dialog inherited
 * from BaseTipFragment. Listeners are attached in onViewCreated, after the layout is inflated,
 * because setListener finds the cards through view.
 */
package org.telnezo.mhsp.tuneme.fragments.usertips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

class UserTipsDashboardFragment : BaseTipFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return  inflater.inflate(R.layout.fragment_tips_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.menu_your_tips)
        // Needed so that onCreateOptionsMenu is called, where this screen hides the notification
        // item and shows home.
        setHasOptionsMenu(true)
        setListener()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }

    private fun setListener() {

        // The two list cards differ only in the TIP_FLAG value put into the new fragment's
        // arguments.
        view!!.findViewById<CardView>(R.id.cardRecentTips).setOnClickListener {
            val userTipsListFragment = UserTipsListFragment()
            val bundle = Bundle()
            bundle.putInt(Constant.TIP_FLAG, Constant.RECENT_TIPS)
            userTipsListFragment.arguments = bundle
            AppUtils.addFragment(activity!!,userTipsListFragment,true,"")
        }
        view!!.findViewById<CardView>(R.id.cardPopularTips).setOnClickListener {
            val userTipsListFragment = UserTipsListFragment()
            val bundle = Bundle()
            bundle.putInt(Constant.TIP_FLAG, Constant.POPULAR_TIPS)
            userTipsListFragment.arguments = bundle
            AppUtils.addFragment(activity!!,userTipsListFragment,true,"")
        }
        // Passes this screen's progress bar and root layout so the base class shows its progress
        // here and anchors the result snackbar on this layout.
        view!!.findViewById<CardView>(R.id.cardSubmitTip).setOnClickListener {
            showWriteTipDialog(
                view!!.findViewById<ProgressBar>(R.id.progressBar),
                view!!.findViewById<RelativeLayout>(R.id.rlRoot)
            )
        }
    }
}
