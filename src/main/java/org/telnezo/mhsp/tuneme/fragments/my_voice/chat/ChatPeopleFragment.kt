/*
 * Shows a vertical list of people fetched from the server through API_Controller, with a progress
 * bar while the request runs and a message when nobody comes back. onCreateView only inflates the
 * layout. onViewCreated wires the RecyclerView to a KnowledgeablePersonAdapter and starts the
 * request. The request's listener parses the JSON reply with Gson and hands the list to that same
 * adapter. onCreateOptionsMenu hides the notification action and shows home in its place.
 */
package org.telnezo.mhsp.tuneme.fragments.my_voice.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_voice.KnowledgeablePersonAdapter
import org.telnezo.mhsp.tuneme.api_controller.API_Controller
import org.telnezo.mhsp.tuneme.api_controller.Listeners.Listener
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.models.KnowledgeablePerson

/**
 * Lists the knowledgeable people from the chat server. Tapping one opens ChatFragment in place of
 * this screen.
 */
class ChatPeopleFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat_people, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this the host never calls onCreateOptionsMenu below, so the notification and
        // home items would keep whatever visibility the activity gave them.
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.chat_title)

        val recyclerView = view.findViewById<RecyclerView>(R.id.lstKnowledgeablePeople)
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The adapter is created before the request and captured by the listener, which fills it
        // later; the list starts empty until the reply arrives.
        val adapter = KnowledgeablePersonAdapter(this)
        recyclerView.adapter = adapter

        // The bar stays visible until onComplete hides it; nothing else in this fragment hides it.
        view.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        // activity!! assumes the fragment is attached, which holds while onViewCreated runs.
        API_Controller.getKnowledgeablePeople(activity!!, object : Listener {
            override fun onComplete(response: String) {
                // The screen may have been left while the request ran.
                val root = getView() ?: return
                root.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                // An empty response means the request failed.
                val people: ArrayList<KnowledgeablePerson> = if (response.isEmpty()) ArrayList()
                else Gson().fromJson(response, object : TypeToken<ArrayList<KnowledgeablePerson>>() {}.type)
                adapter.setContentList(people)
                // Both a failed request and a reply of "[]" give an empty list here, so both show
                // txtNoPeople.
                root.findViewById<TextView>(R.id.txtNoPeople).visibility =
                    if (people.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
