package org.telnezo.mhsp.tuneme.fragments.my_voice.chat

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import org.json.JSONArray
import org.json.JSONObject

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.api_controller.API_Controller
import org.telnezo.mhsp.tuneme.api_controller.Listeners.Listener
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * The conversation between this device and one knowledgeable person (arguments "uId" and
 * "userName"). The device's chat id and display name are made on first use and kept in the
 * preferences. It is added without a back-stack entry, so MainActivity hands Back to
 * onBeackPressed.
 */
class ChatFragment : BaseFragment() {

    private lateinit var peerId: String
    private lateinit var chatUid: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        peerId = arguments!!.getString("uId") ?: ""
        (activity as AppCompatActivity).supportActionBar?.title = arguments!!.getString("userName")

        val context = activity!!
        if (AppUtils.getChatUID(context).isEmpty()) {
            AppUtils.setChatUID(context, AppUtils.getUUID(context))
        }
        if (AppUtils.getDisplayName(context).isEmpty()) {
            val username = context.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
                .getString(Constant.ITEM_USERNAME, "") ?: ""
            AppUtils.setDisplayName(context, if (username.isEmpty()) "Anonymous" else username)
        }
        chatUid = AppUtils.getChatUID(context)

        view.findViewById<Button>(R.id.btnSend).setOnClickListener { sendMessage() }
        loadMessages()
    }

    private fun loadMessages() {
        API_Controller.getChatMessages(activity!!, chatUid, peerId, object : Listener {
            override fun onComplete(response: String) {
                val root = view ?: return
                // An empty response means the request failed; the shown thread stays.
                if (response.isEmpty()) return
                val llMessages = root.findViewById<LinearLayout>(R.id.llMessages)
                llMessages.removeAllViews()
                val messages = JSONArray(response)
                for (i in 0 until messages.length()) {
                    val message = messages.getJSONObject(i)
                    val row = layoutInflater.inflate(R.layout.item_chat_message, llMessages, false) as TextView
                    row.text = getString(
                        R.string.chat_message, message.optString("name"),
                        AppUtils.getTipTimeStamp(message.optLong("created")), message.optString("message")
                    )
                    // The device's own messages sit on the right.
                    row.gravity = if (message.optString("from") == chatUid) Gravity.END else Gravity.START
                    llMessages.addView(row)
                }
                val svMessages = root.findViewById<ScrollView>(R.id.svMessages)
                svMessages.post { svMessages.fullScroll(View.FOCUS_DOWN) }
            }
        })
    }

    private fun sendMessage() {
        val etMessage = view!!.findViewById<EditText>(R.id.etMessage)
        val text = etMessage.text.toString().trim()
        if (text.isEmpty()) return
        val json = JSONObject()
        json.put("from", chatUid)
        json.put("to", peerId)
        json.put("name", AppUtils.getDisplayName(activity!!))
        json.put("message", text)
        etMessage.text.clear()
        API_Controller.postChatMessage(activity!!, json, object : Listener {
            override fun onComplete(response: String) {
                if (view != null) loadMessages()
            }
        })
    }

    /**
     * Called by MainActivity on Back. This fragment replaced the people list without a back-stack
     * entry, so it removes itself, pops the entry that opened the people list from My Voice and
     * opens the list again the same way, leaving Back from the list to return to My Voice.
     */
    fun onBeackPressed() {
        val activity = activity!!
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.beginTransaction().remove(this).commit()
        fragmentManager.popBackStack()
        AppUtils.addFragment(activity, ChatPeopleFragment(), true, "")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
