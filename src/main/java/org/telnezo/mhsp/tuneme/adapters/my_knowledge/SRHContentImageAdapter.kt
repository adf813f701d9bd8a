/*
 * Shows server-relative image paths as network images and opens a full view of the tapped one.
 * setIamgeList supplies the paths and refreshes every row. Each bind joins a path to
 * EndPoints.URL_ROOT and removes whitespace. It then loads the image through the Universal Image
 * Loader singleton with Mhealth.imageOptions and passes the same URL to ImageViewFragment on tap.
 */
package org.telnezo.mhsp.tuneme.adapters.my_knowledge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.ImageLoader
import org.telnezo.mhsp.tuneme.Mhealth
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.api_controller.EndPoints
import org.telnezo.mhsp.tuneme.api_controller.ServiceVolley
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.ImageViewFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils

class SRHContentImageAdapter(var activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is unset until setIamgeList runs, so it must be set before the RecyclerView first
     * asks for its size.
     */
    private lateinit var imageList: List<String>
    private var service: ServiceVolley = ServiceVolley()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rowView = LayoutInflater.from(parent.context).inflate(R.layout.item_image_list_srh_content, parent, false)
        return SRHImageListViewHolder(rowView)
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SRHImageListViewHolder).bindView(imageList[position])
    }



    inner class SRHImageListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(imageURL: String) {
            // The regex removes every whitespace character, not only those at the ends. With a
            // root that has no spaces, the path "files/a b.jpg" becomes the root followed by
            // "files/ab.jpg".
            val url = (EndPoints.URL_ROOT + imageURL).replace("\\s".toRegex(), "")
            // The load runs on every bind, not once per holder, so a recycled row is pointed at
            // its new item's image.
            ImageLoader.getInstance().displayImage(url, itemView.findViewById<ImageView>(R.id.networkImageView), Mhealth.imageOptions)

            itemView.findViewById<ImageView>(R.id.networkImageView).setOnClickListener {
                val arguments = Bundle()
                // The fragment gets the cleaned URL, which is the same address the row loaded.
                arguments.putString("url", url)

                AppUtils.addFragment(activity, ImageViewFragment().apply { this.arguments = arguments },
                        true, "")
            }
        }
    }

    /**
     * Replaces the reference without copying and rebinds all rows.
     */
    fun setIamgeList(imageList: List<String>) {
        this.imageList = imageList
        notifyDataSetChanged()
    }
}
