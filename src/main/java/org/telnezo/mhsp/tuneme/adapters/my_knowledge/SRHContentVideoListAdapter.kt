/*
 * Shows one thumbnail per video URL, and tapping a thumbnail opens VideoViewFragment for that
 * video. setVideoList stores the URL strings and triggers a full rebind. For each row, bindView
 * strips all whitespace from the URL and gets a thumbnail URL from AppUtils.getThubnailURL. It
 * loads that thumbnail into a Volley NetworkImageView through the imageLoader of this adapter's
 * single ServiceVolley. The same stripped URL is what the video fragment receives.
 */
package org.telnezo.mhsp.tuneme.adapters.my_knowledge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.toolbox.NetworkImageView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.api_controller.ServiceVolley
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.VideoViewFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils

class SRHContentVideoListAdapter(private val activity: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be set through setVideoList before the RecyclerView first asks for its size. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var videoList: List<String>
    /**
     * Created once per adapter, and every row reads its imageLoader to fetch thumbnails.
     */
    private val service: ServiceVolley = ServiceVolley()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SRHVideoListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_video_list_srh_content, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    /**
     * The cast holds because onCreateViewHolder only creates SRHVideoListViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as SRHVideoListViewHolder).bindView(videoList[position])
    }

    fun setVideoList(videoList: List<String>) {
        this.videoList = videoList
        notifyDataSetChanged()
    }

    inner class SRHVideoListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(videoURL: String) {
            // Any exception thrown while building the thumbnail URL or binding is printed and
            // swallowed. The row then stays as far as binding got, and the list does not crash.
            try {
                // Whitespace is stripped from the URL before use
                val thumbnailURL = AppUtils.getThubnailURL(videoURL.replace("\\s".toRegex(), ""))
                itemView.findViewById<NetworkImageView>(R.id.networkImageView).setImageUrl(
                    thumbnailURL,
                    service.imageLoader
                )
                itemView.findViewById<NetworkImageView>(R.id.networkImageView)
                    .setOnClickListener {
                        val bundle = Bundle()
                        // The URL is stripped again here, the same way as for the thumbnail, so "a
                        // b\tc" is passed as "abc" under the key "url".
                        bundle.putString("url", videoURL.replace("\\s".toRegex(), ""))
                        val fragment = VideoViewFragment()
                        fragment.arguments = bundle
                        // An empty tag is passed here, while topic taps in the topics adapter use
                        // FRAG_TAGED_NAME.
                        AppUtils.addFragment(activity, fragment, true, "")
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
