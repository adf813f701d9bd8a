/*
 * Shows all comments on one piece of content. The content id from the fragment arguments selects
 * the record whose title is shown, and a vertical list with dividers shows the comments through an
 * adapter that receives the comments DAO and the listener. Loading is passed to setComments along
 * with the progress bar and root layout. The updateCommentListUi override takes a comment list,
 * writes the underlined total and hands the list to the adapter.
 */
package org.telnezo.mhsp.tuneme.fragments.my_knowledge

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_knowledge.UserCommentsListAdapter
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.UserComment

class SRHCommentListFragment : BaseCommentsFragment() {

    /**
     * Assigned in updateUI; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var commentsAdapter: UserCommentsListAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_srh_comment_list, container, false)

        setHasOptionsMenu(true)
        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            (activity as AppCompatActivity).supportActionBar?.let {
                var actionTitle =
                    HtmlCompat.fromHtml(
                        "All Comments",
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                it.title = actionTitle.toString().trim()
            }

            // This runs inside the try, so a missing argument, view or record makes updateUI
            // throw. The error is only printed, and the screen is left partly filled.
            updateUI()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateUI() {

        // The caller must put a "contentId" string in the arguments; otherwise arguments!! here or
        // contentId!! below throws.
        val contentId = arguments!!.getString("contentId")

        val application = activity!!.applicationContext

        val db: MhealthRoomDatabase? = MhealthRoomDatabase.getAppDataBase(application)

        val contentMasterDao = db!!.contentMasterDAO()
        srhContent = contentMasterDao.getContentById(contentId!!)

        // The title is stored as HTML, so it is rendered to plain text and trimmed of surrounding
        // whitespace.
        view!!.findViewById<TextView>(R.id.txtTitle).text =
            HtmlCompat.fromHtml(srhContent.title, HtmlCompat.FROM_HTML_MODE_LEGACY)
                .toString().trim()


        view!!.findViewById<Button>(R.id.btnWriteComment)!!.setOnClickListener {
            showWriteCommentsDialog()
        }

        val linearLayoutManager = LinearLayoutManager(getActivity())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        view!!.findViewById<RecyclerView>(R.id.lstComments).layoutManager = linearLayoutManager
        view!!.findViewById<RecyclerView>(R.id.lstComments).setNestedScrollingEnabled(true)

        // The divider uses the layout manager's orientation, so the lines fall between the rows of
        // the vertical list.
        view!!.findViewById<RecyclerView>(R.id.lstComments).addItemDecoration(
            DividerItemDecoration(
                view!!.findViewById<RecyclerView>(R.id.lstComments).getContext(),
                linearLayoutManager.getOrientation()
            )
        )


        //get dao
        // The DAO is stored before the adapter is built, because the adapter receives it.
        userCommentsDAO = db.userCommentsDAO()


        commentsAdapter =
            UserCommentsListAdapter(activity!!, userCommentsDAO, commentListener, true)
        view!!.findViewById<RecyclerView>(R.id.lstComments)!!.adapter = commentsAdapter




        // Called after commentsAdapter is assigned, because updateCommentListUi uses that adapter.
        setComments(view!!.findViewById<ProgressBar>(R.id.progressBar),view!!.findViewById<RelativeLayout>(R.id.rlRoot))


    }

    override fun updateCommentListUi(listComments: List<UserComment>) {
        // With three comments, the count is passed as "3" into the total_comments format. The
        // underline span then covers the whole resulting text, from 0 to its length.
        val totalText = String.format(getString(R.string.total_comments), listComments.size.toString())
        val spannableString = SpannableString(totalText)

        spannableString.setSpan(UnderlineSpan(), 0, totalText.length, 0)

        view!!.findViewById<TextView>(R.id.tvAllComments)
            .setText(spannableString, TextView.BufferType.SPANNABLE)

        if (!listComments.isEmpty()) {
            commentsAdapter.setContentList(listComments)
        } else {
            commentsAdapter.setContentList(emptyList())
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // findItem returns null for an id not in the menu, so both items must already be present
        // or setting isVisible throws.
        val itemNotification = menu.findItem(R.id.notification)
        itemNotification.isVisible = false

        val itemHome = menu.findItem(R.id.home)
        itemHome.isVisible = true
    }


}
