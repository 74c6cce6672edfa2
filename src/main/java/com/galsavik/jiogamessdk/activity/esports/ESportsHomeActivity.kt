/*
 * Hosts the esports home screen: onCreate picks a dark or light status bar colour and theme from
 * isDarkTheme, sets the lazily built layout as content, wires the toolbar and registers the
 * back-press callback, and on a fresh start places EsportsHomeFragment into the frame. State
 * passes through the instance bundle and the shared currency value in Utils. onSaveInstanceState
 * writes the theme flag and coin balance. onRestoreInstanceState reads the theme flag back and
 * reloads the balance from shared preferences rather than from the bundle.
 */
package com.galsavik.jiogamessdk.activity.esports

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.galsavik.jiogamessdk.ESportsBackPressCallback
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.ToolbarLayoutBinding
import com.galsavik.jiogamessdk.fragment.eSports.EsportsHomeFragment
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.utils.Utils

class ESportsHomeActivity : AppCompatActivity() {

    var supportBar: ActionBar? = null
    /**
     * Starts as true, so a fresh launch always uses the dark theme and dark status bar colour.
     */
    var isDarkTheme = true
    /**
     * Copied once, when the activity is constructed; later changes to Utils.currencyValue reach
     * this field only through onRestoreInstanceState.
     */
    var currencyValue = Utils.currencyValue

    /**
     * Built on first access, which is setContentView in onCreate; setupToolbar then reads the
     * toolbar from the same instance.
     */
    private val binding by lazy {
        val bindView = layoutInflater.inflate(R.layout.activity_esports_home, null, false)
        ToolbarLayoutBinding.bind(bindView)
    }

    private fun setupToolbar() {

        val toolbar: Toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        // The toolbar's navigation icon closes the activity directly instead of going through the
        // back-press callback.
        toolbar.setNavigationOnClickListener { finish() }

        val window = window
        // Dark status bar icons only when the light theme is active
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = !isDarkTheme
        title = "GameArena Esports"
        supportBar = supportActionBar
        // supportActionBar can be null, so the up arrow is enabled only when an action bar was
        // actually attached by setSupportActionBar.
        if (supportBar != null) {
            supportBar!!.setDisplayHomeAsUpEnabled(true)
            supportBar!!.show()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The stored cookie decides which preference key holds the coin balance; a missing cookie
        // is passed on as an empty string.
        val cookie = Utils.getDataFromSP(this, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING)

        val currencyValue = Utils.getDataFromSP(
            this,
            updateSessionAndGetCurrencyKey(cookie ?: "", Utils),
            Utils.SPTYPE.INTEGER
        ) ?: 0
        // A missing preference falls back to 0, so the cast receives either the stored integer or
        // that default.
        Utils.currencyValue = currencyValue as Int
        isDarkTheme = savedInstanceState.getBoolean("isDarkTheme")
        this.currencyValue = Utils.currencyValue
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isDarkTheme", isDarkTheme)
        outState.putInt("currencyValue", currencyValue)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isDarkTheme) {
            window.statusBarColor =
                ContextCompat.getColor(this, R.color.statusbarDark)
            setTheme(R.style.NoActionBarDarkTheme)
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbar)
            setTheme(R.style.NoActionBarLightTheme)
        }

        setContentView(binding.rootLayout)
        setupToolbar()

        // Tying the callback to this activity as lifecycle owner removes it automatically when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(
            this,
            ESportsBackPressCallback(this)
        )

        val fm = supportFragmentManager
        // The home fragment is added only on a fresh create; after a restore the saved one is kept.
        if (savedInstanceState == null) {
            val ft = fm.beginTransaction()
            ft.addToBackStack(null)
            ft.replace(
                R.id.frameLayout_esports, EsportsHomeFragment(), null
            )
            // Allowing state loss lets the commit go through even if the activity state has
            // already been saved.
            ft.commitAllowingStateLoss()
        }
    }
}
