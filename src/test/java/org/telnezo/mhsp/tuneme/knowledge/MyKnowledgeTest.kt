/*
 * Drives MainActivity under Robolectric through the My Knowledge tabs, article detail and its
 * comments, favourites and the quiz list, and checks what is shown, the rows in the Room database
 * and what the server kept. Each test reaches its screen through start, openKnowledge, openArticle
 * or openHot, and these set and then read the activity in main, so one of them must run before any
 * other helper. Navigation works like a finger: find locates a TextView by its trimmed text, and
 * tap climbs from there to the nearest clickable parent. await waits until the fragment returned
 * by screen(main) has the wanted type and a view, then runs the main looper for 500 ms. After each
 * test the database is forgotten through TestSupport.
 */
package org.telnezo.mhsp.tuneme.knowledge

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.TestSupport
import org.telnezo.mhsp.tuneme.TestSupport.db
import org.telnezo.mhsp.tuneme.TestSupport.shownTexts
import org.telnezo.mhsp.tuneme.TestSupport.waitFor
import org.telnezo.mhsp.tuneme.activities.MainActivity
import org.telnezo.mhsp.tuneme.api_controller.API_Controller
import org.telnezo.mhsp.tuneme.api_controller.EndPoints
import org.telnezo.mhsp.tuneme.api_controller.Listeners
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContent
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.UserComment
import org.telnezo.mhsp.tuneme.fragments.HomeFragment
import org.telnezo.mhsp.tuneme.fragments.my_favourites.MyFavouritesFragment
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.ImageViewFragment
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.MyKnowledgeFragment
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.SRHCommentListFragment
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.SRHContentDetailFragment
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.SRHContentListFragment
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.TagedSRHListFragment
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.VideoViewFragment
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.my_knowledge_tabs.GuidesSublistFragment
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.quiz.QuizListFragment
import org.telnezo.mhsp.tuneme.shell.openItem
import org.telnezo.mhsp.tuneme.shell.screen
import org.telnezo.mhsp.tuneme.shell.startHome
import org.telnezo.mhsp.tuneme.utils.AppUtils
import java.time.Duration
import java.util.UUID

