package org.telnezo.mhsp.tuneme.fragments.my_voice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_voice.MyVoiceRecyclerViewAdapter
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.fragments.my_voice.chat.ChatPeopleFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils

/**
 * Lists the user's stories (drafts and shared ones), and leads to writing a new story or to the
 * chat with knowledgeable people. Both open with a back-stack entry, so Back returns here.
 */
class MyVoiceFragment : BaseFragment() {

    companion object {
        fun newInstance(): MyVoiceFragment {
            return MyVoiceFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_voice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // The chat screens change the title, so it is set again when coming back here.
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.menu_my_voice)

        val recyclerView = view.findViewById<RecyclerView>(R.id.lstMyVoice)
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The adapter's list is lateinit, so it is set before the RecyclerView lays out.
        val adapter = MyVoiceRecyclerViewAdapter(activity!!)
        adapter.setMyVoiceList(
            MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!.myVoiceDAO().getAllContent()
        )
        recyclerView.adapter = adapter

        view.findViewById<Button>(R.id.btnWriteStory).setOnClickListener {
            AppUtils.addFragment(activity!!, MyVoiceShareStoryFragment(), true, "")
        }
        view.findViewById<Button>(R.id.btnChat).setOnClickListener {
            AppUtils.addFragment(activity!!, ChatPeopleFragment(), true, "")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
