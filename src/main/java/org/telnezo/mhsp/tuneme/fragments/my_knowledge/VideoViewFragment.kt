package org.telnezo.mhsp.tuneme.fragments.my_knowledge

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import kotlinx.android.synthetic.main.fragment_video_view.*
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.fragments.BaseFragment

/**
 * Plays an article video link (given under "url") in a WebView, so no player library is needed.
 */
class VideoViewFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_video_view, container, false)
        setHasOptionsMenu(true)
        return view
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The video pages need JavaScript; the two clients keep the page and its player inside
        // this screen instead of handing them to a browser.
        wvVideo.settings.javaScriptEnabled = true
        wvVideo.webViewClient = WebViewClient()
        wvVideo.webChromeClient = WebChromeClient()
        wvVideo.loadUrl(arguments!!.getString("url")!!)
    }

    override fun onDestroyView() {
        // Stops the playback when the user leaves the screen.
        wvVideo.destroy()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
