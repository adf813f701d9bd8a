package org.telnezo.mhsp.tuneme.shell

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.TestSupport
import org.telnezo.mhsp.tuneme.activities.IntroductoryActivity
import org.telnezo.mhsp.tuneme.activities.MainActivity
import org.telnezo.mhsp.tuneme.fragments.HomeFragment

// Steps the shell tests share, taken the way a user takes them.

/** A returning user (then changed by before) starts the app from the launcher and lands on home. */
fun startHome(before: () -> Unit = {}): MainActivity {
    TestSupport.returningUser()
    before()
    val launcher = Robolectric.buildActivity(IntroductoryActivity::class.java).setup().get()
    val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    TestSupport.waitFor("home") { screen(main) is HomeFragment }
    TestSupport.waitForSync()
    return main
}

fun screen(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.frame_content)

fun openDrawer(main: MainActivity): NavigationView {
    val nav = main.findViewById<NavigationView>(R.id.nav_view)
    main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(nav, false)
    TestSupport.idle(100)
    return nav
}

/** The item closes the drawer with an animation, which Robolectric never ends: end it here. */
fun openItem(main: MainActivity, item: Int) {
    val nav = openDrawer(main)
    nav.menu.performIdentifierAction(item, 0)
    main.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(nav, false)
    TestSupport.idle(200)
}

/** Row i of a list on screen (the list is laid out first). */
fun row(list: RecyclerView, i: Int): View {
    TestSupport.waitFor("row $i") {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(i) != null
    }
    return list.findViewHolderForAdapterPosition(i)!!.itemView
}
