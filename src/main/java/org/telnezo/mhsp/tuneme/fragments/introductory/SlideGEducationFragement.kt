/*
 * Shows the education options held by the host IntroductoryActivity as a vertical RecyclerView
 * list, and also shows the action bar. The adapter receives the activity's list directly, together
 * with the activity and the Constant.ITEM_EDUCATION key.
 */
package org.telnezo.mhsp.tuneme.fragments.introductory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.activities.IntroductoryActivity
import org.telnezo.mhsp.tuneme.adapters.introductory.IntroAdapter
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.Constant

class SlideGEducationFragement : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (getActivity() as AppCompatActivity).getSupportActionBar()?.show();
        return inflater.inflate(R.layout.fragment_slide_g_education, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The layout manager is set before the adapter so rows can be laid out as soon as data
            // is attached.
            requireView().findViewById<RecyclerView>(R.id.recyclerEducation).layoutManager = LinearLayoutManager(getContext())
            // making adapter and passing to view.
            val adapter =
                IntroAdapter(
                    (activity as IntroductoryActivity).getEducationList(),
                    activity!!,
                    Constant.ITEM_EDUCATION
                )
            requireView().findViewById<RecyclerView>(R.id.recyclerEducation).setAdapter(adapter)
        } catch (e: Exception) {
            // Any failure is only logged, so the slide shows an empty list. This includes a host
            // that is not IntroductoryActivity or activity!! on a detached fragment.
            e.printStackTrace()
        }
    }
}
