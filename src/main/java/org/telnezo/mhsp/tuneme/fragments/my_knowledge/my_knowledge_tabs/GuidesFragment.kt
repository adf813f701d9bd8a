/*
 * Shows the top-level categories as a vertical list, taken from an SRHCategoryViewModel scoped to
 * this fragment. It reuses the shared article-list layout. The empty-state text shows when no
 * category has parent id "0".
 */
package org.telnezo.mhsp.tuneme.fragments.my_knowledge.my_knowledge_tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_srh_list.*
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_knowledge.SRHCategoryAdapter
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.viewmodels.SRHCategoryViewModel

/**
 * Second tab of MyKnowledgeFragment: the top-level categories.
 */
class GuidesFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_srh_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model holds every category; top-level ones have parent_id "0".
        val list = ViewModelProvider(this).get(SRHCategoryViewModel::class.java)
            .categories.filter { it.parent_id == "0" }
        lstContent.layoutManager = LinearLayoutManager(activity)
        lstContent.adapter = SRHCategoryAdapter(activity!!).apply { setCategoryList(list) }
        txtNoItems.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }
}
