/*
 * The full service list is read once, when the view is created. After that, each edit of the
 * search field runs a new query with the trimmed text and replaces the adapter's list. The options
 * menu hides the notification item and shows the home item.
 */
package org.telnezo.mhsp.tuneme.fragments.MyService

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_service.MyServiceRecyclerViewAdapter
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.fragments.BaseFragment

/**
 * Lists the stored services. Typing in the search box narrows the list to services whose title or
 * body contains the text.
 */
class MyServiceFragment : BaseFragment() {

    companion object {
        /**
         * Takes no arguments, so this is the same as calling the constructor.
         */
        fun newInstance(): MyServiceFragment {
            return MyServiceFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_service, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, the fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true)

        val dao = MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!.myServiceDAO()
        val recyclerView = view.findViewById<RecyclerView>(R.id.lstMyServices)
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // The adapter's list is lateinit, so it is filled before the RecyclerView first asks for
        // the item count.
        val adapter = MyServiceRecyclerViewAdapter(activity!!)
        // setMyServiceList loads the first list; searches go through setContentList instead.
        adapter.setMyServiceList(dao.getAllContent())
        recyclerView.adapter = adapter

        view.findViewById<EditText>(R.id.edtServiceSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // This runs on every keystroke, and trimming makes " cap" and "cap" give the same
                // results.
                adapter.setContentList(dao.getContentListSearch(s.toString().trim()))
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Both ids must be in the menu the host inflated; otherwise findItem returns null and this
        // line throws.
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
