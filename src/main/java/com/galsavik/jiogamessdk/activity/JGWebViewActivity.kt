/*
 * Shows a URL from the launching intent in a full-screen WebView, under either a header card or,
 * for the "Redeem" title, a toolbar. onCreate sets the theme and status bar, reads the intent
 * extras and wires close and back handling. It then installs JGWebViewClient with the page's bare
 * domain and loads the URL. Orientation, theme, screen mode and URL go through the saved-state
 * bundle along with the WebView's own state.
 */
package com.galsavik.jiogamessdk.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.galsavik.jiogamessdk.AnalyticsTracker as AppTracker
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.ActivityGamesWebviewBinding
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.EventTracker
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

class JGWebViewActivity : AppCompatActivity() {

    private val logTag = "JGWebViewActivity"
    private var title = ""
    /**
     * Defaults to true, so the screen stays in portrait unless the intent passes lockOrientation
     * as false.
     */
    private var lockOrientation = true
    /**
     * Taken from Utils.isDarkTheme when the activity is built; onRestoreInstanceState may
     * overwrite it, but only after onCreate has already used it.
     */
    private var isDarkTheme = Utils.isDarkTheme
    private var isFullScreen = false
    private var url = ""
    private val binding: ActivityGamesWebviewBinding by lazy {
        ActivityGamesWebviewBinding.inflate(
            layoutInflater
        )
    }

