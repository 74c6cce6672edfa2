/*
 * Shows the marketplace web page in a full-screen WebView that is tied to the current session.
 * onCreate picks the theme, installs back handling and loads the page only when a session value
 * can be parsed from Utils.sessionId. It sends that value, the theme mode and fixed parameters in
 * the query string, with a Basic Authorization header. MarketPlaceWebViewClient reveals the
 * WebView once a page finishes loading. MarketPlaceJsInterface lets the page ask for the same exit
 * dialog that the back key opens when the WebView has no history. The theme flag goes through the
 * saved-state Bundle so that a recreated activity keeps its mode.
 */
package com.galsavik.jiogamessdk.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.galsavik.jiogamessdk.FullScreenGamesWebviewBinding
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.utils.Utils
import org.json.JSONObject
import java.util.Base64

class MarketPlaceActivity : AppCompatActivity() {
    val TAG = "MarketPlaceActivity"

    /**
     * Starts from the global setting, and a saved Bundle can override it in onCreate and in
     * onRestoreInstanceState.
     */
    private var isDarkTheme = Utils.isDarkTheme

    private val binding: FullScreenGamesWebviewBinding by lazy {
        FullScreenGamesWebviewBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved flag takes priority, so a recreated activity keeps the mode it used before,
        // even if the global setting has since changed.
        savedInstanceState?.let { isDarkTheme = it.getBoolean("isDarkTheme", isDarkTheme) }
        if (isDarkTheme) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbarDark)
            setTheme(R.style.FullScreenDarkTheme)
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbar)
            setTheme(R.style.FullScreenDarkTheme)
        }
        setContentView(binding.rootLayout)
        // A light status bar appearance (dark icons) is requested only when the theme is light.
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars =
            !isDarkTheme
        // Splitting on ";" always yields at least one element, so splitCookie[0] cannot be out of
        // range, even for an empty session string.
        val splitCookie: List<String> = Utils.sessionId.split(";")
        Utils.isDarkTheme
        // Back first steps through the WebView's own history and asks for confirmation only on its
        // first page.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack()
                    } else {
                        showExitDialog()
                    }
                }
            }
        )
        Utils.log(1, TAG, "splitCookie is not empty? :" + splitCookie.isNotEmpty())
        // The page loads only for a session, its first pair "name=value" (none after the process
        // restarted): for "sid=abc", splitString is ["sid", "abc"] and "abc" is sent as sessionid.
        if (splitCookie[0].contains("=")) {
            // With limit 2, only the first "=" splits, so splitString[1] keeps any later "="
            // characters in the value and always exists after the contains check.
            val splitString: List<String> = splitCookie[0].split("=", limit = 2)
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.settings.domStorageEnabled = true
            binding.webView.webViewClient =MarketPlaceWebViewClient(this, binding);

            val userpass = "YOUR_USERNAME:YOUR_PASSWORD"
            // java.util.Base64 exists only from API 26, so older devices use android.util.Base64
            // with NO_WRAP, which also leaves out line breaks; both branches give the same
            // single-line encoding.
            val basicAuth = "Basic " +
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        val encoder = Base64.getEncoder()
                        val userpassByteArray = userpass.toByteArray()
                        String(encoder.encode(userpassByteArray))
                    } else {
                        val userpassByteArray = userpass.toByteArray()
                        val encodedString = android.util.Base64.encode(userpassByteArray, android.util.Base64.NO_WRAP)
                        String(encodedString)
                    }

            val headers = HashMap<String, String>()
            headers["Authorization"] = basicAuth
            // The page reaches postMessage through the JavaScript object name DroidHandler; it
            // must be registered before loadUrl so that the first page can see it.
            binding.webView.addJavascriptInterface(
                MarketPlaceJsInterface(this), "DroidHandler"
            )
            binding.webView.loadUrl(
                Utils.getMarketPlaceURL() + "?sessionid=" +
                        splitString[1] + "&mode=" + (if (isDarkTheme) "dark" else "light") + "&devicetype=mobile"+ "&referrer=jiogames_sp",headers
            )
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Puts the currency value back into the global Utils state after process recreation; the
        // stored cookie, or "" when it is absent, goes through updateSessionAndGetCurrencyKey to
        // produce the preference key.
        val cookie = Utils.getDataFromSP(
            this,
            Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING
        ) ?: ""
        val key = Utils.getDataFromSP(
            this, updateSessionAndGetCurrencyKey(cookie, Utils),
            Utils.SPTYPE.INTEGER
        ) ?: 0
        // The cast requires the stored value to be an Int; when nothing is stored, the default is
        // 0.
        Utils.currencyValue = key as Int
        // onCreate has already read this key from the same Bundle, so this line only keeps the
        // field in step with it.
        isDarkTheme = savedInstanceState.getBoolean("isDarkTheme")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isDarkTheme", isDarkTheme)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
    /**
     * Used both by the back handler and by the page's "exit" message, so its wording and buttons
     * apply to both ways of leaving.
     */
    fun showExitDialog() {
        val builder= AlertDialog.Builder(this@MarketPlaceActivity)
        // Get the layout inflater
        val inflater = this@MarketPlaceActivity.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_exit_game, null)
        builder.setView(dialogView)
            .setCancelable(true)
        val dialog= builder.create()
        dialog.show()
        // The window exists only after show(), so the transparent background is applied after
        // show() to let the layout's own shape show through.
        dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        val tvTtile = dialogView.findViewById<TextView>(R.id.textView_dialogTitle)
        tvTtile.text = "Do you really want to leave store?"
        val tvExit = dialogView.findViewById<TextView>(R.id.textView_exit)
        val tvContinue = dialogView.findViewById<TextView>(R.id.textView_continue)
        val llTop = dialogView.findViewById<LinearLayout>(R.id.linearLayoutTop)
        // The shared exit layout's top and bottom sections are hidden, leaving only the title and
        // the two buttons.
        llTop.visibility = View.GONE
        val llBottom=dialogView.findViewById<LinearLayout>(R.id.linearLayoutBottom)
        llBottom.visibility= View.GONE
        tvExit.setOnClickListener {
            dialog.dismiss()
            this.finish()
        }
        tvContinue.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Writes to the activity's binding, so it must not outlive the activity that created it.
     */
    class MarketPlaceWebViewClient(private val context: Context, private val binding: FullScreenGamesWebviewBinding) : WebViewClient() {
        private val TAG = "---WebViewActivity---"

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The WebView is revealed and the loading animation hidden each time any page
            // finishes, including pages reached later by navigation.
            binding.webView.visibility = View.VISIBLE
            binding.lottieAnimationView.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

        }
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Returning false lets the WebView load every navigation itself instead of handing it
            // to another app.
            return false
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            // This overload also runs for failed subresources, so one page can produce several
            // toasts.
            Utils.log(0, TAG, "onReceivedError(): ${error.description}")
            Toast.makeText(context, "Error loading!!", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * An inner class, so it can reach the activity's runOnUiThread and showExitDialog; the context
     * parameter is not stored.
     */
    inner class MarketPlaceJsInterface(context: Context) {
        @JavascriptInterface
        fun postMessage(jsonMessage: String) {
            try {
                Utils.log(Log.DEBUG, TAG, "post message: $jsonMessage")
                val jsonObject = JSONObject(jsonMessage)
                if (jsonObject.has("key")) {
                    when (jsonObject.getString("key")) {
                        "exit" -> {
                            // JavaScript interface methods run on a WebView background thread, so
                            // the dialog has to be posted to the UI thread.
                            runOnUiThread { showExitDialog() }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
