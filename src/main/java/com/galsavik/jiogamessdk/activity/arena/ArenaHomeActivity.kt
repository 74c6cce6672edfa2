/*
 * Hosts the arena home screen. onCreate applies a dark or light theme, registers a receiver for
 * balance broadcasts, sets up the toolbar and places ArenaHomeFragment in frameLayout_arena. The
 * toolbar's crown item shows the shared static Utils.currencyValue. onPrepareOptionsMenu, onStart
 * and the receiver reload that value from shared preferences when it is 0, while onResume only
 * redisplays it. The crown text view exists only once onPrepareOptionsMenu has run, so earlier
 * refreshes skip it. Tapping the reward item sets Utils.isRedeemClicked, which makes the next
 * onStart fetch a fresh balance.
 */
package com.galsavik.jiogamessdk.activity.arena

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.fragment.app.commit
import com.galsavik.jiogamessdk.ActivityArenaHomeBinding
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.fragment.arena.ArenaHomeFragment
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import androidx.core.content.ContextCompat as ContextColorCompat

internal class ArenaHomeActivity : AppCompatActivity() {
    /**
     * Action name the currency receiver listens for; a broadcast with this action refreshes the
     * crown count.
     */
    private val accountEconomyBroadcast = "JioGamesSDKManager.accountEconomybroadcast"
    /**
     * Lazy, so the layout is inflated only when setContentView first reads binding.root, which is
     * after setTheme has run.
     */
    private val binding by lazy { ActivityArenaHomeBinding.inflate(layoutInflater) }
    /**
     * Both values are copied from Utils when the activity is constructed and do not follow later
     * Utils changes; onRestoreInstanceState overwrites them.
     */
    private var isDarkTheme = Utils.isDarkTheme
    private var currencyValue = Utils.currencyValue
    private var actionBar: ActionBar? = null
    private var crownTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTheme comes before setContentView so that the inflated layout takes the chosen theme.
        if (isDarkTheme) {
            window.statusBarColor = ContextColorCompat.getColor(this, R.color.statusbarDark)
            setTheme(R.style.NoActionBarDarkTheme)
        } else {
            window.statusBarColor = ContextColorCompat.getColor(this, R.color.statusbar)
            setTheme(R.style.NoActionBarLightTheme)
        }
        setContentView(binding.root)
        try {
            val filter = IntentFilter()
            filter.addAction(accountEconomyBroadcast)
            // Registered only here; it is unregistered either by the receiver itself on its first
            // broadcast or in onDestroy.
            registerReceiver(currencyReceiver, filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setSupportActionBar(binding.toolbarArenaHome)
        binding.toolbarArenaHome.setNavigationOnClickListener {
            finish()
        }

        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Switch the status bar appearance based on the theme
        windowInsetsController?.isAppearanceLightStatusBars = !isDarkTheme
        title = "Arena"
        // Back finishes the activity, the same as the toolbar navigation icon does.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.show()

        // allowStateLoss lets the commit go through even after state has been saved. This runs on
        // every onCreate, recreation included, so a new ArenaHomeFragment replaces whatever sits
        // in frameLayout_arena.
        supportFragmentManager.commit(allowStateLoss = true) {
            addToBackStack(null)
            replace(R.id.frameLayout_arena, ArenaHomeFragment())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.arena, menu)
        // Returning true makes the inflated arena menu show.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // unregisterReceiver throws if the receiver has already unregistered itself or was
            // never registered; the catch absorbs that so teardown continues.
            Utils().dismissTooltip()
            unregisterReceiver(currencyReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_reward -> {
                // The flag makes the next onStart, after returning from the redeem page, fetch a
                // fresh balance.
                Utils.isRedeemClicked = true
                Navigation.toRedeemPage(this, "0")
                return true
            }
            R.id.item_crown -> {
                Navigation.toPelvoRix(this)
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val crownItem = menu.findItem(R.id.item_crown)
        // The crown item uses a custom action view, so taps on it do not reach
        // onOptionsItemSelected; the listener below routes them to Navigation.toPelvoRix. The
        // casts fail if the action layout is not a LinearLayout holding a TextView with the id
        // textView_crown.
        val crownLayout = crownItem.actionView as LinearLayout
        crownTextView = crownLayout.findViewById<View>(R.id.textView_crown) as TextView
        // A value of 0 counts as not loaded, so the cached balance in shared preferences is read
        // instead; a missing entry leaves it at 0.
        if (Utils.currencyValue == 0) {
            Utils.currencyValue = (Utils.getDataFromSP(
                this,
                Utils.JG_CURRENCY_VALUE_KEY,
                Utils.SPTYPE.INTEGER
            ) ?: 0) as Int
        }
        crownTextView?.text = Utils.prettyCount(Utils.currencyValue)
        // Accessibility services read this in place of the bare number.
        crownLayout.contentDescription =
            "You have ${Utils.prettyCount(Utils.currencyValue)} crowns. Click to earn more or redeem."
        crownLayout.setOnClickListener {
            Navigation.toPelvoRix(this)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The currency key is derived from the stored cookie, or from an empty string when none is
        // stored. Unlike the other balance reads, this one does not use JG_CURRENCY_VALUE_KEY.
        val sessiontoken = updateSessionAndGetCurrencyKey(
            Utils.getDataFromSP(this, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "",
            Utils
        )
        Utils.currencyValue = (Utils.getDataFromSP(
            this,
            sessiontoken,
            Utils.SPTYPE.INTEGER
        ) ?: 0) as Int
        // This runs after onCreate and onStart, so the restored flag does not change the theme
        // that was already applied.
        isDarkTheme = savedInstanceState.getBoolean("isDarkTheme")
        currencyValue = Utils.currencyValue
    }

    override fun onResume() {
        super.onResume()
        // Does nothing until the menu has been prepared and crownTextView is set.
        crownTextView?.text = Utils.prettyCount(Utils.currencyValue)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isDarkTheme", isDarkTheme)
        outState.putInt("currencyValue", currencyValue)
    }

    override fun onStart() {
        super.onStart()
        if (Utils.isRedeemClicked) {
            // The flag is cleared before the async fetch, so one redeem click triggers one
            // refresh.
            Utils.isRedeemClicked = false
            Utils.getAccountBalance(this) { _, type, balance ->
                Utils.currencyType = type ?: ""
                Utils.currencyValue = balance ?: Utils.currencyValue
                if (Utils.currencyValue == 0) {
                    Utils.currencyValue = (Utils.getDataFromSP(
                        this,
                        Utils.JG_CURRENCY_VALUE_KEY,
                        Utils.SPTYPE.INTEGER
                    ) ?: 0) as Int
                }
                crownTextView?.setText(
                    Utils.prettyCount(
                        Utils.currencyValue
                    )
                )
            }
        } else if (crownTextView != null) {
            if (Utils.currencyValue == 0) {
                Utils.currencyValue = (Utils.getDataFromSP(
                    this,
                    Utils.JG_CURRENCY_VALUE_KEY,
                    Utils.SPTYPE.INTEGER
                ) ?: 0) as Int
            }
            crownTextView?.text = Utils.prettyCount(Utils.currencyValue)
        }
    }


    /**
     * The receiver unregisters itself first, so it handles at most one broadcast, since the only
     * registration happens in onCreate.
     */
    private val currencyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                unregisterReceiver(this)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            if (Utils.currencyValue == defaultCount) {
                Utils.currencyValue = (Utils.getDataFromSP(
                    this@ArenaHomeActivity,
                    Utils.JG_CURRENCY_VALUE_KEY,
                    Utils.SPTYPE.INTEGER
                ) ?: 0) as Int
            }
            crownTextView?.text = Utils.prettyCount(Utils.currencyValue)
        }
    }

    companion object {
        /**
         * The balance value that the receiver treats as not loaded, triggering a reload from
         * shared preferences.
         */
        const val defaultCount = 0;
    }
}