    @SuppressLint("SetJavaScriptEnabled", "SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both branches colour the status bar black and differ only in the theme; setTheme runs
        // before setContentView, so the chosen theme applies to the inflated views.
        if (isDarkTheme) {
            window.statusBarColor = ContextCompat.getColor(this@JGWebViewActivity, R.color.black)
            setTheme(R.style.FullScreenDarkTheme)
        } else {
            window.statusBarColor = ContextCompat.getColor(this@JGWebViewActivity, R.color.black)
            setTheme(R.style.FullScreenLightTheme)
        }

        //Old Method to disable Status Bar (For older android versions)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            supportActionBar?.hide()
        }
        //New Method to disable Status Bar
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.hide(WindowInsets.Type.statusBars())
        }

        setContentView(binding.root)

        // The theme-based setting further down runs later in onCreate and decides the final
        // appearance of the status bar icons.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        title = intent.getStringExtra("title").orEmpty()
        lockOrientation = intent.getBooleanExtra("lockOrientation", true)
        isFullScreen = intent.getBooleanExtra("isFullScreen", false)
        Utils.log(0, logTag, "lock orientation? $lockOrientation ")
        if (isFullScreen)
            binding.cardViewHeader.visibility = View.GONE
        if (lockOrientation)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The literal title "Redeem" switches the screen to a toolbar with its own back arrow; the
        // same check later changes back handling and onResume tracking.
        if (title == "Redeem") {
            binding.toolbarRedeem.visibility = View.VISIBLE
            binding.cardViewHeader.visibility = View.GONE
            this@JGWebViewActivity.setTitle("Redeem")
            setSupportActionBar(binding.toolbarRedeem)
            binding.toolbarRedeem.setNavigationOnClickListener {
                // The close icon, the back callback and navigate-up all destroy the WebView before
                // finish.
                binding.webView.destroy()
                finish()
            }
        } else {
            binding.toolbarRedeem.visibility = View.GONE
            binding.linearLayoutHeader.visibility = View.VISIBLE
            // A title extra holding the text "null" counts as missing and shows the default name,
            // while an absent extra becomes an empty title and is shown as is.
            binding.textViewTitle.text = if (title != "null") title else "JioGames"
            val actionBarClose = supportActionBar
            actionBarClose?.setDisplayHomeAsUpEnabled(true)
            actionBarClose?.show()
        }

        binding.imageViewClose.setOnClickListener {
            binding.webView.destroy()
            finish()
        }

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Utils.log(1, logTag, "--onBackPressed--")
                    // On Redeem, back always closes the screen. On other pages, back steps through
                    // WebView history first and closes only when no history is left.
                    if (title == "Redeem" || !binding.webView.canGoBack()) {
                        if (title == "Redeem"){
                            // The review prompt shows when the session time is above 9, so 10
                            // triggers it and 9 does not; the call is skipped when Utils.cb is
                            // null.
                            if (AppTracker.getInstance(this@JGWebViewActivity).stopWatch.getCurrentSessionTime() > 9) {
                                Utils.log(
                                    1,
                                    logTag,
                                    "Redeem exit & app session is 10 min "
                                )
                                Utils.cb?.showAppReview()
                            }
                        }
                        binding.webView.destroy()
                        finish()
                    } else {
                        binding.webView.goBack()
                    }
                }
            }
        )

        //Set status bar icons appearance based on the theme
        WindowInsetsControllerCompat(
            window,
            window.decorView
        ).isAppearanceLightStatusBars = !isDarkTheme

        url = intent.getStringExtra("url").orEmpty()
        val domain = (if (url.startsWith("www.")) url else Utils.getDomain(url)).replace("www.", "")
        Utils.getDomain(url)

        binding.textViewSubTitle.text = Utils.getDomain(url)

        binding.webView.webViewClient =
            JGWebViewClient(this@JGWebViewActivity, binding, domain, binding.textViewSubTitle)

        val webSettings: WebSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        // Pages are fetched without the cache, and text zoom is fixed at 100 percent so system
        // font scaling does not resize page text.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.textZoom = 100

        binding.webView.loadUrl(url)
    }

    /**
     * Runs after onCreate. It reloads the stored currency value from shared preferences, using the
     * game code saved under JG_COOKIE_KEY to derive the key, and falls back to 0 when nothing is
     * stored.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val gameCode = Utils.getDataFromSP(this@JGWebViewActivity, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: ""
        val spCurrencyKey =  Utils.getDataFromSP(this, updateSessionAndGetCurrencyKey(gameCode, Utils),Utils.SPTYPE.INTEGER)
        Utils.currencyValue = spCurrencyKey as Int? ?: 0
        isDarkTheme = savedInstanceState.getBoolean("isDarkTheme")
        url = savedInstanceState.getString("url").orEmpty()
        lockOrientation = savedInstanceState.getBoolean("lockOrientation")
        isFullScreen = savedInstanceState.getBoolean("isFullScreen")
        // The restored fields only affect later reads, since onCreate has already used the intent
        // values; restoreState applies the WebView state written in onSaveInstanceState.
        binding.webView.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (title == "Redeem")
            EventTracker(this).pv("a_rshp", "", "", "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isDarkTheme", isDarkTheme)
        outState.putString("url", url)
        outState.putBoolean("lockOrientation", lockOrientation)
        outState.putBoolean("isFullScreen", isFullScreen)
        binding.webView.saveState(outState)
    }

    override fun onSupportNavigateUp(): Boolean {
        binding.webView.destroy()
        finish()
        return true
    }

    class JGWebViewClient(
        private val context: Context,
        private val binding: ActivityGamesWebviewBinding,
        private val mainUrl: String,
        subTitle: TextView
    ) : WebViewClient() {

        private val logTag = "_____WebViewActivity MyWebViewClient_____"

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            Utils.log(0, logTag, "onReceivedError(): " + error.description)
        }

        override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
            super.onPageStarted(view, s, bitmap)
        }

        /**
         * Once any page finishes, the WebView is shown and the loading animation hidden; nothing
         * here reverses that for later loads.
         */
        override fun onPageFinished(view: WebView?, s: String?) {
            super.onPageFinished(view, s)
            binding.webView.visibility = View.VISIBLE
            binding.lottieAnimationWebView.visibility = View.GONE
        }

        override fun shouldOverrideUrlLoading(jioGamesWebView: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()
            val domain = Utils.getDomain(url).replace("www.", "")
            return if (mainUrl == domain) {
                jioGamesWebView?.loadUrl(url)
                false
            } else if (url.contains("code=4300") || url.contains("aId=4300")) {
                DeeplinkJobs.getInstance(context).urlResolver(url)
                true
            } else {
                Navigation.toAnywhere(context, url)
                true
            }
        }

    }
}
