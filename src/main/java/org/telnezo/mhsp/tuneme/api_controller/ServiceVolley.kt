package org.telnezo.mhsp.tuneme.api_controller

import android.graphics.Bitmap
import android.util.Log
import android.util.LruCache
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject
import org.telnezo.mhsp.tuneme.Mhealth

/**
 * Volley access for the content server: the app's RequestQueue (built in Mhealth), an ImageLoader
 * with a small bitmap cache, and the one request helper API_Controller uses.
 */
class ServiceVolley {

    val requestQueue: RequestQueue = Mhealth.requestQueue
    val imageLoader: ImageLoader = sharedImageLoader

    /**
     * Sends a request to EndPoints.URL_ROOT + path (json, if given, as the body) and calls done
     * once on the main thread: with the reply text, or with null when the request failed.
     */
    fun request(method: Int, path: String, json: JSONObject?, done: (String?) -> Unit) {
        val request = object : StringRequest(method, EndPoints.URL_ROOT + path,
            Response.Listener<String> { done(it) },
            Response.ErrorListener {
                Log.e("ServiceVolley", "$path: $it")
                done(null)
            }) {
            override fun getBodyContentType(): String = "application/json; charset=utf-8"
            override fun getBody(): ByteArray? = json?.toString()?.toByteArray(Charsets.UTF_8)
        }
        requestQueue.add(request)
    }

    fun get(path: String, done: (String?) -> Unit) = request(Request.Method.GET, path, null, done)

    companion object {
        private val sharedImageLoader: ImageLoader by lazy {
            ImageLoader(Mhealth.requestQueue, object : ImageLoader.ImageCache {
                private val cache = LruCache<String, Bitmap>(20)
                override fun getBitmap(url: String): Bitmap? = cache.get(url)
                override fun putBitmap(url: String, bitmap: Bitmap) {
                    cache.put(url, bitmap)
                }
            })
        }
    }
}
