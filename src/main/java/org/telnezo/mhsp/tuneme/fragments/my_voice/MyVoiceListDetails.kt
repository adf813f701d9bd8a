/*
 * Displays a stored story read-only from two HTML string arguments, rendered into the title and
 * body views. A missing key falls back to an empty string and leaves that view blank. An absent
 * arguments bundle still throws.
 */
package org.telnezo.mhsp.tuneme.fragments.my_voice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.text.HtmlCompat

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.fragments.BaseFragment

/**
 * Read-only view of a shared story, from the arguments "title" and "story" (HTML rendered).
 */
class MyVoiceListDetails : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_voice_list_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enables the menu hook below, which hides notifications and shows home.
        setHasOptionsMenu(true)
        view.findViewById<TextView>(R.id.txtStoryTitle).text =
            HtmlCompat.fromHtml(arguments!!.getString("title") ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        // The Spanned result is kept, so the <br> tags the story editor writes for line breaks
        // display as real line breaks.
        view.findViewById<TextView>(R.id.txtStory).text =
            HtmlCompat.fromHtml(arguments!!.getString("story") ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
