/*
 * Shows the articles of one category from the local database. onViewCreated reads the category id,
 * name and parent id arguments and titles the action bar with the decoded name. It then picks one
 * of two DAO queries by parent id and fills a vertical list. The empty-state text shows when the
 * query returns nothing.
 */
package org.telnezo.mhsp.tuneme.fragments.my_knowledge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_srh_list.*
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_knowledge.SRHContentListAdapter
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * The articles of one category. Takes the same four arguments as GuidesSublistFragment.
 */
class SRHContentListFragment : BaseFragment() {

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
        // Each !! throws NullPointerException when the caller left that key out.
        val categoryId = arguments!!.getString(Constant.CATEGORY_ID)!!
        val categoryName = arguments!!.getString(Constant.CATEGORY_NAME)!!
        val parentId = arguments!!.getString(Constant.PARENT_ID)!!

        (activity as AppCompatActivity).supportActionBar?.title =
            HtmlCompat.fromHtml(categoryName, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

        val dao = MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!.contentMasterDAO()
        // A top-level category (parent_id "0") files its articles under its own id; a
        // sub-category's articles carry the parent's id and the sub-category's id.
        val list = if (parentId == "0") dao.getContentCategoryWise(categoryId)
        else dao.getContentCategoryWise(parentId, categoryId)

        lstContent.layoutManager = LinearLayoutManager(activity)
        // The adapter gets its list inside apply, before being attached, so the list is never
        // drawn empty first.
        lstContent.adapter = SRHContentListAdapter(activity!!).apply { setContentList(list) }
        txtNoItems.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
