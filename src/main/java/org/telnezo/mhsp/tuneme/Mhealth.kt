package org.telnezo.mhsp.tuneme

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.google.firebase.analytics.FirebaseAnalytics
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import org.telnezo.mhsp.tuneme.api_controller.EndPoints
import org.telnezo.mhsp.tuneme.utils.notification.DateChangeReceiver
import java.io.File

/**
 * The application: sets up what the screens share before any of them starts: the content server's
 * root, the Volley queue, Universal Image Loader (memory and disk cache) with its display options,
 * Firebase Analytics, and the date-change receiver that re-arms the medicine reminders.
 */
class Mhealth : Application() {

    override fun onCreate() {
        super.onCreate()
        EndPoints.URL_ROOT = getString(R.string.url_root)
        // What Volley.newRequestQueue builds, without its pre-API-9 branch (Apache HttpClient, which
        // the platform no longer ships).
        requestQueue = RequestQueue(DiskBasedCache(File(cacheDir, "volley")), BasicNetwork(HurlStack()))
        requestQueue.start()

        ImageLoader.getInstance().init(
            ImageLoaderConfiguration.Builder(this)
                .diskCacheSize(20 * 1024 * 1024)
                .build()
        )
        imageOptions = DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build()

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // A manifest receiver no longer gets DATE_CHANGED (API 26+)
        registerReceiver(DateChangeReceiver(), IntentFilter(Intent.ACTION_DATE_CHANGED))
    }

    companion object {
        lateinit var imageOptions: DisplayImageOptions
        lateinit var firebaseAnalytics: FirebaseAnalytics
        lateinit var requestQueue: RequestQueue
    }
}
