/*
 * Shows the introductory gender options as a vertical list. onCreateView only inflates the layout.
 * onViewCreated then gives the list an IntroAdapter built from the host activity's gender list.
 * The cast there means the fragment only works inside IntroductoryActivity.
 */
package org.telnezo.mhsp.tuneme.fragments.introductory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.activities.IntroductoryActivity
import org.telnezo.mhsp.tuneme.adapters.introductory.IntroAdapter
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * Gender slide, single choice stored under Constant.ITEM_GENDER.
 */
class SlideDGenderFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_slide_d_gender, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = view.findViewById<RecyclerView>(R.id.recyclerGender)
        // RecyclerView lays out nothing without a layout manager, so it is set before the adapter.
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = IntroAdapter(
            (activity as IntroductoryActivity).getGenderList(),
            activity!!,
            Constant.ITEM_GENDER
        )
    }
}
