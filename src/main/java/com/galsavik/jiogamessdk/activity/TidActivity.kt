/*
 * Hosts a JioGamesHomeFragment for one tid under a toolbar that shows the given title. onCreate
 * applies the theme and resolves the tid. On first creation it adds the fragment; after recreation
 * it passes the tid again to the fragment that the FragmentManager restored. Toolbar and system
 * back both finish the activity, and a restore reloads Utils.currencyValue from shared preferences
 * and the theme flag from the bundle.
 */
package com.galsavik.jiogamessdk.activity

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.commit
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.TidBinding
import com.galsavik.jiogamessdk.fragment.JioGamesHomeFragment
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.utils.Utils

class TidActivity : AppCompatActivity() {

    private var actionBar: ActionBar? = null

    private var tid = ""

    private val binding by lazy {
        TidBinding.inflate(layoutInflater)
    }
    private var isDarkTheme: Boolean = Utils.isDarkTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (isDarkTheme)
        {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbarDark)
            setTheme(R.style.NoActionBarDarkTheme)
        } else
        {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbar)
            setTheme(R.style.NoActionBarLightTheme)
        }

        setContentView(binding.rootLayout)
        setSupportActionBar(binding.toolbarSearchActivity)

        binding.toolbarSearchActivity.setNavigationOnClickListener {
            finish()
        }

        // dark status bar icons only in the light theme
        val window = window
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !isDarkTheme

        // A missing extra or the value "0" falls back to Utils.getGameTabTid.
        tid = intent.getStringExtra("tid") ?: Utils.getGameTabTid(this)
        val title = intent.getStringExtra("title") ?: ""

        setTitle(title)

        if (tid == "0")
        {
            tid = Utils.getGameTabTid(this)
        }
        actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.show()

        // Because it is registered with this activity as owner, the callback is active only while
        // the activity is at least started. It finishes the activity instead of popping the back
        // stack entry added below.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true)
        {
            override fun handleOnBackPressed()
            {
                finish()
            }
        }

        onBackPressedDispatcher.addCallback(this, callback)
        // A new fragment is built on every call, but it is added only when there is no saved
        // state.
        val fragment = JioGamesHomeFragment()
        fragment.setTid(tid)
        fragment.setPid("g_tmp", "", tid)

        // allowStateLoss lets the commit go through even after state has been saved.
        if (savedInstanceState == null) supportFragmentManager.commit(allowStateLoss = true) {
            addToBackStack(null)
            add(R.id.frameLayout_search_activity, fragment)
        } else (supportFragmentManager.findFragmentById(R.id.frameLayout_search_activity) as? JioGamesHomeFragment)?.run {
            // the restored fragment keeps no tid of its own
            setTid(tid)
            setPid("g_tmp", "", tid)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle)
    {
        super.onRestoreInstanceState(savedInstanceState)

        val sessionFromSP = Utils.getDataFromSP(this, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING)
            ?: ""
        // The saved cookie, or an empty string, yields the preference key whose integer becomes
        // Utils.currencyValue; a missing value gives 0.
        val currencyKey = Utils.getDataFromSP(this, updateSessionAndGetCurrencyKey(sessionFromSP, Utils), Utils.SPTYPE.INTEGER)
        var currencyValue = 0
        if (currencyKey != null)
            currencyValue = (currencyKey as Int?)!!
        Utils.currencyValue = currencyValue
        // Restore state members from saved instance
        isDarkTheme = savedInstanceState.getBoolean("isDarkTheme")
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        // Save isDarkTheme value
        outState.putBoolean("isDarkTheme", isDarkTheme)
    }
}
