/*
 * Drives MainActivity under Robolectric through My Services, My Voice stories and chat, opening
 * each from the drawer after startHome. start passes an optional setup step to startHome, which
 * seeds rows, prefs, the chat id or the endpoint, then checks that the drawer item is visible and
 * opens it. on() waits until the current fragment has the wanted type. rows forces one layout pass
 * at 1080 px wide and up to 4000 px tall, so every row of a RecyclerView is bound before texts,
 * openService, centreNames and openChat read it. All these helpers read the activity stored in
 * main, so start must come first.
 */
package org.telnezo.mhsp.tuneme.services

import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.TestSupport
import org.telnezo.mhsp.tuneme.TestSupport.waitFor
import org.telnezo.mhsp.tuneme.activities.MainActivity
import org.telnezo.mhsp.tuneme.api_controller.API_Controller
import org.telnezo.mhsp.tuneme.api_controller.EndPoints
import org.telnezo.mhsp.tuneme.api_controller.Listeners
import org.telnezo.mhsp.tuneme.database.entity.myserviceentity.MyServiceEntity
import org.telnezo.mhsp.tuneme.database.entity.myserviceentity.ServiceCenterDetailEntity
import org.telnezo.mhsp.tuneme.fragments.HomeFragment
import org.telnezo.mhsp.tuneme.fragments.MyService.MyServiceFragment
import org.telnezo.mhsp.tuneme.fragments.MyService.MyServiceItemInfoFragment
import org.telnezo.mhsp.tuneme.fragments.my_voice.MyVoiceFragment
import org.telnezo.mhsp.tuneme.fragments.my_voice.MyVoiceListDetails
import org.telnezo.mhsp.tuneme.fragments.my_voice.MyVoiceShareStoryFragment
import org.telnezo.mhsp.tuneme.fragments.my_voice.chat.ChatFragment
import org.telnezo.mhsp.tuneme.fragments.my_voice.chat.ChatPeopleFragment
import org.telnezo.mhsp.tuneme.shell.openDrawer
import org.telnezo.mhsp.tuneme.shell.openItem
import org.telnezo.mhsp.tuneme.shell.screen
import org.telnezo.mhsp.tuneme.shell.startHome
import org.telnezo.mhsp.tuneme.utils.AppUtils
import org.telnezo.mhsp.tuneme.utils.Constant
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** My Services, My Voice and chat, from the drawer of a returning user, against stubs/server.py. */
@RunWith(RobolectricTestRunner::class)
class ServicesVoiceChatTest {

    /**
     * Set by start(); every helper reads it.
     */
    private lateinit var main: MainActivity

    @After
    fun tearDown() = TestSupport.forgetDatabase()

    private fun start(navItem: Int, before: () -> Unit = {}) {
        main = startHome(before)
        // The item must be visible in the drawer menu before it is opened; otherwise the test
        // fails here rather than on a missing screen.
        assertTrue(openDrawer(main).menu.findItem(navItem).isVisible)
        openItem(main, navItem)
    }

    private inline fun <reified T : Fragment> on(): T {
        // Only the fragment type is checked here, not its view, so callers use view!! right after.
        waitFor(T::class.java.simpleName) { screen(main) is T }
        return screen(main) as T
    }

