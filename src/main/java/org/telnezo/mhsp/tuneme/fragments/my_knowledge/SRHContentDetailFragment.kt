/*
 * Renders one stored article and its comment section. onViewCreated loads the row by nid and
 * stores it in the inherited srhContent. It then fills the text and image views from HTML fields,
 * builds three horizontal strips through showStrip and wires the favourite checkbox straight to
 * the DAO. Last, it sets up the comment list and hands over to the inherited setComments. The
 * comments later arrive in updateCommentListUi, which needs commentsAdapter, so the adapter is
 * created before setComments runs.
 */
package org.telnezo.mhsp.tuneme.fragments.my_knowledge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.android.synthetic.main.fragment_srh_content_detail.*
import org.telnezo.mhsp.tuneme.Mhealth
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_knowledge.SRHContentImageAdapter
import org.telnezo.mhsp.tuneme.adapters.my_knowledge.SRHContentTopicsAdapter
import org.telnezo.mhsp.tuneme.adapters.my_knowledge.SRHContentVideoListAdapter
import org.telnezo.mhsp.tuneme.adapters.my_knowledge.UserCommentsListAdapter
import org.telnezo.mhsp.tuneme.api_controller.EndPoints
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContent
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.UserComment
import org.telnezo.mhsp.tuneme.utils.AppUtils

/**
 * One article: its text, images, videos and topics, the first three comments and a favourite
 * toggle. Needs the article's nid under "contentId".
 */
class SRHContentDetailFragment : BaseCommentsFragment() {

    /**
     * Assigned in onViewCreated before setComments. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commentsAdapter: UserCommentsListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_srh_content_detail, container, false)
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val db = MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!
        // The row is gone when a sync has wiped the content since the list was shown.
        val content: SRHContent? = db.contentMasterDAO().getContentById(arguments!!.getString("contentId")!!)
        // The return keeps every later line from touching an article that no longer exists.
        if (content == null) {
            activity!!.supportFragmentManager.popBackStack()
            return
        }
        // Set before the comment setup, because the all-comments button below reads
        // srhContent.nid.
        srhContent = content

        (activity as AppCompatActivity).supportActionBar?.title =
            HtmlCompat.fromHtml(content.field_thematic_area ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

        // Fields are stored as HTML. fromHtml strips tags and decodes entities, and trim drops the
        // newlines that block tags leave at the ends.
        txtTitle.text = HtmlCompat.fromHtml(content.title, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
        if (!content.field_cover_image.isNullOrEmpty()) {
            // All whitespace is removed from the joined URL, so a stored path such as "/files/my
            // image.jpg" is requested as "/files/myimage.jpg".
            val url = (EndPoints.URL_ROOT + content.field_cover_image).replace("\\s".toRegex(), "")
            ImageLoader.getInstance().displayImage(url, ivCover, Mhealth.imageOptions)
        } else {
            ivCover.visibility = View.GONE
        }
        // The text is set either way; a null or empty age group just leaves the hidden label
        // blank.
        tvAge.visibility = if (content.field_age_group.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvAge.text = content.field_age_group
        txtShortDesc.text = HtmlCompat.fromHtml(content.field_short_description ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
        llObjective.visibility = if (content.field_objective.isNullOrEmpty()) View.GONE else View.VISIBLE
        txtObjective.text = HtmlCompat.fromHtml(content.field_objective ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
        // Unlike the fields above, the description keeps the Spanned result, so formatting such as
        // bold survives.
        txtDescription.text = HtmlCompat.fromHtml(content.field_description ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Images are server-relative paths, videos full links, topics plain names.
        showStrip(llImages, lstImages, SRHContentImageAdapter(activity!!).apply { setIamgeList(AppUtils.splitList(content.field_image)) })
        showStrip(llVideos, lstVideos, SRHContentVideoListAdapter(activity!!).apply { setVideoList(AppUtils.splitList(content.field_video)) })
        showStrip(llTopics, lstTopics, SRHContentTopicsAdapter(activity!!).apply { setTopicList(AppUtils.splitList(content.field_tags)) })

        cbFavourite.isChecked = content.isFavourite
        // The listener is attached after isChecked is set, so showing the stored state does not
        // trigger a write. Each later toggle writes at once.
        cbFavourite.setOnCheckedChangeListener { _, isChecked ->
            db.contentMasterDAO().setFavourite(content.nid, isChecked)
        }

        // Comments: the adapter shows at most three; the full list is one tap away.
        userCommentsDAO = db.userCommentsDAO()
        val layoutManager = LinearLayoutManager(activity)
        lstComments.layoutManager = layoutManager
        // The divider follows the manager's orientation, which is vertical by default.
        lstComments.addItemDecoration(DividerItemDecoration(lstComments.context, layoutManager.orientation))
        // userCommentsDAO, assigned just above, and commentListener are inherited from
        // BaseCommentsFragment.
        commentsAdapter = UserCommentsListAdapter(activity!!, userCommentsDAO, commentListener, false)
        lstComments.adapter = commentsAdapter

        btnWriteComment.setOnClickListener { showWriteCommentsDialog() }
        btnAllComments.setOnClickListener {
            val bundle = Bundle()
            // Uses the same key and nid this fragment reads, so the comment list opens for the
            // same article.
            bundle.putString("contentId", srhContent.nid)
            val fragment = SRHCommentListFragment()
            fragment.arguments = bundle
            AppUtils.addFragment(activity!!, fragment, true, "")
        }

        // Called last, once commentsAdapter and userCommentsDAO exist. It receives the progress
        // bar and root view for the base class to work with.
        setComments(progressBar, rlRoot)
    }

    /**
     * Hides the whole section when the adapter has no items. The adapter must therefore already
     * hold its list when passed in, which the apply blocks above ensure.
     */
    private fun showStrip(section: View, list: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        section.visibility = if (adapter.itemCount == 0) View.GONE else View.VISIBLE
        list.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        list.adapter = adapter
    }

    override fun updateCommentListUi(listComments: List<UserComment>) {
        commentsAdapter.setContentList(listComments)
        // The count is the size of the whole list passed in. For example, seven comments put "7"
        // into total_comments, whatever number of rows the adapter displays.
        btnAllComments.text = String.format(getString(R.string.total_comments), listComments.size.toString())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
