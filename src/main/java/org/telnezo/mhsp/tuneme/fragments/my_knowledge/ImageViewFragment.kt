/*
 * Shows one image full screen. The "url" argument goes to the shared Universal Image Loader
 * instance with the app-wide display options from Mhealth, and the loader fills ivImage
 * asynchronously. The menu hook hides notifications and shows home.
 */
package org.telnezo.mhsp.tuneme.fragments.my_knowledge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.android.synthetic.main.fragment_image_view.*
import org.telnezo.mhsp.tuneme.Mhealth
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.fragments.BaseFragment

/**
 * One article image, full screen. Takes the image's full URL under "url".
 */
class ImageViewFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_image_view, container, false)
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ivImage is a synthetic view binding, so it is only usable once onCreateView has returned
        // the view. An arguments bundle is required, and a missing "url" key is passed on as null.
        ImageLoader.getInstance().displayImage(arguments!!.getString("url"), ivImage, Mhealth.imageOptions)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
