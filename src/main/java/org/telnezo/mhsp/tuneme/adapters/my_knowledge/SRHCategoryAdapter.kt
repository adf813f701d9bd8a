/*
 * Shows content categories as cards and opens the next screen when one is tapped. setCategoryList
 * stores the list and forces a redraw. Each bound row turns the HTML name and description into
 * plain trimmed text, loads the icon from the server root or shows a placeholder, and rounds the
 * image's left corners. On a tap, the category's ids and names go into a Bundle, and the local
 * database's subcategory count picks the destination: zero opens a content list, and any other
 * count opens a sublist. Both fragments are added through AppUtils with the same arguments.
 */
package org.telnezo.mhsp.tuneme.adapters.my_knowledge

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContentCategory
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.SRHContentListFragment
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.my_knowledge_tabs.GuidesSublistFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * The activity supplies the application context for the database lookup and hosts the fragments
 * opened on tap.
 */
class SRHCategoryAdapter(private var activity: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned only by setCategoryList; because it is lateinit, getItemCount throws until that
     * call has been made.
     */
    private lateinit var categoryList: List<SRHContentCategory>

    inner class CategoryListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bindView(category: SRHContentCategory) {
            // Converting to a Spanned and then to a String drops the markup, and trim removes
            // surrounding whitespace. For example, "<p>Guides</p>" becomes "Guides".
            val htmlAsSpanned =
                HtmlCompat.fromHtml(
                    category.name,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            itemView.findViewById<TextView>(R.id.txtCategoryName).text = htmlAsSpanned.toString().trim()
            val descriptionAsSpanned =
                HtmlCompat.fromHtml(
                    category.description_guide,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            itemView.findViewById<TextView>(R.id.txtCategoryDesc).text = descriptionAsSpanned.toString().trim()
            // TextUtils.isEmpty is true for null or zero-length paths, which fall to the
            // placeholder. The else branch also replaces any image left over from a recycled row.
            if (!TextUtils.isEmpty(category.icon_image)) {
                val imgUrl =
                    EndPoints.URL_ROOT + category.icon_image
                // All whitespace is removed from the whole URL, root included. For example, an
                // icon path "img/a b.png" yields a URL ending in "img/ab.png".
                val imgUrlStripped: String =
                    imgUrl.replace("\\s".toRegex(), "")
                ImageLoader.getInstance()
                    .displayImage(
                        imgUrlStripped,
                        itemView.findViewById<ShapeableImageView>(R.id.ivThumb),
                        Mhealth.imageOptions
                    )
            } else {
                itemView.findViewById<ShapeableImageView>(R.id.ivThumb).setImageResource(R.drawable.image_placeholder)
            }

            // Only the left corners are rounded; the right corners keep whatever the existing
            // shape model sets.
            val radius: Float = itemView.resources.getDimension(R.dimen.default_corner_radius)

            itemView.findViewById<ShapeableImageView>(R.id.ivThumb).shapeAppearanceModel =
                itemView.findViewById<ShapeableImageView>(R.id.ivThumb).shapeAppearanceModel
                    .toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, radius)
                    .setBottomLeftCorner(CornerFamily.ROUNDED, radius)
                    .build()

            // Both destinations receive the same four values: category id and name, and parent id
            // and name.
            itemView.findViewById<LinearLayout>(R.id.cardCategory).setOnClickListener {
                val bundle = Bundle()
                bundle.putString(Constant.CATEGORY_ID, category.category_id)
                bundle.putString(Constant.CATEGORY_NAME, category.name)
                bundle.putString(Constant.PARENT_ID, category.parent_id)
                bundle.putString(Constant.PARENT_NAME, category.parent_name)

                // The count is read when the card is tapped, not when it is bound, so it reflects
                // the database at the moment of the tap.
                val db = MhealthRoomDatabase.getAppDataBase(activity.applicationContext)
                // Example: a count of 0 opens SRHContentListFragment, and a count of 3 opens
                // GuidesSublistFragment.
                if (db?.SRHContentCategoryDAO()?.getSubCategoryCount(category.category_id)!! == 0) {
                    val fragment = SRHContentListFragment()
                    fragment.arguments = bundle
                    AppUtils.addFragment(activity, fragment, true, "")
                } else {
                    val fragment = GuidesSublistFragment()
                    fragment.arguments = bundle
                    AppUtils.addFragment(activity, fragment, true, "")
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val v =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_srh_category, parent, false)
        return CategoryListViewHolder(v)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates CategoryListViewHolder.
     */
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (viewHolder as CategoryListViewHolder).bindView(categoryList[position])
    }

    /**
     * Replaces the list reference and redraws all rows without comparing them to the old list.
     */
    fun setCategoryList(categoryList: List<SRHContentCategory>) {
        this.categoryList = categoryList

        notifyDataSetChanged()
    }

}
