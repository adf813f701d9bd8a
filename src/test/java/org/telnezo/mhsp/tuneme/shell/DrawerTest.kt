/*
 * Drives the navigation drawer for a returning user whose country office is set to Belmora before
 * launch, checking in order that the header image is replaced by the one fetched for the country,
 * that the four module items follow the country's flags, and that each settings switch hides its
 * module and writes false to its preference until switched back on. Last, it opens the About page
 * and compares its text with the country's.
 */
package org.telnezo.mhsp.tuneme.shell

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.TestSupport
import org.telnezo.mhsp.tuneme.TestSupport.prefs
import org.telnezo.mhsp.tuneme.TestSupport.waitFor
import org.telnezo.mhsp.tuneme.utils.AppUtils

@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    @After
    fun tearDown() = TestSupport.forgetDatabase()

    /** Belmora (BL) has My Voice "Off"; its other modules are "On". */
    @Test
    fun drawerFollowsTheCountryFlagsAndTheSettingsSwitchesAndShowsTheCountrysImageAndAbout() {
        val main = startHome { AppUtils.setCountryOffice(TestSupport.context, "belmora", "BL") }
        val nav = openDrawer(main)
        val header = nav.getHeaderView(0).findViewById<ImageView>(R.id.imageView1)
        // the server's image is 16 px wide; the layout's own is 48
        waitFor("the country's image") { (header.drawable as? BitmapDrawable)?.bitmap?.width == 16 }
        val modules = listOf(R.id.nav_my_health, R.id.nav_my_services, R.id.nav_my_voice, R.id.nav_my_tips)
        // Recomputed on every call, so it reads the menu as it stands after each click; filtering
        // keeps the order of modules, which the assertions compare as whole lists.
        fun shown() = modules.filter { nav.menu.findItem(it).isVisible }
        assertEquals(modules - R.id.nav_my_voice, shown())

        openItem(main, R.id.nav_settings)
        val switches = listOf(R.id.switchMyHealth to "switchMyHealth", R.id.switchMyServices to "switchMyServices",
            R.id.switchMyVoice to "switchMyVoice", R.id.switchMyTips to "switchMyTips")
        // The switches follow the same order as modules, so index i names the item each switch
        // should hide; for i = 2, My Voice is already hidden, so the shown list stays the same
        // three items.
        for ((i, pair) in switches.withIndex()) {
            val switch = main.findViewById<SwitchCompat>(pair.first)
            switch.performClick()
            // The idle lets the click's handling finish before the preference and the menu are
            // read.
            TestSupport.idle(100)
            // The default of true makes this fail if the switch never wrote its key.
            assertFalse(prefs().getBoolean(pair.second, true))
            assertEquals(modules - R.id.nav_my_voice - modules[i], shown())
            switch.performClick()
            TestSupport.idle(100)
            assertEquals(modules - R.id.nav_my_voice, shown())
        }

        openItem(main, R.id.nav_about)
        assertEquals("Health information for young people in Belmora.", main.findViewById<TextView>(R.id.txtAbout).text.toString())
    }
}
