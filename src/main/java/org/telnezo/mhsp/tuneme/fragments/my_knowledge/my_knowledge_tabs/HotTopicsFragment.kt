/*
 * Shows the hot-topic articles, read synchronously from the local content table, in a vertical
 * list. The shared empty-state text shows when no article is flagged. No options menu is
 * requested, so the host's menu is left as it is.
 */
package org.telnezo.mhsp.tuneme.fragments.my_knowledge.my_knowledge_tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_srh_list.*
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_knowledge.SRHContentListAdapter
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.fragments.BaseFragment

/**
 * First tab of MyKnowledgeFragment: the articles marked as hot topics.
 */
class HotTopicsFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_srh_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Queried once per view creation, so later changes to the rows appear only when
        // onViewCreated runs again.
        val list = MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!
            .contentMasterDAO().getContentByHotTopics()
        lstContent.layoutManager = LinearLayoutManager(activity)
        lstContent.adapter = SRHContentListAdapter(activity!!).apply { setContentList(list) }
        txtNoItems.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }
}
