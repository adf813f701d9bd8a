/*
 * This slide only builds the list. The countries come from the host activity, and
 * IntroCountryAdapter gets the two preference keys it writes to when a country is tapped.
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
import org.telnezo.mhsp.tuneme.adapters.introductory.IntroCountryAdapter
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * Country slide: the country offices the host downloaded. The tapped country's name and code are
 * stored under Constant.ITEM_COUNTRY and Constant.ITEM_COUNTRY_CODE.
 */
class SlideCCountryFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_slide_c_country, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = view.findViewById<RecyclerView>(R.id.recyclerCountry)
        recycler.layoutManager = LinearLayoutManager(context)
        // The cast throws ClassCastException unless the host is IntroductoryActivity, and the
        // country list is read once, when the view is created.
        recycler.adapter = IntroCountryAdapter(
            (activity as IntroductoryActivity).getCountryList(),
            activity!!,
            Constant.ITEM_COUNTRY,
            Constant.ITEM_COUNTRY_CODE
        )
    }
}
