/*
 * Lists the favourite articles from the local database and narrows them as the user types.
 * onViewCreated opens the content DAO once and builds a single SRHContentListAdapter. A local show
 * function serves both the first fill and every text change, so the rows and the empty-state text
 * always come from the same query. The options menu, enabled in onCreateView, hides the
 * notification item and shows home.
 */
package org.telnezo.mhsp.tuneme.fragments.my_favourites

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_favourites.SRHContentListAdapter
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.fragments.BaseFragment

/**
 * The articles marked as favourite, searchable by title and short description. A tap opens the
 * article.
 */
class MyFavouritesFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this call, onCreateOptionsMenu below is never invoked for this fragment.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_my_favourites, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dao = MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!.contentMasterDAO()
        val adapter = SRHContentListAdapter(activity!!)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvFavourites)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        // Runs the query synchronously on the main thread. An empty query returns every favourite
        // and any other text returns the searched subset. The "no favourites" text shows whenever
        // the result is empty, including a search that matches nothing.
        fun show(query: String) {
            val list = if (query.isEmpty()) dao.getFavourite() else dao.getFavouriteSearched(query)
            adapter.setContentList(list)
            view.findViewById<TextView>(R.id.txtNoFavourites).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        // Filled before the adapter is attached, so the first layout already has its rows.
        show("")
        recyclerView.adapter = adapter

        view.findViewById<EditText>(R.id.edtSearchFavourites).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimmed, so a query of only spaces counts as empty and brings every favourite
                // back.
                show(s.toString().trim())
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
