/*
 * Shows a two-tab screen: a pager holds a hot-topics page and a guides page, and the tab strip is
 * bound to it so the tabs take their labels from the adapter's page titles. Once the view exists,
 * the host's action bar gets the section title, and the options menu hides the notification item
 * and shows the home item.
 */
package org.telnezo.mhsp.tuneme.fragments.my_knowledge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.my_knowledge_tabs.GuidesFragment
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.my_knowledge_tabs.HotTopicsFragment
import org.telnezo.mhsp.tuneme.viewmodels.SRHCategoryViewModel

class MyKnowledgeFragment : BaseFragment() {
    lateinit var srhCategoryViewModel: SRHCategoryViewModel
    private var tabLayout: TabLayout? = null

    var viewPager: ViewPager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_my_knowledge, container, false)

        // Without this, onCreateOptionsMenu below is not called for this fragment.
        setHasOptionsMenu(true)

        viewPager = view.findViewById<View>(R.id.viewpager) as ViewPager
        // The adapter must be set first, because setupWithViewPager builds its tabs from the
        // pager's current adapter.
        setupViewPager(viewPager!!)

        tabLayout = view.findViewById<View>(R.id.tabs) as TabLayout
        tabLayout!!.setupWithViewPager(viewPager)

        return view
    }


    private fun setupViewPager(viewPager: ViewPager) {

        // The child fragment manager ties the pages to this fragment's lifecycle. Pages keep the
        // order they are added in, so hot topics is index 0 and guides is index 1.
        val adapter = ViewPagerAdapter(childFragmentManager)
        adapter.addFragment(HotTopicsFragment(), activity!!.getString(R.string.hot_topics_tab))
        adapter.addFragment(GuidesFragment(), activity!!.getString(R.string.guides_tab))
        viewPager.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the host is not an AppCompatActivity the cast throws, and the error is only printed,
        // leaving the title unchanged.
        try{
            (activity as AppCompatActivity).supportActionBar?.let {
                it.title = getString(R.string.menu_my_knowledge)
            }




        }catch (e:Exception){
            e.printStackTrace()
        }
    }



    /**
     * addFragment appends to both lists at once, so index i in the title list always labels index
     * i in the fragment list.
     */
    inner class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // findItem returns null for an id not in the menu, so both items must already be present
        // or setting isVisible throws.
        val itemNotification = menu.findItem(R.id.notification)
        itemNotification.isVisible = false

        val itemHome = menu.findItem(R.id.home)
        itemHome.isVisible = true


    }
}
