/*
 * Shows the interest options held by the host IntroductoryActivity as a vertical RecyclerView
 * list, and also shows the action bar. The list comes from the activity rather than being built
 * here, so the adapter displays the same collection the activity owns. The adapter is also given
 * the activity and the Constant.ITEM_INTEREST key.
 */
package org.telnezo.mhsp.tuneme.fragments.introductory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.activities.IntroductoryActivity
import org.telnezo.mhsp.tuneme.adapters.introductory.IntroAdapterForInterest
import org.telnezo.mhsp.tuneme.adapters.introductory.Type
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.Constant

class SlideFInterestedFragement : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (getActivity() as AppCompatActivity).getSupportActionBar()?.show();
        // Inflated without attaching to container; the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_slide_f_interested_fragement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The layout manager is set before the adapter so the list can lay out its rows once
            // data arrives.
            requireView().findViewById<RecyclerView>(R.id.recyclerInterest).layoutManager = LinearLayoutManager(getContext())

            // Throws ClassCastException unless getInterestList returns an ArrayList.
            val options = (activity as IntroductoryActivity).getInterestList() as ArrayList<Type>

            // making adapter and passing to view.
            val adapter =
                IntroAdapterForInterest(
                    options,
                    activity!!,
                    Constant.ITEM_INTEREST
                )
            requireView().findViewById<RecyclerView>(R.id.recyclerInterest).setAdapter(adapter)
        } catch (e: Exception) {
            // Any failure here is only logged, leaving the list without an adapter. This includes
            // a host that is not IntroductoryActivity, a failed cast, or a detached fragment.
            e.printStackTrace()
        }
    }
}
