package org.telnezo.mhsp.tuneme.fragments.my_voice

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.core.text.HtmlCompat

import java.util.UUID

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.myvoice.MyVoiceEntity
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils

/**
 * Writes a new story, or edits a draft given by the arguments "unique_id", "title" and "story".
 * The story is kept in my_voice on the device only: story_mode "edit" marks a draft, "share" a
 * shared story. Both buttons go back to the story list.
 */
class MyVoiceShareStoryFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_voice_share_story, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        // Without arguments this is a new story.
        val uniqueId = arguments?.getString("unique_id")
        val etTitle = view.findViewById<EditText>(R.id.etStoryTitle)
        val etStory = view.findViewById<EditText>(R.id.etStory)
        if (uniqueId != null) {
            etTitle.setText(HtmlCompat.fromHtml(arguments!!.getString("title") ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY))
            etStory.setText(HtmlCompat.fromHtml(arguments!!.getString("story") ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY))
        }

        view.findViewById<Button>(R.id.btnSaveStory).setOnClickListener {
            saveStory(uniqueId, etTitle, etStory, "edit")
        }
        view.findViewById<Button>(R.id.btnShareStory).setOnClickListener {
            saveStory(uniqueId, etTitle, etStory, "share")
        }
    }

    private fun saveStory(uniqueId: String?, etTitle: EditText, etStory: EditText, mode: String) {
        if (etTitle.text.isBlank() || etStory.text.isBlank()) {
            Toast.makeText(activity, getString(R.string.story_write_required), Toast.LENGTH_SHORT).show()
            return
        }
        // The list and details render stories as HTML, so the typed text is escaped and its line
        // breaks kept.
        val title = TextUtils.htmlEncode(etTitle.text.toString().trim())
        val story = TextUtils.htmlEncode(etStory.text.toString().trim()).replace("\n", "<br>")
        val dao = MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!.myVoiceDAO()
        if (uniqueId == null) {
            dao.insert(MyVoiceEntity(UUID.randomUUID().toString(), title, story, mode))
        } else {
            dao.update(MyVoiceEntity(uniqueId, title, story, mode))
        }
        Toast.makeText(
            activity,
            getString(if (mode == "edit") R.string.story_saved else R.string.story_shared),
            Toast.LENGTH_SHORT
        ).show()
        AppUtils.hideKeyboardFrom(activity!!, etStory)
        activity!!.supportFragmentManager.popBackStack()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
