/*
 * Lists SRH content items as cards and opens the detail screen of the tapped item by its nid. Each
 * card shows a title, a short description, an optional age badge and a cover image. setContentList
 * supplies the items and refreshes all rows. Each bind turns HTML fields into plain text and
 * resolves the cover path against EndPoints.URL_ROOT. It also rounds the thumbnail's left corners
 * and sets a click listener that passes the nid to SRHContentDetailFragment.
 */
package org.telnezo.mhsp.tuneme.adapters.my_knowledge

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.nostra13.universalimageloader.core.ImageLoader
import org.telnezo.mhsp.tuneme.Mhealth
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.api_controller.EndPoints
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContent
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.SRHContentDetailFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils

class SRHContentListAdapter(var activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is unset until setContentList runs, and getItemCount throws if it is called first.
     */
    private lateinit var contentList: List<SRHContent>



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rowView = LayoutInflater.from(parent.context).inflate(R.layout.item_srh_content_list, parent, false)
        return ContentListViewHolder(rowView)
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    /**
     * The cast holds because only ContentListViewHolder is ever created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContentListViewHolder).bindView(contentList[position])
    }



    inner class ContentListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(contentMaster: SRHContent) {
            // fromHtml decodes tags and entities, and toString drops the styling. trim cuts the
            // newlines that block tags leave, so "<p>Safe &amp; sound</p>" shows as "Safe &
            // sound".
            itemView.findViewById<TextView>(R.id.txtHeader).text = HtmlCompat.fromHtml(contentMaster.title, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

            itemView.findViewById<TextView>(R.id.txtShortDesc).text = HtmlCompat.fromHtml(contentMaster.field_short_description.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

            // Both branches set the visibility, so a recycled row never keeps the previous item's
            // badge. GONE removes the badge's space as well as hiding it.
            if(contentMaster.field_age_group.toString().isNotEmpty()){
                itemView.findViewById<TextView>(R.id.tvAge).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvAge).text = contentMaster.field_age_group.toString()
            }else{
                itemView.findViewById<TextView>(R.id.tvAge).visibility = View.GONE
            }

            // TextUtils.isEmpty treats null and an empty string alike, so both go to the
            // placeholder branch.
            if (!TextUtils.isEmpty(contentMaster.field_cover_image)) {
                // This applies the same root joining and whitespace removal as the image adapter,
                // so "img/a b.png" loads as the root plus "img/ab.png".
                val url = (EndPoints.URL_ROOT + contentMaster.field_cover_image).replace("\\s".toRegex(), "")
                ImageLoader.getInstance().displayImage(url, itemView.findViewById<ShapeableImageView>(R.id.ivThumb), Mhealth.imageOptions)
            } else {
                // A recycled row would keep the previous item's image (or still get its load).
                ImageLoader.getInstance().cancelDisplayTask(itemView.findViewById<ShapeableImageView>(R.id.ivThumb))
                itemView.findViewById<ShapeableImageView>(R.id.ivThumb).setImageResource(R.drawable.image_placeholder)
            }

            // getDimension returns pixels already scaled for screen density, which is the unit the
            // shape builder takes.
            val smallRadius = itemView.resources.getDimension(R.dimen.default_corner_radius)
            // The builder starts from the view's current shape, so only the top-left and
            // bottom-left corners change and the layout's other corner settings stay. Rebuilding
            // on each bind gives the same shape every time.
            itemView.findViewById<ShapeableImageView>(R.id.ivThumb).shapeAppearanceModel =
                    itemView.findViewById<ShapeableImageView>(R.id.ivThumb).shapeAppearanceModel
                            .toBuilder().setTopLeftCorner(CornerFamily.ROUNDED, smallRadius)
                            .setBottomLeftCorner(CornerFamily.ROUNDED, smallRadius)
                            .build()

            // The listener is reset on each bind, so a recycled card opens the item it shows now.
            itemView.findViewById<RelativeLayout>(R.id.cardSRHContent).setOnClickListener {
                val args = Bundle()
                // Only the nid goes to the detail screen from here.
                args.putString("contentId", contentMaster.nid)

                AppUtils.addFragment(activity, SRHContentDetailFragment().apply { arguments = args }, true, "")
            }
        }
    }

    /**
     * Keeps the caller's list reference and rebinds every row.
     */
    fun setContentList(contentList: List<SRHContent>) {
        this.contentList = contentList
        notifyDataSetChanged()
    }
}