    /** The laid-out rows of a list (a tall layout pass, so every row is bound). */
    private fun rows(list: RecyclerView): List<View> {
        // Lets pending work run first, so the adapter has its data before the forced layout.
        TestSupport.idle(50)
        // 4000 px at most is taller than these lists, so the layout binds every row instead of
        // only those that fit on the screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // After that pass, the children are the bound rows in adapter order.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun texts(list: RecyclerView, id: Int) = rows(list).map { it.findViewById<TextView>(id).text.toString() }

    /**
     * performClick returns true only when a click listener ran, so a dead button fails the test.
     */
    private fun View.click(id: Int) = assertTrue(findViewById<View>(id).performClick())

    @Test
    @Config(qualifiers = "h640dp")
    fun myServicesListsTheServicesSearchesAndOpensOneWithItsCentres() {
        start(R.id.nav_my_services)
        val list = on<MyServiceFragment>().view!!.findViewById<RecyclerView>(R.id.lstMyServices)
        // The three services are listed in the order they are stored.
        assertEquals(listOf("Counselling", "Contraception", "Testing"), texts(list, R.id.txtMyServiceHead))
        // The filter ignores case: "counsel" keeps "Counselling". It applies as the text changes,
        // without a submit.
        main.findViewById<EditText>(R.id.edtServiceSearch).setText("counsel")
        assertEquals(listOf("Counselling"), texts(list, R.id.txtMyServiceHead))
        assertEquals("Talk in confidence with a trained counsellor.", texts(list, R.id.txtMyServiceShortDesc)[0])

        val info = openService(0)
        assertEquals("Counselling", info.findViewById<TextView>(R.id.txtServiceName).text.toString())
        assertEquals("Talk in confidence with a trained counsellor.", info.findViewById<TextView>(R.id.txtServiceDesc).text.toString())
        val centres = info.findViewById<LinearLayout>(R.id.llCenters)
        // Only one centre lists the Counselling service's uuid.
        assertEquals(1, centres.childCount)
        val centre = centres.getChildAt(0)
        assertEquals("Central Youth Clinic", centre.findViewById<TextView>(R.id.txtCenterName).text.toString())
        val people = centre.findViewById<RecyclerView>(R.id.lstDoctors)
        assertEquals(listOf("Dr. Ana Lee", "Ben Okoro", "Grace Njeri"), texts(people, R.id.txtDoctorName))
        // The first person gets the yellow icon and the other two get the blue one. The icons are
        // compared by the drawable resource they were created from.
        assertEquals(listOf(R.drawable.ic_user_yellow, R.drawable.ic_user_blue, R.drawable.ic_user_blue),
            rows(people).map { shadowOf(it.findViewById<ImageView>(R.id.imgDocNurse).drawable).createdFromResId })
        val hours = centre.findViewById<RecyclerView>(R.id.lstHours)
        // Counted before rows() lays the list out again: at h640dp the hours list starts on the
        // screen, and all five rows are bound even below its end.
        assertEquals(5, hours.childCount) // laid out on the screen (its list starts on it), below its end too
        assertEquals(listOf("Mon", "Tue", "Wed", "Thu", "Fri"), texts(hours, R.id.txtDay))
        // Only today's weekday row is blue. On Saturday or Sunday no row of this Mon–Fri list is
        // marked.
        assertEquals(marked(listOf("Mon", "Tue", "Wed", "Thu", "Fri")), rows(hours).map { isBlue(it) })

        main.onBackPressed()
        val back = on<MyServiceFragment>().view!!
        // After back, the search text and the filtered list are both restored.
        assertEquals("counsel", back.findViewById<EditText>(R.id.edtServiceSearch).text.toString())
        assertEquals(listOf("Counselling"), texts(back.findViewById(R.id.lstMyServices), R.id.txtMyServiceHead))
        main.onBackPressed()
        on<HomeFragment>()
    }

    /**
     * Today's short English weekday; for example, on a Wednesday this gives true only for "Wed".
     */
    private fun marked(days: List<String>) = days.map { it == SimpleDateFormat("EE", Locale.ENGLISH).format(Date()) }
    /**
     * The day and the timing must share one colour state; single() fails if one is blue and the
     * other is not.
     */
    private fun isBlue(row: View) = listOf(R.id.txtDay, R.id.txtTiming)
        .map { row.findViewById<TextView>(it).currentTextColor == main.getColor(R.color.colorBlue) }.distinct().single()

    /** Opens the service at row i of the list (the list as it is now) and returns its screen. */
    private fun openService(i: Int): View {
        // The row index refers to the list as currently filtered, laid out again by rows().
        rows(on<MyServiceFragment>().view!!.findViewById(R.id.lstMyServices))[i].click(R.id.cardView)
        return on<MyServiceItemInfoFragment>().view!!
    }

    private fun centreNames(info: View) = info.findViewById<LinearLayout>(R.id.llCenters)
        .let { ll -> (0 until ll.childCount).map { ll.getChildAt(it).findViewById<TextView>(R.id.txtCenterName).text.toString() } }

    /**
     * Builds a centre with a name, a road, hours, a doctor list, a nurse list and a list of
     * service uuids, and gives it its own uuid "ctr-<nid>".
     */
    private fun centre(nid: String, uuids: String, hours: String?, doctor: String?, nurse: String?) = ServiceCenterDetailEntity(
        nid, "Centre $nid", "Road $nid", null, "Avaland", null, null, null, null, null, hours, "x", doctor, nurse, null, null, uuids, "ctr-$nid")

    @Test
    fun aServiceListsTheCentresWhoseServiceListNamesItsUuid() {
        start(R.id.nav_my_services) {
            // Stored before the activity starts: a fourth service, Vaccines, whose uuid no centre
            // lists.
            TestSupport.db().myServiceDAO().insert(MyServiceEntity("Vaccines", "399", "<p>Shots</p>", "svc-399"))
        }
        // Opens each of the four services in turn and goes back. The returned views are read
        // afterwards.
        val shown = (0..3).map { i -> openService(i).also { main.onBackPressed() } }
        assertEquals(listOf(listOf("Central Youth Clinic"), listOf("Central Youth Clinic"), listOf("Riverside Health Point"), listOf()),
            shown.map { centreNames(it) })
        // Only Vaccines, with no centre, shows the no-centres message.
        assertEquals(listOf(false, false, false, true), shown.map { it.findViewById<TextView>(R.id.txtNoCenters).visibility == View.VISIBLE })
    }

    @Test
    fun openingHoursSplitAtTheFirstColonOnlyTodaysRowIsMarkedAndMissingFieldsShowNoRows() {
        val week = listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")
        start(R.id.nav_my_services) {
            TestSupport.db().myServiceDAO().insert(MyServiceEntity("Walk-in", "398", "<p>Any day</p>", "svc-398"))
            // Centre 291 lists two uuids separated by ", ", one of them the new service's. Its
            // hours use \r\n line ends, trailing blank lines and times that contain colons. Its
            // nurse field holds only a blank entry.
            TestSupport.db().serviceCenterDetailDAO().insert(centre("291", "svc-301, svc-398",
                week.joinToString("\r\n", postfix = "\n\n") { "$it: 10:00 - 14:30" }, null, " , "))
            // Centre 292 has no hours and two comma-separated doctors.
            TestSupport.db().serviceCenterDetailDAO().insert(centre("292", "svc-398", null, "Dr. One, Dr. Two", null))
        }
        on<MyServiceFragment>().view!!.findViewById<EditText>(R.id.edtServiceSearch).setText("walk")
        val centres = openService(0).findViewById<LinearLayout>(R.id.llCenters)
        assertEquals(2, centres.childCount)
        val (c1, c2) = (0..1).map { centres.getChildAt(it) }
        val hours = c1.findViewById<RecyclerView>(R.id.lstHours)
        assertEquals(week, texts(hours, R.id.txtDay))
        // "Mon: 10:00 - 14:30" splits only at its first colon, giving "Mon" and "10:00 - 14:30".
        // The trailing blank lines add no rows.
        assertEquals(List(7) { "10:00 - 14:30" }, texts(hours, R.id.txtTiming))
        // Over the full week, exactly one row (today's) is blue.
        assertEquals(marked(week), rows(hours).map { isBlue(it) })
        // No doctor and a nurse list of blanks give no people rows.
        assertEquals(0, rows(c1.findViewById(R.id.lstDoctors)).size)
        // Missing hours give an empty hours list, not a placeholder row.
        assertEquals(0, rows(c2.findViewById(R.id.lstHours)).size)
        // The doctor field is split at commas and trimmed into two names.
        assertEquals(listOf("Dr. One", "Dr. Two"), texts(c2.findViewById(R.id.lstDoctors), R.id.txtDoctorName))
    }

    @Test
    fun myVoiceWritesADraftEditsAndSharesItShowsItAndLeadsToChat() {
        start(R.id.nav_my_voice)
        val list = on<MyVoiceFragment>().view!!.findViewById<RecyclerView>(R.id.lstMyVoice)
        assertEquals(0, rows(list).size)

        on<MyVoiceFragment>().view!!.click(R.id.btnWriteStory)
        on<MyVoiceShareStoryFragment>().view!!.apply {
            findViewById<EditText>(R.id.etStoryTitle).setText("My day")
            findViewById<EditText>(R.id.etStory).setText("First line")
            // Saving keeps the story as a draft. The list row then shows the edit icon.
            click(R.id.btnSaveStory)
        }
        assertEquals(main.getString(R.string.story_saved), ShadowToast.getTextOfLatestToast())
        var rows = rows(on<MyVoiceFragment>().view!!.findViewById(R.id.lstMyVoice))
        assertEquals("My day", rows.single().findViewById<TextView>(R.id.txtVoiceStoryHeader).text.toString())
        assertEquals(R.drawable.ic_myvoice_edit, shadowOf(rows[0].findViewById<ImageView>(R.id.imgTick).drawable).createdFromResId)

        // Tapping a draft reopens it in the editor with its text.
        rows[0].click(R.id.cardViewCenter)
        on<MyVoiceShareStoryFragment>().view!!.apply {
            assertEquals("First line", findViewById<EditText>(R.id.etStory).text.toString())
            findViewById<EditText>(R.id.etStory).setText("First line\nSecond line")
            click(R.id.btnShareStory)
        }
        rows = rows(on<MyVoiceFragment>().view!!.findViewById(R.id.lstMyVoice))
        // Once shared, the row shows the tick icon, and the stored story's mode is "share".
        assertEquals(R.drawable.ic_myvoice_tick, shadowOf(rows.single().findViewById<ImageView>(R.id.imgTick).drawable).createdFromResId)
        assertEquals("share", TestSupport.db().myVoiceDAO().getAllContent().single().story_mode)

        // Tapping a shared story opens the read-only details, showing both lines.
        rows[0].click(R.id.cardViewCenter)
        on<MyVoiceListDetails>().view!!.apply {
            assertEquals("My day", findViewById<TextView>(R.id.txtStoryTitle).text.toString())
            assertEquals("First line\nSecond line", findViewById<TextView>(R.id.txtStory).text.toString())
        }
        main.onBackPressed()
        on<MyVoiceFragment>()
    }

    /** From My Voice (or the people list) taps the chat with the person at that row. */
    private fun openChat(person: Int, fromPeople: Boolean = false, check: (RecyclerView) -> Unit = {}): View {
        // From My Voice, the chat button opens the people list. With fromPeople the list is
        // already showing.
        if (!fromPeople) on<MyVoiceFragment>().view!!.click(R.id.btnChat)
        val people = on<ChatPeopleFragment>().view!!.findViewById<RecyclerView>(R.id.lstKnowledgeablePeople)
        // The people list loads from the server, so the row taps wait until the adapter has items.
        waitFor("the people") { people.adapter!!.itemCount > 0 }
        // The check runs on the loaded list before the tap, while its rows are still on screen.
        check(people)
        rows(people)[person].click(R.id.cardSRHContent)
        return on<ChatFragment>().view!!
    }

    @Test
    fun chatListsThePeopleKeepsASentMessageAndBackReturnsToThePeople() {
        start(R.id.nav_my_voice)
        // Row 1 is Counsellor Tom.
        var chat = openChat(1) {
            assertEquals(listOf("Nurse Amina", "Counsellor Tom", "Dr. Rosa"), texts(it, R.id.txtHeader))
            assertEquals(listOf("AV", "AV", "BL"), texts(it, R.id.txtShortDesc))
        }
        assertEquals("Counsellor Tom", main.findViewById<Toolbar>(R.id.toolbar).title.toString())
        // Opening a chat leaves a stored chat id and the display name taken from the test user's
        // profile.
        assertTrue(AppUtils.getChatUID(main).isNotEmpty())
        assertEquals("Tester", AppUtils.getDisplayName(main))
        // The send time makes the text unique, so the message found later is this one.
        val text = "Hello " + System.nanoTime()
        chat.findViewById<EditText>(R.id.etMessage).setText(text)
        chat.click(R.id.btnSend)
        waitFor("the sent message") { chat.findViewById<LinearLayout>(R.id.llMessages).childCount == 1 }

        main.onBackPressed()
        // Going back and opening the same person again fetches the conversation anew. The sent
        // message must come back from the server.
        chat = openChat(1, fromPeople = true) // a new fetch of the conversation
        val thread = chat.findViewById<LinearLayout>(R.id.llMessages)
        waitFor("the kept message") { thread.childCount == 1 }
        // A shown message is the sender's name, a comma and more on the first line, then the text
        // on a new line.
        assertTrue((thread.getChildAt(0) as TextView).text.let { it.startsWith("Tester, ") && it.endsWith("\n" + text) })
        // Back leads chat, then people, then My Voice, then home.
        main.onBackPressed()
        on<ChatPeopleFragment>()
        main.onBackPressed()
        on<MyVoiceFragment>()
        main.onBackPressed()
        on<HomeFragment>()
    }

    @Test
    fun aStoryKeepsItsMarkupCharactersAndLinesAndABlankOneIsNotSaved() {
        start(R.id.nav_my_voice)
        on<MyVoiceFragment>().view!!.click(R.id.btnWriteStory)
        on<MyVoiceShareStoryFragment>().view!!.apply {
            findViewById<EditText>(R.id.etStoryTitle).setText("<b>Me & you</b>")
            // A title without a story is refused with a toast, and nothing is stored.
            click(R.id.btnShareStory)
            assertEquals(main.getString(R.string.story_write_required), ShadowToast.getTextOfLatestToast())
            assertEquals(0, TestSupport.db().myVoiceDAO().getAllContent().size)
            // The story holds a "<" and a line break, and the title holds HTML-like tags.
            findViewById<EditText>(R.id.etStory).setText("a < b\nc")
            click(R.id.btnSaveStory)
        }
        rows(on<MyVoiceFragment>().view!!.findViewById(R.id.lstMyVoice))[0].apply {
            // The title is shown literally, not rendered as markup.
            assertEquals("<b>Me & you</b>", findViewById<TextView>(R.id.txtVoiceStoryHeader).text.toString())
            click(R.id.cardViewCenter)
        }
        on<MyVoiceShareStoryFragment>().view!!.apply {
            assertEquals("<b>Me & you</b>", findViewById<EditText>(R.id.etStoryTitle).text.toString())
            assertEquals("a < b\nc", findViewById<EditText>(R.id.etStory).text.toString())
            click(R.id.btnShareStory)
        }
        rows(on<MyVoiceFragment>().view!!.findViewById(R.id.lstMyVoice)).single().click(R.id.cardViewCenter)
        // After sharing, the details also show the story's characters and line break unchanged.
        assertEquals("a < b\nc", on<MyVoiceListDetails>().view!!.findViewById<TextView>(R.id.txtStory).text.toString())
    }

    @Test
    fun chatKeepsAStoredChatIdNamesAnonymousWithoutUsernameAndSidesTheMessages() {
        // A unique chat id for this run, stored before start so the app uses it instead of
        // creating one.
        val uid = "dev-" + System.nanoTime()
        start(R.id.nav_my_voice) {
            // Without a username in prefs, the display name becomes "Anonymous".
            TestSupport.prefs().edit().remove(Constant.ITEM_USERNAME).commit()
            AppUtils.setChatUID(TestSupport.context, uid)
            var posted = false
            // Before the activity starts, the server is given a message from kp-1 to this chat id,
            // so the thread opens with it.
            API_Controller.postChatMessage(TestSupport.context, JSONObject(mapOf("from" to "kp-1", "to" to uid,
                "name" to "Nurse Amina", "message" to "Hi from Amina")), object : Listeners.Listener {
                override fun onComplete(response: String) { posted = true }
            })
            waitFor("the post") { posted }
        }
        // Row 0 is Nurse Amina, the sender of the posted message.
        val chat = openChat(0)
        val thread = chat.findViewById<LinearLayout>(R.id.llMessages)
        waitFor("the thread") { thread.childCount == 1 }
        chat.findViewById<EditText>(R.id.etMessage).setText("Hi back")
        chat.click(R.id.btnSend)
        waitFor("the sent message") { thread.childCount == 2 }
        val shown = (0..1).map { thread.getChildAt(it) as TextView }
        assertTrue(shown[0].text.startsWith("Nurse Amina, ") && shown[1].text.startsWith("Anonymous, "))
        // The received message sits on the left and the user's own message on the right, read from
        // the horizontal part of each TextView's gravity.
        assertEquals(listOf(Gravity.LEFT, Gravity.RIGHT), shown.map { it.gravity and Gravity.HORIZONTAL_GRAVITY_MASK })
        // The stored chat id is kept unchanged, and the name falls back to Anonymous.
        assertEquals(listOf(uid, "Anonymous"), listOf(AppUtils.getChatUID(main), AppUtils.getDisplayName(main)))
    }

    @Test
    fun withoutTheServerThePeopleListSaysNobodyIsAvailable() {
        // Sets the endpoint root to a local port before start, so that the people request fails.
        start(R.id.nav_my_voice) { EndPoints.URL_ROOT = "http://127.0.0.1:9/" }
        on<MyVoiceFragment>().view!!.click(R.id.btnChat)
        val people = on<ChatPeopleFragment>().view!!
        // The progress bar is hidden once the request has ended, here with a failure.
        waitFor("the failed request") { people.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        assertTrue(people.findViewById<TextView>(R.id.txtNoPeople).isShown)
        // The list stays empty, and the no-people message is shown in its place.
        assertEquals(0, people.findViewById<RecyclerView>(R.id.lstKnowledgeablePeople).adapter!!.itemCount)
    }
}
