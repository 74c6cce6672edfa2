/*
 * Hosts a fantasy-sports web page in a full-screen WebView and connects it to the app both ways.
 * onCreate applies the theme, reads the page URL from Utils and the optional "dl" intent extra,
 * then loads the page with FantasyWebViewClient and JavascriptBridge attached. When a page from
 * the same origin as that URL finishes loading, the client pushes either the deep link or the
 * session id into the page. The page sends JSON messages back through the bridge, which maps them
 * to navigation, finishing the activity, session injection, or handleFantasyMessage for share
 * texts and analytics. pageUrl is written by the client and read by the bridge to decide whether a
 * message is accepted.
 */
package com.galsavik.jiogamessdk.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import com.galsavik.jiogamessdk.AnalyticsTracker
import com.galsavik.jiogamessdk.FullScreenGamesWebviewBinding
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.utils.EventTracker
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import androidx.core.content.ContextCompat
import org.json.JSONObject
import java.net.URLEncoder

class FantasyWebActivity : AppCompatActivity() {
    /**
     * Inflated lazily on first access, so onCreate's setContentView and every later binding use
     * share one view tree.
     */
    private val binding by lazy { FullScreenGamesWebviewBinding.inflate(layoutInflater) }
    /**
     * Deep link from the "dl" intent extra, or empty when absent. It is never cleared, so it is
     * sent again on every qualifying page finish.
     */
    var deepLink = ""
        private set
    /**
     * Starts from Utils.isDarkTheme, is saved in onSaveInstanceState and is read back in
     * onRestoreInstanceState.
     */
    private var darkTheme = Utils.isDarkTheme
    val logTag = "FantasyWebActivity"
    /**
     * Parsed form of the configured fantasy URL. It stays null until onCreate runs, and
     * isFantasyPage returns false while it is null.
     */
    private var fantasyUri: Uri? = null
    @Volatile
    private var pageUrl: String? = null

    private fun isFantasyPage(url: String?): Boolean {
        val base = fantasyUri ?: return false
        val uri = url?.let { Uri.parse(it) } ?: return false
        return uri.scheme.equals(base.scheme, true) &&
                uri.host.equals(base.host, true) &&
                uri.port == base.port
    }

