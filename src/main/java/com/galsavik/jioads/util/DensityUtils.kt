package com.galsavik.jioads.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale

/**
 * The SDK's helpers for sizes, urls, headers and the device.
 */
object DensityUtils {

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * The query parameters of [url] (the part after "?", or all of it when it has none and holds
     * "="), in their order.
     */
    @JvmStatic
    fun parseQueryParams(url: String?): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        if (url.isNullOrEmpty()) return params
        val query = when {
            url.contains('?') -> url.substringAfter('?')
            url.contains('=') -> url
            else -> return params
        }
        for (pair in query.split('&')) {
            if (pair.isEmpty()) continue
            val key = pair.substringBefore('=')
            val value = if (pair.contains('=')) pair.substringAfter('=') else ""
            params[URLDecoder.decode(key, "UTF-8")] = URLDecoder.decode(value, "UTF-8")
        }
        return params
    }

    @JvmStatic
    fun buildQueryString(params: Map<String, String>): String =
        params.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }

    /**
     * [url] with the query parameter [key] set to [value] (added when missing).
     */
    @JvmStatic
    fun replaceQueryParam(url: String, key: String, value: String?, addIfMissing: Boolean): String {
        val uri = Uri.parse(url)
        val builder = uri.buildUpon().clearQuery()
        var found = false
        for (name in uri.queryParameterNames) {
            if (name == key) {
                found = true
                builder.appendQueryParameter(name, value ?: "")
            } else {
                uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
            }
        }
        if (!found && addIfMissing) builder.appendQueryParameter(key, value ?: "")
        return builder.build().toString()
    }

    @JvmStatic
    fun replaceString(text: String, oldValue: String, newValue: String, ignoreCase: Boolean): String =
        text.replace(oldValue, newValue, ignoreCase)

    /**
     * The type of the active network (ConnectivityManager.TYPE_*), or -1 without one.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.type ?: -1
    }

    /**
     * The headers every request of the SDK sends.
     */
    @JvmStatic
    fun getRequestHeaders(context: Context): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = System.getProperty("http.agent") ?: ("Android " + Build.VERSION.RELEASE)
        headers["Accept-Language"] = Locale.getDefault().toLanguageTag()
        headers["x-app"] = context.packageName
        return headers
    }

    @JvmStatic
    fun isAdsOver(errorTitle: String) = errorTitle.contains("over", true)

    @JvmStatic
    fun isFreq(errorTitle: String) = errorTitle.contains("freq", true) || errorTitle.contains("limit", true)

    @JvmStatic
    fun isAdError(errorTitle: String) = errorTitle.contains("error", true)

    @JvmStatic
    fun isDisplayType(adType: String) = adType.contains("display", true)

    @JvmStatic
    fun isVideoType(adType: String) = adType.contains("video", true)

    @JvmStatic
    fun isAudioType(adType: String) = adType.contains("audio", true)

    /**
     * Location is read through the Play services location client, when the app has it.
     */
    @JvmStatic
    fun isLocationSupported(): Boolean = try {
        Class.forName("com.google.android.gms.location.LocationServices")
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
