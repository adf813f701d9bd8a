/*
 * Shows one knowledge category from the local Room database as a list of its subcategories plus a
 * card for the first article filed under it. onCreateView inflates the layout and copies the four
 * required string arguments into the lateinit fields, so they are set before onViewCreated reads
 * categoryId and categoryName. onViewCreated titles the action bar, fills the subcategory list,
 * and chooses which of three sections to show: the empty notice, the article card or the
 * subcategory block. updateHelpCard fills that card and opens the article detail on tap, while
 * onCreateOptionsMenu adjusts the toolbar items.
 */
package org.telnezo.mhsp.tuneme.fragments.my_knowledge.my_knowledge_tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.nostra13.universalimageloader.core.ImageLoader

import org.telnezo.mhsp.tuneme.Mhealth
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_knowledge.SRHSubCategoryAdapter
import org.telnezo.mhsp.tuneme.api_controller.EndPoints
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.SRHContentCategoryDAO
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.SRHContentDAO
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContent
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContentCategory
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.SRHContentDetailFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant

class GuidesSublistFragment : BaseFragment() {
    /**
     * Key used for both the subcategory query and the article query.
     */
    lateinit var categoryId: String
    lateinit var categoryName: String
    lateinit var parentId: String
    lateinit var parentName: String

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView: View
        rootView = inflater.inflate(R.layout.fragment_my_knowledge_guides_sublist, container, false)
        // Runs before onViewCreated, so the lateinit fields are ready when that method uses them;
        // a missing argument throws here, outside the later try block.
        getData()
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
        return rootView
    }

    private fun getData() {
        // Every argument must be present and non-null, or the !! operators throw.
        categoryId = arguments!!.getString(Constant.CATEGORY_ID)!!
        categoryName = arguments!!.getString(Constant.CATEGORY_NAME)!!
        parentId = arguments!!.getString(Constant.PARENT_ID)!!
        parentName = arguments!!.getString(Constant.PARENT_NAME)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Set Custom Action Bar
            val supportActionbar = (activity as AppCompatActivity).getSupportActionBar()
            if (supportActionbar != null) {
                // The name may carry HTML entities or tags; for example "A &amp; B" becomes "A &
                // B", and trim drops the surrounding whitespace.
                supportActionbar.title = HtmlCompat.fromHtml(categoryName, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
            }

            // Category Data
            requireView().findViewById<RecyclerView?>(R.id.lstCategory).layoutManager = LinearLayoutManager(context)
            val categoryDAO: SRHContentCategoryDAO? = MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!.SRHContentCategoryDAO()
            val categories: List<SRHContentCategory>? = categoryDAO?.getCategories(categoryId)
            val subCategoryAdapter = SRHSubCategoryAdapter(activity!!)
            requireView().findViewById<RecyclerView?>(R.id.lstCategory).adapter = subCategoryAdapter;
            // The adapter receives the list even when it is empty; whether the list is seen
            // depends on llCategory's visibility set below.
            subCategoryAdapter.setCategoryList(categories!!)

            // Article Data
            val contentDAO: SRHContentDAO? = MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!.contentMasterDAO()
            val contentList = contentDAO?.getContentCategoryWise(categoryId, "")
            // With no articles and no subcategories, only the empty notice shows. Otherwise all
            // three sections are hidden first and each is reshown only if it has data, so 3
            // articles and 0 subcategories show just the card.
            if (contentList!!.isEmpty() && categories!!.isEmpty()) {
                requireView().findViewById<LinearLayout?>(R.id.linearLayoutNoArticleGuides).visibility = View.VISIBLE
                requireView().findViewById<View?>(R.id.item_help).visibility = View.GONE
                requireView().findViewById<LinearLayout?>(R.id.llCategory).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout?>(R.id.linearLayoutNoArticleGuides).visibility = View.GONE
                requireView().findViewById<View?>(R.id.item_help).visibility = View.GONE
                requireView().findViewById<LinearLayout?>(R.id.llCategory).visibility = View.GONE

                // Help data
                if (!contentList.isEmpty()) {
                    requireView().findViewById<View?>(R.id.item_help).visibility = View.VISIBLE
                    // Only the first article returned is shown; the others are not displayed on
                    // this screen.
                    updateHelpCard(contentList[0])
                }
                if (!categories!!.isEmpty()) {
                    requireView().findViewById<LinearLayout?>(R.id.llCategory).visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called only with an article from a non-empty list; it fills the item_help card and sets what
     * a tap on it does.
     */
    private fun updateHelpCard(contentMaster: SRHContent) {
        requireView().findViewById<View>(R.id.item_help).findViewById<TextView>(R.id.txtHeader).text = HtmlCompat.fromHtml(contentMaster.title, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        requireView().findViewById<View>(R.id.item_help).findViewById<TextView>(R.id.txtShortDesc).text = HtmlCompat.fromHtml(contentMaster.field_short_description.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        // The age label takes part in the layout only when the age group text is non-empty;
        // otherwise it is set to GONE.
        if (!contentMaster.field_age_group.toString().isEmpty()) {
            requireView().findViewById<View>(R.id.item_help).findViewById<TextView>(R.id.tvAge).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.item_help).findViewById<TextView>(R.id.tvAge).text = contentMaster.field_age_group.toString()
        } else {
            requireView().findViewById<View>(R.id.item_help).findViewById<TextView>(R.id.tvAge).visibility = View.GONE
        }
        // With a null or empty cover path no image request is made, and the thumbnail keeps its
        // current content.
        if (!contentMaster.field_cover_image.isNullOrEmpty()) {
            val path = EndPoints.URL_ROOT + contentMaster.field_cover_image
            // Whitespace is removed from the whole joined URL, so a path like "/files/my
            // image.jpg" is requested as "/files/myimage.jpg".
            val removedSpaceImagePath = path.replace("\\s".toRegex(), "")
            ImageLoader.getInstance().displayImage(removedSpaceImagePath, requireView().findViewById<View>(R.id.item_help).findViewById<ShapeableImageView>(R.id.ivThumb), Mhealth.imageOptions)
        }

        val cornerSize = requireView().findViewById<View>(R.id.item_help).resources.getDimension(R.dimen.default_corner_radius)
        // Only the two left corners are rounded by default_corner_radius; the right corners keep
        // whatever the existing shape model had.
        requireView().findViewById<View>(R.id.item_help).findViewById<ShapeableImageView>(R.id.ivThumb).shapeAppearanceModel = requireView().findViewById<View>(R.id.item_help).findViewById<ShapeableImageView>(R.id.ivThumb).shapeAppearanceModel.toBuilder().setTopLeftCorner(CornerFamily.ROUNDED, cornerSize).setBottomLeftCorner(CornerFamily.ROUNDED, cornerSize).build();
        requireView().findViewById<View>(R.id.item_help).findViewById<RelativeLayout>(R.id.cardSRHContent).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val bundle = Bundle()
                // The detail fragment reads the article's nid under the key "contentId".
                bundle.putString("contentId", contentMaster.nid)
                val contentDetailFragment = SRHContentDetailFragment()
                contentDetailFragment.arguments = bundle
                AppUtils.addFragment(activity!!, contentDetailFragment, true, "")
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Both item ids must exist in the menu the host has already inflated, because findItem's
        // result is used directly.
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