    /**
     * Back goes through the WebView's own history first, and the activity closes only when there
     * is no earlier page.
     */
    fun handleBackNavigation() {
        Utils.log(2, logTag, "can go back? ${binding.webView.canGoBack()}")
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both branches set the same green status bar colour. Only the full-screen theme style
        // depends on darkTheme.
        if (darkTheme) {
            window.statusBarColor =
                ContextCompat.getColor(this, R.color.jioGreen)
            setTheme(R.style.FullScreenDarkTheme)
        } else {
            window.statusBarColor =
                ContextCompat.getColor(this, R.color.jioGreen)
            setTheme(R.style.FullScreenLightTheme)
        }
        setContentView(binding.rootLayout)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // A false value asks for light status bar icons, which show against the green bar.
        controller.isAppearanceLightStatusBars = false
        // The callback is created enabled and is tied to this activity's lifecycle, so every
        // system back press while the activity is active reaches handleBackNavigation.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackNavigation()
                }
            })
        val fantasyUrl: String = Utils.getFantasyUrl(this)
        Utils.log(4, logTag, "fantasy url: $fantasyUrl")
        fantasyUri = Uri.parse(fantasyUrl)
        deepLink = intent.getStringExtra("dl") ?: ""
        // JavaScript must be enabled for the bridge and for the evaluateJavascript calls in
        // onPageFinished. LOAD_NO_CACHE makes each load ignore the HTTP cache. textZoom 100 keeps
        // page text at its designed size whatever the system font scale is.
        with(binding.webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            textZoom = 100
        }
        // The client and the bridge are attached before loadUrl, so the first page's callbacks and
        // its first messages are handled.
        binding.webView.webViewClient = FantasyWebViewClient()
        binding.webView.webChromeClient = WebChromeClient()
        // The page reaches the bridge as window.DroidHandler.postMessage(jsonString).
        binding.webView.addJavascriptInterface(JavascriptBridge(this),
            "DroidHandler")

        binding.webView.loadUrl(fantasyUrl)

    }

    /**
     * Inner class, so callbacks can update the activity's pageUrl, binding and deepLink directly.
     */
    inner class FantasyWebViewClient : WebViewClient() {

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        /**
         * The loading animation is swapped for the WebView on every finished page. Data is
         * injected only when progress has reached 100 and the URL belongs to the fantasy origin.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            pageUrl = url
            binding.webView.visibility = View.VISIBLE
            binding.lottieAnimationView.visibility = View.GONE
            val fantasyInfo = "onPageFinish()"
            Utils.log(0, logTag, "$fantasyInfo url: $url")
            Utils.log(0, logTag, "$fantasyInfo dl: $deepLink")
            // Utils.sessionId is expected to contain "=", and only the text after the first "=" is
            // sent. For "sid=ab=c" the page receives "ab=c" because limit = 2 keeps later "="
            // characters.
            if (null != view && view.progress == 100 && isFantasyPage(url)) {
                Utils.log(
                    0,
                    logTag,
                    "$fantasyInfo sessionID: ${Utils.sessionId.split("=", limit = 2)[1]}"
                )
                // A deep link takes priority over the session id. JSONObject.quote wraps the link
                // in double quotes and escapes quotes and backslashes inside it, so it reaches
                // onJioGamesFantasyActions as one string argument.
                if (deepLink.isNotEmpty()) {
                    view.evaluateJavascript(
                        "javascript:onJioGamesFantasyActions(${JSONObject.quote(deepLink)})",
                        null
                    )
                } else {
                    view.evaluateJavascript(
                        "javascript:onSessionId(\"${Utils.sessionId.split("=", limit = 2)[1]}\")",
                        null
                    )
                }

            } else {
                Utils.log(0, logTag, "$fantasyInfo :view?.progress: ${view?.progress}")
            }
        }

        /**
         * pageUrl is updated when a navigation starts, before the page finishes loading, so the
         * bridge's origin check follows the page being loaded.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            pageUrl = url
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // Only logs. errorCode and description are read only when an error object exists and
            // the device is on API 23 (M) or later.
            if (error?.let {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                } == true) {
                Utils.log(0, logTag, "onReceivedError code ${error.errorCode}")
                Utils.log(0, logTag, "onReceivedError description: ${error.description}")
            }
        }

        /**
         * Only logs, and only when both the request and the response are present. The failed
         * resource keeps loading as the WebView decides.
         */
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            if (null !== errorResponse && null != request) {
                Utils.log(0, logTag, "onReceivedHttpError: ${request.url}")
                Utils.log(0, logTag, "onReceivedHttpError request: ${request}")
                Utils.log(0, logTag, "onReceivedHttpError status: ${errorResponse.statusCode}")
                Utils.log(0, logTag, "onReceivedHttpError data: ${errorResponse.data}")
            }
        }

        override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
            super.onScaleChanged(view, oldScale, newScale)
        }

        /**
         * Returning the default result lets the WebView load every navigation itself, including
         * ones that leave the fantasy origin.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    inner class JavascriptBridge(context: Context) {
        @JavascriptInterface
        fun postMessage(message: String) {
            try {
                Utils.log(3, logTag, "post message: $message")
                if (!isFantasyPage(pageUrl)) {
                    return
                }

                val data = JSONObject(message)

                if(data.has("key")){
                    data.getString("key")?.let {
                        when (it) {
                            "fantasyAnalytics" -> {
                                // The "value" object must hold a string "key", which becomes
                                // subType, and a "value" holding the event's JSON text, which
                                // becomes data. Any missing field aborts this message only.
                                try {
                                    val map = mapOf(
                                        Pair("type", "fantasyAnalytics"),
                                        Pair("subType", data.getJSONObject("value").getString("key")),
                                        Pair("data", data.getJSONObject("value").getString("value"))
                                    )
                                    handleFantasyMessage(map)

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Utils.log(1, logTag, "catch postMessage fantasyAnalytics: ${Unit}")
                                }
                            }
                            "fantasyLowCrown" -> {
                                // Low-crown and open-wallet messages go to the same
                                // Navigation.toPelvoRix screen.
                                Navigation.toPelvoRix(this@FantasyWebActivity)
                            }
                            "exit" -> {
                                finish()
                            }
                            "fantasySessionExpired" ->{  Utils.log(4, logTag, "coming from jiogames server - so ignoring it ")    }
                            "fantasySessionVerified" -> {
                                Utils.log(4, logTag, "fantasySessionVerified")
                            }
                            "fantasyOpenWallet" -> {
                                Navigation.toPelvoRix(this@FantasyWebActivity)
                            }
                            "fantasyShareContest" -> {
                                // Every field is required. value.link plus contestName, entryFee,
                                // maximumParticipants and matchStartTime from value.additionalData
                                // are renamed to the keys that handleFantasyMessage reads.
                                try {
                                    val map = mapOf(
                                        Pair("type", "fantasyShareContest"),
                                        Pair(
                                            "link",
                                            data.getJSONObject("value").getString("link")
                                        ),
                                        Pair(
                                            "contestName",
                                            data.getJSONObject("value")
                                                .getJSONObject("additionalData")
                                                .getString("contestName")
                                        ),
                                        Pair(
                                            "fee",
                                            data.getJSONObject("value")
                                                .getJSONObject("additionalData")
                                                .getString("entryFee")
                                        ),
                                        Pair(
                                            "maxParticipants",
                                            data.getJSONObject("value")
                                                .getJSONObject("additionalData")
                                                .getString("maximumParticipants")
                                        ),
                                        Pair(
                                            "startTime",
                                            data.getJSONObject("value")
                                                .getJSONObject("additionalData")
                                                .getString("matchStartTime")
                                        )
                                    )
                                    handleFantasyMessage(map)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Utils.log(1, logTag, "catch postMessage fantasyShareContest: ${Unit}")
                                }

                            }
                            "fantasyShareTeam" -> {
                                try {
                                    val link = data.getJSONObject("value").getString("link")
                                    // The share title is built from the two team names. Teams "A"
                                    // and "B" give "A vs B", and this value goes out under the
                                    // contestName key.
                                    val contestName = data.getJSONObject("value")
                                        .getJSONObject("additionalData").getString("team1Name") +
                                            " vs " + data.getJSONObject("value")
                                        .getJSONObject("additionalData").getString("team2Name")
                                    val startTime =
                                        data.getJSONObject("value")
                                            .getJSONObject("additionalData")
                                            .getString("matchStartTime")
                                    val map = mapOf(
                                        Pair("type", "fantasyShareTeam"),
                                        Pair("link", link),
                                        Pair("contestName", contestName),
                                        Pair("startTime", startTime)
                                    )
                                    handleFantasyMessage(map)

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Utils.log(1, logTag, "catch postMessage fantasyShareTeam: ${Unit}")
                                }

                            }
                            "subscribeToFCMTopic" -> {
                                Utils.log(4, logTag, "subscribeToFCMTopic lol")
                            }
                            "fantasyLoginRequired" -> {
                                // The injection is posted to the UI thread because this bridge method
                                // does not run on it.
                                runOnUiThread {
                                    injectSessionId(this@FantasyWebActivity)
                                }

                            }
                            else -> {

                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Pushes the current session id into the loaded page
        fun injectSessionId(context: FantasyWebActivity) {
            if (context.isFantasyPage(context.binding.webView.url)) {
                context.binding.webView.loadUrl("javascript:onSessionId(\"${Utils.sessionId.split("=", limit = 2)[1]}\")")
            }

        }

    }

    /**
     * Receives maps built only by JavascriptBridge.postMessage, keyed by "type". The two share
     * types build a text and pass it to Utils.share. The analytics type forwards fields to the
     * trackers. Unknown types do nothing.
     */
    private fun handleFantasyMessage(data: Map<String, String>) {
        Utils.log(4, logTag, "Fantasy data: $data")
        when (data["type"]) {
            "fantasyShareContest" -> {
                // startTime is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z' and shown as
                // "dd MMM yyyy".
                val date = Utils.getDate(
                    data["startTime"].toString(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "dd MMM yyyy"
                )
                // Contest links carry the ct campaign markers, and the URL-encoded contest name is
                // appended right after "ct_". A name of "Mega Cup" gives
                // "...&utm_cmp=ct_Mega+Cup", since URLEncoder turns spaces into "+".
                val fantasyDL = "utm_src=app&utm_med=ct&utm_cmp=ct_"
                val gamerName = Utils.gamerName
                val rt = URLEncoder.encode(data["contestName"], "utf-8")

                // The resulting link is baseShareUrl, then "?", then the page-supplied link, then
                // "&" and the campaign string.
                val shareLink = "${Utils.baseShareUrl()}?${data["link"]}&$fantasyDL$rt"
                val message = "You have been invited to join a private contest by " +
                        "$gamerName " +
                        "on the Jio Games PowerPlay11 app. This is an exclusive opportunity to compete against your friends & family to win big prizes. " +
                        "Click here to Join.\n" +
                        "$shareLink" +
                        "\n\n" +
                        "Here are the details of the contest:\n" +
                        "Contest Name: ${data["contestName"]}\n" +
                        "Entry Fee: ${data["fee"]}\n" +
                        "Maximum Participants: ${data["maxParticipants"]}\n" +
                        "Match Start Time: ${date}\n" +
                        "\n" +
                        "Don't miss out on this chance to show off your skills & win. Join the PowerPlay11 contest now & show your friends who the real champion is!"
                Utils.share(this, message)
            }
            "fantasyShareTeam" -> {
                val date = Utils.getDate(
                    data["startTime"].toString(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "dd MMM yyyy"
                )
                // Team shares follow the same link scheme with the tm campaign markers. The
                // encoded "A vs B" title goes after "tm_".
                val fantasyDL = "utm_src=app&utm_med=tm&utm_cmp=tm_"

                val rt = URLEncoder.encode(data["contestName"], "utf-8")

                val shareLink = "${Utils.baseShareUrl()}?${data["link"]}&$fantasyDL$rt"
                val message =
                    " I just created a team on Jio Games PowerPlay11 for the upcoming ${data["contestName"]} match on ${date}. You can create your own team & Join with virtual crowns. No real money is involved on the PowerPlay11 platform. Who else is ready for some friendly competition? Let's see who can build the ultimate team & come out on top. May the best PowerPlay11 team win!\n" +
                            "Click here to Join\n" +
                            "$shareLink"
                Utils.share(this, message)
            }
            "fantasyAnalytics" -> {
                // data["data"] holds JSON text, which is parsed again below for each subType.
                Utils.log(0, logTag, "data[subType]: ${data["subType"]}")
                Utils.log(0, logTag, "data[data]: ${data["data"]}");
                when (data["subType"]) {
                    "ClickEvent" -> {
                        try {
                            // Each field defaults to an empty string when it is absent, so the
                            // tracker always gets all six values. The event type is always "fclk".
                            val json = data["data"]?.let { JSONObject(it) }
                            var bid = ""
                            if (json != null && json.has("bid")) {
                                bid = json.getString("bid") ?: ""
                            }
                            var slid = ""
                            if (json != null && json.has("slid")) {
                                slid = json.getString("slid") ?: ""
                            }
                            var cid = ""
                            if (json != null && json.has("cid")) {
                                cid = json.getString("cid") ?: ""
                            }
                            var gid = ""
                            if (json != null && json.has("gid")) {
                                gid = json.getString("gid") ?: ""
                            }
                            var gn = ""
                            if (json != null && json.has("gn")) {
                                gn = json.getString("gn") ?: ""
                            }
                            var c1 = ""
                            if (json != null && json.has("c1")) {
                                c1 = json.getString("c1") ?: ""
                            }
                            Utils.log(0, logTag, "(ect, bid, slid, cid, gid, gn, c1): fclk, $bid, $slid, $cid, $gid, $gn, $c1")
                            AnalyticsTracker.getInstance(this)
                                .markClickEvent("fclk", bid, slid, cid, gid, gn, c1)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    "PageView" -> {
                        try {
                            // Reads pid, cn, cid and rca, each defaulting to empty, and passes
                            // them to EventTracker.pv in the order pid, cn, cid, rca.
                            val json = data["data"]?.let { JSONObject(it) }
                            var cid = ""
                            if (json != null && json.has("cid")) {
                                cid = json.getString("cid") ?: ""
                            }
                            var cn = ""
                            var pid = ""
                            if (json != null && json.has("pid")) {
                                pid = json.getString("pid") ?: ""
                            }
                            if (json != null && json.has("cn")) {
                                cn = json.getString("cn") ?: ""
                            }
                            var rca = ""
                            if (json != null && json.has("rca")) {
                                rca = json.getString("rca") ?: ""
                            }
                            Utils.log(0, logTag, "(pid, cn, cid, rca): $pid, $cn, $cid, $rca");
                            EventTracker.getInstance(this).pv(pid, cn, cid, rca)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    // Forwarded as custom analytics events
                    "fcontest", "prtc", "fteam" -> {
                        // The subType becomes the event name, and the raw JSON text is passed
                        // through unparsed.
                        try {
                            Utils.log(0, logTag, "(${data["subType"]}): ${data["data"]}");
                            AnalyticsTracker.getInstance(this)
                                .markCustomEvent(data["subType"] ?: "", data["data"] ?: "")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Utils.log(1, logTag, "fantasy jio analytics exception${Unit}");
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Recomputes Utils.currencyValue after recreation. The stored cookie, or an empty string when
     * none is stored, goes to updateSessionAndGetCurrencyKey to get a preference key, and the
     * integer under that key is used, defaulting to 0.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val jgCookie = Utils.getDataFromSP(
            this,
            Utils.JG_COOKIE_KEY,
            Utils.SPTYPE.STRING
        )
        Utils.currencyValue = (
            (Utils.getDataFromSP(
                this,
                updateSessionAndGetCurrencyKey(jgCookie ?: "", Utils.Companion),
                Utils.SPTYPE.INTEGER
            ) ?: 0) as Int
        )
        // Reads back the flag written by onSaveInstanceState. It is false when the key is absent.
        darkTheme = savedInstanceState.getBoolean("isDarkTheme")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isDarkTheme", darkTheme)
    }


}