/** My Knowledge, favourites and quizzes, from MainActivity, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // a tall screen: a whole article without scrolling
class MyKnowledgeTest {

    /**
     * Set by start(). Every helper reads it, so calling a helper before start() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    @After
    fun tearDown() = TestSupport.forgetDatabase()

    @Test
    fun hotTopicsTabShowsTheHotArticlesAsCardsAndATapOpensOne() {
        // Child fragment 0 of the knowledge screen is the first tab, the hot topics list. This
        // relies on the order in which the tab fragments were added.
        val hot = openKnowledge().childFragmentManager.fragments[0].requireView()
        waitFor("hot cards") { shownTexts(hot).contains("Consent") }
        // A hot card shows its title, its short text, its age group and "Any"; "Consent" is also a
        // hot card.
        assertTrue(shownTexts(hot).containsAll(listOf("Choosing contraception", "About choosing contraception.", "14-18", "Consent", "Any")))
        // "Growing up" is an article that is not marked hot, so it must not appear on this tab.
        assertFalse(shownTexts(hot).contains("Growing up"))
        tap(hot, "Consent")
        assertEquals("Consent", text(await<SRHContentDetailFragment>(), R.id.txtTitle))
    }

    @Test
    fun guidesTabOpensSubCategoriesWithTheirHelpCardOrTheArticleListOfALeafCategory() {
        openKnowledge()
        // "Puberty" has subcategories, so tapping it opens the sublist with its help card rather
        // than an article list.
        tap(guides(), "Puberty")
        val sub = await<GuidesSublistFragment>().requireView()
        assertTrue(shownTexts(sub).containsAll(listOf("What is puberty", "Body changes", "Emotions")))
        // "Emotions" is a leaf subcategory, so it opens the article list directly.
        tap(sub, "Emotions")
        assertEquals(listOf("Feelings in your teens"), titles(await<SRHContentListFragment>()))
        // The first back returns to the sublist and the second returns to the tabs, where the
        // Guides tab is opened again.
        main.onBackPressed()
        await<GuidesSublistFragment>()
        main.onBackPressed()
        // "Contraception" has no subcategories, so tapping it goes straight to the articles. The
        // toolbar then carries the category's name.
        tap(guides(), "Contraception")
        assertEquals(listOf("Myths about contraception"), titles(await<SRHContentListFragment>()))
        assertEquals("Contraception", main.findViewById<Toolbar>(R.id.toolbar).title.toString())
    }

    @Test
    fun aListRowBoundAgainToAnArticleWithoutACoverDropsTheOldCover() {
        openKnowledge()
        // An extra article in the Contraception category with no cover, stored before the list is
        // opened so that the list includes it.
        db().contentMasterDAO().insert(SRHContent("199", "No cover", "", "", "", "2", "Contraception", "", "", "", "", "", "", "", "No", ""))
        tap(guides(), "Contraception")
        val list = list(await<SRHContentListFragment>(), R.id.lstContent)
        // Positions come from the rows that are laid out. They equal adapter positions only
        // because the tall screen fits the whole list from its top.
        val titles = titles(screen(main)!!)
        val holder = list.findViewHolderForAdapterPosition(titles.indexOf("Myths about contraception"))!!
        val thumb = holder.itemView.findViewById<ImageView>(R.id.ivThumb)
        // The row's thumbnail must first hold a loaded bitmap; otherwise the later check could
        // pass without the rebind doing anything.
        waitFor("the cover") { thumb.drawable is BitmapDrawable }
        // Rebinds the same holder, and with it the same ImageView, to the coverless article.
        list.adapter!!.bindViewHolder(holder, titles.indexOf("No cover")) // as when the list recycles the row
        settle()
        // After the rebind and a settled looper, the earlier cover must be gone.
        assertFalse(thumb.drawable is BitmapDrawable)
    }

    @Test
    fun articleDetailShowsTheArticleAndOpensItsImageVideoTopicAndAllComments() {
        openKnowledge()
        // More comments than the preview holds: three here (after the start's sync) and the server's
        db().userCommentsDAO().insertAll((1..3).map { UserComment("local$it", "Local $it", "Local $it", "comment", "1", "1", "104", "node", "", "l$it", "1600000000") })
        openHot("Choosing contraception")
        // The expected total is read from the database after opening, so it counts the three local
        // comments plus whatever the sync brought in.
        val all = db().userCommentsDAO().getLimitedCommentForArticle("104", "").size
        var detail = screen(main)!!
        assertTrue(shownTexts(detail.requireView()).containsAll(listOf("Choosing contraception", "14-18", "About choosing contraception.",
            "Know more about choosing contraception.", "Choosing contraception: the full article text.", "contraception", "health")))
        assertEquals(View.VISIBLE, detail.requireView().findViewById<View>(R.id.ivCover).visibility)
        // The detail screen shows only a preview of three comments, while the button names the
        // full count.
        assertEquals(3, list(detail, R.id.lstComments).childCount)
        assertEquals("All comments ($all)", text(detail, R.id.btnAllComments))

        list(detail, R.id.lstImages).getChildAt(0).findViewById<View>(R.id.networkImageView).performClick()
        val image = await<ImageViewFragment>()
        // The image screen is given its URL as an argument, built from EndPoints.URL_ROOT and the
        // article id 104.
        assertEquals(EndPoints.URL_ROOT + "files/img_104.png", image.requireArguments().getString("url"))
        waitFor("the image from the server") { image.requireView().findViewById<ImageView>(R.id.ivImage).drawable != null }
        main.onBackPressed()
        detail = await<SRHContentDetailFragment>()
        // The thumbnail's host can't be reached: the strip stays and a tap still plays the link
        list(detail, R.id.lstVideos).getChildAt(0).findViewById<View>(R.id.networkImageView).performClick()
        val video = await<VideoViewFragment>().requireView().findViewById<WebView>(R.id.wvVideo)
        // Robolectric's WebView shadow records the last URL loaded; the link is played as is, not
        // as an embed URL.
        assertEquals("https://www.youtube.com/watch?v=aaaaaaaaaaa", shadowOf(video).lastLoadedUrl)
        main.onBackPressed()
        // Tapping the "health" tag lists every article carrying that tag, and here that is only
        // this one.
        tap(await<SRHContentDetailFragment>().requireView(), "health")
        assertEquals(listOf("Choosing contraception"), titles(await<TagedSRHListFragment>()))
        main.onBackPressed()
        await<SRHContentDetailFragment>().requireView().findViewById<Button>(R.id.btnAllComments).performClick()
        val comments = await<SRHCommentListFragment>()
        // The full comment list has exactly as many items as the database holds for the article
        // under parent "".
        assertEquals(all, list(comments, R.id.lstComments).adapter!!.itemCount)
        assertEquals("All comments ($all)", text(comments, R.id.tvAllComments))
    }

    @Test
    fun onlineACommentAndAReplyAreKeptByTheServerTheRepliesShowAndAReportIsConfirmed() {
        openArticle("Consent")
        // A random body makes the comment unique among those already on the server, so single()
        // below finds exactly one.
        val comment = "Comment " + UUID.randomUUID()
        // Tries to send an empty comment first, expecting a toast and the dialog still open, then
        // sends the text.
        write(R.id.btnWriteComment, R.id.etComment, R.id.btnComment, comment, "Please write your comment")
        snack("Your comment has been received")
        // Top-level comments of Consent come back from the server. single() fails if the comment
        // is missing or appears twice.
        val posted = fetchComments("").single { it.comment_body == comment }

        val reply = "Reply " + UUID.randomUUID()
        // Comments are read when the article opens, so the new comment has a row only after the
        // article is opened again.
        reopen("Consent")
        row(comment).findViewById<View>(R.id.txtReply).performClick()
        // There is no opener here: tapping the row's reply link has already shown the dialog.
        write(null, R.id.etReply, R.id.btnReply, reply, "Please write your reply")
        snack("Your reply has been received")
        // The server files the reply under the comment's cid.
        assertEquals(listOf(reply), fetchComments(posted.cid).map { it.comment_body })

        reopen("Consent")
        // The count text reads "1 Reply". Tapping it shows the replies in a dialog.
        row(comment).findViewById<TextView>(R.id.txtReplyCount).apply { assertEquals("1 Reply", text.toString()) }.performClick()
        settle()
        val replies = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content)
        // The dialog header reads "1 Replies" even for a single reply; the expected text follows
        // what is shown.
        assertTrue(shownTexts(replies).containsAll(listOf("1 Replies", comment, reply)))
        // Reports the reply itself: the report link inside the reply card, not the parent's.
        replies.findViewById<View>(R.id.cardViewReplyComment).findViewById<View>(R.id.txtReport).performClick()
        snack("The comment has been reported")
    }

    @Test
    fun leavingTheArticleBeforeTheCommentsReplyArrives() {
        openArticle("Consent")
        val comment = "Left " + UUID.randomUUID()
        // With null, the empty-send check is skipped, and back is pressed right after the send.
        write(R.id.btnWriteComment, R.id.etComment, R.id.btnComment, comment, null)
        main.onBackPressed()
        // The server still stores the comment, even though its screen is gone.
        waitFor("the comment kept") { TestSupport.server("api/comments").contains(comment) }
        // Leaves time for the late response to arrive. The test then checks that it neither moved
        // the app off the tabs nor crashed it.
        TestSupport.idle(300)
        assertTrue(screen(main) is MyKnowledgeFragment)
    }

    @Test
    fun offlineACommentAndAReportAreQueuedWithTheUsersProfile() {
        openArticle("Choosing contraception")
        // Robolectric's ConnectivityManager shadow now reports no active default network.
        shadowOf(main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setDefaultNetworkActive(false)
        val text = "Offline " + UUID.randomUUID()
        write(R.id.btnWriteComment, R.id.etComment, R.id.btnComment, text, null)
        snack("No connection: your comment will be sent when you are back online")
        // Offline, the comment is queued in the database instead of being sent, with exactly one
        // row.
        val queued = db().submitCommentsDAO().getAllSubmitComments().single()
        // The queued row carries the article id 104, no parent, and the test user's nickname, age
        // group, country and gender.
        assertEquals(listOf(text, "104", "", "Tester", "18-24", "avaland", "Female"), with(queued) {
            listOf(user_comment, entity_id, parent_comment_id, nick_name, field_age_group, field_country, field_gender) })
        // What the upload sends: the gender under field_gender, the age group under its own key
        val body = AppUtils.getCommentJson(queued)
        assertEquals("Female" to "18-24", body.getJSONObject("field_gender").getString("value") to body.getJSONObject("field_age_group").getString("value"))

        // The first preview row. Its report link's tag holds the UserComment being reported.
        val first = list(screen(main)!!, R.id.lstComments).getChildAt(0)
        first.findViewById<View>(R.id.txtReport).performClick()
        snack("The comment has been reported")
        val report = db().reportCommentsDAO().getAllReportComments().single()
        // The queued report names that comment's cid and the reporter's nickname, with the flag
        // "1".
        assertEquals(listOf((first.findViewById<View>(R.id.txtReport).tag as UserComment).cid, "Tester", "1"),
            listOf(report.comment_id, report.nick_name, report.comment_report))
    }

    @Test
    fun anArticleMarkedFavouriteIsListedInFavouritesAndOpensFromThere() {
        openArticle("Consent")
        screen(main)!!.requireView().findViewById<CheckBox>(R.id.cbFavourite).performClick()
        // Consent is article 106. Checking the box marks only it as favourite.
        assertEquals(listOf("106"), db().contentMasterDAO().getFavourite().map { it.nid })
        openItem(main, R.id.nav_my_favourites)
        val favourites = await<MyFavouritesFragment>().requireView()
        waitFor("the favourite") { shownTexts(favourites).contains("Consent") }
        // A favourites card shows the article's thematic area with a prefix.
        assertTrue(shownTexts(favourites).contains("Thematic area: Relationships"))
        assertFalse(shownTexts(favourites).contains("Choosing contraception"))
        tap(favourites, "Consent")
        val box = await<SRHContentDetailFragment>().requireView().findViewById<CheckBox>(R.id.cbFavourite)
        // Opened from favourites, the box comes up checked; clicking it again clears the mark.
        assertTrue(box.isChecked)
        box.performClick()
        assertTrue(db().contentMasterDAO().getFavourite().isEmpty())
    }

    @Test
    fun aQuizCategoryOnHomeListsThatCategorysQuizzesFromTheServer() {
        start()
        // The tap is looked up only inside the home screen's quiz list, because "Contraception"
        // may also appear elsewhere on home.
        tap(await<HomeFragment>().requireView().findViewById(R.id.rvHomeQuiz), "Contraception")
        val quizzes = await<QuizListFragment>().requireView()
        // The quiz list shows only that category's quizzes, fetched from the server.
        assertEquals(listOf("Contraception facts"), shownTexts(quizzes.findViewById(R.id.lstQuiz)))
        assertEquals("Contraception", main.findViewById<Toolbar>(R.id.toolbar).title.toString())
    }

    @Test
    fun tagListsDoNotPileUpAndEveryYoutubeLinkFormGivesAThumbnail() {
        openArticle("Choosing contraception")
        // Goes article, tag list, article, tag list. Without the pile-up check, each hop would add
        // one back stack entry.
        tap(screen(main)!!.requireView(), "contraception")
        tap(await<TagedSRHListFragment>().requireView(), "Choosing contraception")
        tap(await<SRHContentDetailFragment>().requireView(), "health")
        await<TagedSRHListFragment>()
        // Only two entries remain, the first article and the tag list, not the four that would
        // build up from stacking each hop.
        assertEquals(2, main.supportFragmentManager.backStackEntryCount)
        main.onBackPressed()
        await<SRHContentDetailFragment>()

        // The short link, a watch link with extra parameters and an embed link all carry id
        // abc123. Each must map to the same thumbnail URL; the link is the assertion message.
        for (link in listOf("https://youtu.be/abc123", "https://www.youtube.com/watch?v=abc123&feature=youtu.be", "https://www.youtube.com/embed/abc123"))
            assertEquals(link, "http://img.youtube.com/vi/abc123/0.jpg", AppUtils.getThubnailURL(link))
    }

    // --- the user's moves -------------------------------------------------------------------

    private fun start() {
        main = startHome()
    }

    private fun openKnowledge(): MyKnowledgeFragment {
        start()
        // Opens My Knowledge through the navigation item and returns once its fragment has a view.
        openItem(main, R.id.nav_my_knowledge)
        return await()
    }

    private fun guides(): View {
        val knowledge = await<MyKnowledgeFragment>()
        // The Guides tab, without the slide, which only drawn frames would move on
        knowledge.viewPager!!.setCurrentItem(1, false)
        // Checks that index 1 really is the Guides tab before using child fragment 1 as its view.
        assertEquals("Guides", knowledge.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.text)
        val view = knowledge.childFragmentManager.fragments[1].requireView()
        waitFor("the guides") { shownTexts(view).containsAll(listOf("Puberty", "Contraception", "Relationships")) }
        // "Body changes" belongs to Puberty's subcategories, so it must not show at the top level.
        assertFalse(shownTexts(view).contains("Body changes"))
        return view
    }

    private fun openArticle(title: String) {
        openKnowledge()
        openHot(title)
    }

    /** Back to the tabs and into the article again, so its comments are read anew. */
    private fun reopen(title: String) {
        main.onBackPressed()
        openHot(title)
    }

    private fun openHot(title: String) {
        val hot = await<MyKnowledgeFragment>().childFragmentManager.fragments[0].requireView()
        // The hot cards load asynchronously, so the title is awaited before tapping.
        waitFor("hot cards") { shownTexts(hot).contains(title) }
        tap(hot, title)
        await<SRHContentDetailFragment>()
    }

    /** Opens the write/reply dialog (opener on the screen, or already open), tries it empty, then sends text. */
    private fun write(opener: Int?, field: Int, send: Int, text: String, emptyToast: String?) {
        // With an opener, the dialog is shown by clicking that view on the current screen; then
        // the latest dialog is the one just shown.
        if (opener != null) screen(main)!!.requireView().findViewById<View>(opener).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        if (emptyToast != null) {
            dialog.findViewById<View>(send).performClick()
            assertEquals(emptyToast, ShadowToast.getTextOfLatestToast())
            // An empty send shows the given toast and leaves the dialog open.
            assertTrue(dialog.isShowing)
        }
        dialog.findViewById<EditText>(field).setText(text)
        dialog.findViewById<View>(send).performClick()
        // A send with text closes the dialog. Results such as a snackbar or a queued row are
        // checked by the caller.
        assertFalse(dialog.isShowing)
    }

    // --- what the user sees -----------------------------------------------------------------

    private inline fun <reified T : Fragment> await(): T {
        // The fragment can already be current before its view exists, so both the type and a
        // non-null view are required.
        waitFor(T::class.java.simpleName) { screen(main) is T && screen(main)!!.view != null }
        // Settling after the fragment appears lets its lists lay out before the caller reads them.
        settle()
        return screen(main) as T
    }

    /** Runs the main looper for half a second of its clock: layouts, animations, late posts. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun text(f: Fragment, id: Int) = f.requireView().findViewById<TextView>(id).text.toString()

    private fun list(f: Fragment, id: Int) = f.requireView().findViewById<RecyclerView>(id)

    /**
     * Reads only the rows that are laid out, not every adapter item; a row past the screen's
     * bottom would be missing.
     */
    private fun titles(f: Fragment) = (0 until list(f, R.id.lstContent).childCount)
        .map { list(f, R.id.lstContent).getChildAt(it).findViewById<TextView>(R.id.txtHeader).text.toString() }

    /** The comment row of the open article that shows body. */
    private fun row(body: String): View {
        val rows = list(screen(main)!!, R.id.lstComments)
        // first() throws if no row shows the body, which fails the test.
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txtShortDesc).text.toString() == body }
    }

    private fun find(root: View, text: String): View? {
        // Matches trimmed text exactly. The search is depth-first in child order, so the first
        // match in drawing order wins.
        if (root is TextView && root.text.toString().trim() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps what shows text: the nearest view that takes taps, as a finger would. */
    private fun tap(root: View, text: String) {
        var view: View? = find(root, text)
        assertNotNull("no \"$text\" on screen", view)
        // Climbs parents until one has a click listener. If none is found, the cast fails at the
        // view root and the test fails.
        while (!view!!.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /**
     * A match counts only when the matching view is the Material Snackbar's text view; a toast or
     * a label with the same text does not.
     */
    private fun snack(text: String) = waitFor("snackbar \"$text\"") { find(main.window.decorView, text)?.id == R.id.snackbar_text }

    /** The server's comments on Consent (106) under parent pid, fetched anew. */
    private fun fetchComments(pid: String): List<UserComment> {
        var done = false
        // The request refreshes the stored comments from the server, and its callback sets done.
        // The result is then read from the database, not from the response.
        API_Controller.getUserCommentsList(main, object : Listeners.Listener {
            override fun onComplete(response: String) { done = true }
        })
        waitFor("the comments") { done }
        return db().userCommentsDAO().getLimitedCommentForArticle("106", pid)
    }
}
