package org.telnezo.mhsp.tuneme

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.telnezo.mhsp.tuneme.TestSupport.waitFor
import org.telnezo.mhsp.tuneme.activities.IntroductoryActivity
import org.telnezo.mhsp.tuneme.activities.MainActivity
import java.io.File

/**
 * Starts the app from its launcher, the way a user does, in Robolectric, against the running
 * replacement server: saves what the screen shows as a PNG and prints the texts on it.
 *   mvn test -Dtest=StartApp                   first run: onboarding
 *   mvn test -Dtest=StartApp -Dreturning=true  a returning user: the home screen
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @After
    fun tearDown() = TestSupport.forgetDatabase()

    @Test
    fun start() {
        val returning = System.getProperty("returning") == "true"
        if (returning) TestSupport.returningUser()
        val launcher = Robolectric.buildActivity(IntroductoryActivity::class.java).setup().get()
        val screen: AppCompatActivity = if (returning) {
            Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
                .also { TestSupport.waitForSync() }
        } else {
            waitFor("onboarding") { launcher.findViewById<ViewPager>(R.id.introPager).adapter != null }
            launcher
        }
        TestSupport.idle(1000) // images and late replies
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screens/" + (if (returning) "home" else "first-run") + ".png")
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: " + screen.javaClass.simpleName + ", saved as " + png.absolutePath)
        TestSupport.shownTexts(root).forEach { println("  " + it) }
    }
}
