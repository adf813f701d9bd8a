/*
 * Lists SRHContent items as cards, each showing a title, short description, thematic area, an
 * optional age group and a cover image. setContentList must run before the RecyclerView asks for a
 * count, because getItemCount reads the lateinit contentList. Each bind strips the HTML from the
 * text fields and loads the cover through the shared ImageLoader with Mhealth.imageOptions. It
 * also sets a click listener that opens SRHContentDetailFragment with the item's nid as the
 * "contentId" argument.
 */
package org.telnezo.mhsp.tuneme.adapters.my_favourites

import android.annotation.SuppressLint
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

/**
 * activity supplies the thematic-area label string and hosts the detail fragment opened on tap.
 */
class SRHContentListAdapter(private var activity: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by setContentList; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentList: List<SRHContent>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_srh_favourites_list, parent, false)
        return ContentListViewHolder(v)
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    /**
     * The cast holds because onCreateViewHolder only creates ContentListViewHolder.
     */
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (viewHolder as ContentListViewHolder).bindView(contentList.get(position))
    }

    inner class ContentListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindView(contentMaster: SRHContent) {
            // fromHtml followed by toString keeps only the plain text, and trim removes the
            // trailing newlines that paragraph tags leave, so "<p>Hi</p>" shows as "Hi".
            itemView.findViewById<TextView>(R.id.txtHeader).text =
                HtmlCompat.fromHtml(contentMaster.title, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
            itemView.findViewById<TextView>(R.id.txtShortDesc).text =
                HtmlCompat.fromHtml(contentMaster.field_short_description.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
            // Thematic area, followed by the child term when there is one
            val thematicArea = StringBuilder()
            thematicArea.append(contentMaster.field_thematic_area.toString())
            // For example, the area "Health" with the child term "Puberty" gives "Health >
            // Puberty", and an empty child term leaves just "Health".
            if (contentMaster.field_child_term.toString().isNotEmpty()) {
                thematicArea.append(" > " + contentMaster.field_child_term.toString())
            }

            itemView.findViewById<TextView>(R.id.txtThematicArea).text =
                activity.getString(R.string.thematic_area) + HtmlCompat.fromHtml(
                    thematicArea.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY
                ).toString().trim()


            // Visibility is set in both branches because rows are recycled, so a row reused from
            // an item with an age group has to hide the field again.
            if (contentMaster.field_age_group.toString().isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.tvAge).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvAge).text =
                    contentMaster.field_age_group.toString()
            } else {
                itemView.findViewById<TextView>(R.id.tvAge).visibility = View.GONE
            }

            if (!TextUtils.isEmpty(contentMaster.field_cover_image)) {
                // field_cover_image is a path that is appended to EndPoints.URL_ROOT to form the
                // full address.
                val strURL: String = EndPoints.URL_ROOT + contentMaster.field_cover_image
                // Drop any whitespace from the image URL
                val url = strURL.replace("\\s".toRegex(), "")
                ImageLoader.getInstance().displayImage(
                    url,
                itemView.findViewById<ShapeableImageView>(R.id.ivThumb), Mhealth.imageOptions
                )
            } else {
                // No image: a recycled row drops the previous item's image and any load still due.
                ImageLoader.getInstance().displayImage(null, itemView.findViewById<ShapeableImageView>(R.id.ivThumb), Mhealth.imageOptions)
            }

            // Round only the left-hand corners of the thumbnail
            val cornerRadius = itemView.resources.getDimension(R.dimen.default_corner_radius)
            // The builder starts from the view's current shape, so the right-hand corners keep
            // what the layout gave them and repeating this on each bind gives the same result.
            itemView.findViewById<ShapeableImageView>(R.id.ivThumb).shapeAppearanceModel =
                itemView.findViewById<ShapeableImageView>(R.id.ivThumb)
                    .shapeAppearanceModel.toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                    .setBottomLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                    .build()

            // The listener is replaced on each bind and captures this row's contentMaster, so a
            // recycled row opens the item it now shows.
            itemView.findViewById<RelativeLayout>(R.id.cardSRHContent).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    val bundles = Bundle()
                    bundles.putString("contentId", contentMaster.nid)
                    val detailFragment =SRHContentDetailFragment()
                    detailFragment.arguments = bundles
                    AppUtils.addFragment(activity, detailFragment, true, "")
                }
            })
        }
    }


    /**
     * Replaces the whole list and redraws every row without comparing old and new items, so
     * callers pass the complete list each time.
     */
    fun setContentList(contentList: List<SRHContent>) {
        this.contentList = contentList
        notifyDataSetChanged()
    }

}
