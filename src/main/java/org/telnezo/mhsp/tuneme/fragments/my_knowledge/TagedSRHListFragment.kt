/*
 * Lists the stored articles that carry one tag, using the tag text both as the action-bar title
 * and as the DAO query. It shares the fragment_srh_list layout with the category and hot-topic
 * lists, so lstContent and txtNoItems come from the same synthetic bindings.
 */
package org.telnezo.mhsp.tuneme.fragments.my_knowledge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_srh_list.*
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_knowledge.SRHContentListAdapter
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * The articles tagged with one topic, given under Constant.TAG_NAME.
 */
class TagedSRHListFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_srh_list, container, false)
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shown as the title without HTML decoding, unlike category names. A missing tag throws
        // here.
        val tag = arguments!!.getString(Constant.TAG_NAME)!!
        (activity as AppCompatActivity).supportActionBar?.title = tag

        val list = MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!
            .contentMasterDAO().getContentTagwise(tag)
        lstContent.layoutManager = LinearLayoutManager(activity)
        lstContent.adapter = SRHContentListAdapter(activity!!).apply { setContentList(list) }
        // An unknown tag gives an empty list, so the "no items" text shows instead of an error.
        txtNoItems.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
