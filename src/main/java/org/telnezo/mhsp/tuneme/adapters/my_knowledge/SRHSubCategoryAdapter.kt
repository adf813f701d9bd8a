/*
 * Lists SRH content categories as cards, each with a name, an optional icon and a thumbnail whose
 * left corners are rounded. Tapping a card opens SRHContentListFragment for that category.
 * setCategoryList stores the list and triggers a full rebind, and bindView renders one
 * SRHContentCategory per row. The category's icon path is appended to EndPoints.URL_ROOT and
 * loaded by Universal Image Loader with the shared Mhealth.imageOptions. An empty path falls back
 * to a local placeholder drawable. On tap, the category's id, name, parent id and parent name
 * travel in the fragment's arguments under the matching Constant keys.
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
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContentCategory
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.SRHContentListFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

class SRHSubCategoryAdapter(private val activity: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only setCategoryList assigns this. getItemCount reads it, so it must be set before the
     * RecyclerView first measures, or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var categoryList: List<SRHContentCategory>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_srh_category, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    /**
     * The cast holds because onCreateViewHolder only creates CategoryListViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as CategoryListViewHolder).bindView(categoryList[position])
    }

    fun setCategoryList(categoryList: List<SRHContentCategory>) {
        this.categoryList = categoryList
        notifyDataSetChanged()
    }

    inner class CategoryListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(category: SRHContentCategory) {

            // The name may hold HTML markup or entities, and it is shown as plain text with outer
            // whitespace trimmed. For example, "Safe &amp; Healthy\n" becomes "Safe & Healthy".
            itemView.findViewById<TextView>(R.id.txtCategoryName).text =
                HtmlCompat.fromHtml(category.name, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    .toString().trim()

            // The description view is hidden on every row, because this adapter never fills it.
            itemView.findViewById<TextView>(R.id.txtCategoryDesc).visibility = View.GONE
            // TextUtils.isEmpty treats both null and "" as empty, so either case falls through to
            // the placeholder.
            if (!TextUtils.isEmpty(category.icon_image)) {
                // Whitespace is removed after the join, so root plus "img/a b.png" becomes root
                // plus "img/ab.png". Any whitespace inside URL_ROOT would be removed as well.
                val imageUrl =
                    (EndPoints.URL_ROOT + category.icon_image).replace("\\s".toRegex(), "")
                ImageLoader.getInstance().displayImage(
                    imageUrl,
                    itemView.findViewById<ShapeableImageView>(R.id.ivThumb),
                    Mhealth.imageOptions
                )
            } else {
                // The placeholder has to be set explicitly because a recycled row would otherwise
                // keep the icon of the category it showed before.
                itemView.findViewById<ShapeableImageView>(R.id.ivThumb)
                    .setImageResource(R.drawable.image_placeholder)
            }

            // Round only the left corners of the thumbnail
            val radius: Float = itemView.resources.getDimension(R.dimen.default_corner_radius)
            // The builder starts from the view's current model, so the right corners keep whatever
            // the layout gave them. Repeating this on each bind gives the same shape every time.
            itemView.findViewById<ShapeableImageView>(R.id.ivThumb).shapeAppearanceModel =
                itemView.findViewById<ShapeableImageView>(R.id.ivThumb).shapeAppearanceModel.toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, radius)
                    .setBottomLeftCorner(CornerFamily.ROUNDED, radius)
                    .build()

            itemView.findViewById<LinearLayout>(R.id.cardCategory).setOnClickListener {
                val bundle: Bundle = Bundle()
                bundle.putString(Constant.CATEGORY_ID, category.category_id)
                // This passes the raw name, which may still hold HTML, not the decoded and trimmed
                // text shown in the row.
                bundle.putString(Constant.CATEGORY_NAME, category.name)
                bundle.putString(Constant.PARENT_ID, category.parent_id)
                bundle.putString(Constant.PARENT_NAME, category.parent_name)
                val fragment: SRHContentListFragment = SRHContentListFragment()
                fragment.setArguments(bundle)
                // An empty tag is passed, as for video taps. Only topic taps name their back-stack
                // entry.
                AppUtils.addFragment(activity, fragment, true, "")
            }
        }
    }
}
