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
     * Must be set through setIamgeList before the RecyclerView first asks for its size. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var imageList: List<String>
    private val service: ServiceVolley = ServiceVolley()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SRHImageListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_video_list_srh_content, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as SRHImageListViewHolder).bindView(imageList[position])
    }

    fun setIamgeList(imageList: List<String>) {
        this.imageList = imageList
        notifyDataSetChanged()
    }

    inner class SRHImageListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(imageURL: String) {
            // Any exception while deriving the thumbnail URL or binding is only printed.
            // onBindViewHolder still returns normally, so one bad entry does not abort the list.
            try {
                // Whitespace is stripped from the URL before use
                var imgURL = AppUtils.getThubnailURL(imageURL.replace("\\s".toRegex(), ""))
                itemView.findViewById<NetworkImageView>(R.id.networkImageView).setImageUrl(
                    imgURL,
                    service.imageLoader
                )
                itemView.findViewById<NetworkImageView>(R.id.networkImageView)
                    .setOnClickListener {
                        val bundle = Bundle()
                        // The video fragment gets the stripped source URL, not the thumbnail URL
                        // derived from it. For example, "a b" is passed as "ab".
                        bundle.putString("url", imageURL.replace("\\s".toRegex(), ""))
                        val fragment = VideoViewFragment()
                        fragment.arguments = bundle
                        AppUtils.addFragment(activity, fragment, true, "")
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
