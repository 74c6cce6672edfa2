/*
 * Shows the user's tournaments in a two-tab pager ("Ongoing" and "Completed") under a themed
 * toolbar. The toolbar menu has a reward item and a crown item that shows the currency balance.
 * onCreate applies the theme, registers a one-shot receiver for an account-economy broadcast, and
 * opens the tab given by the "index" extra. The crown TextView is only captured in
 * onPrepareOptionsMenu, so balance updates from the receiver or onResume reach the screen only
 * after the menu has been prepared. The balance itself lives in Utils.currencyValue.
 */
package com.galsavik.jiogamessdk.activity.arena

import android.annotation.SuppressLint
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

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.google.android.material.tabs.TabLayoutMediator
import com.galsavik.jiogamessdk.ArenaPagerAdapter2
import com.galsavik.jiogamessdk.MyTournamentBinding
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.utils.EventTracker
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

internal class MyTournamentActivity : AppCompatActivity() {
    private val tag = "MyTournamentActivity"
    /**
     * Stays null until onPrepareOptionsMenu runs, which is why every write to it uses a safe call
     * or a null check.
     */
    private var crownText: TextView? = null
    private var actionBar: ActionBar? = null


    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is picked before setContentView so that the layout inflated from binding uses
        // the chosen style.
        if (Utils.isDarkTheme) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbarDark)
            setTheme(R.style.NoActionBarDarkTheme)
        } else {

            window.statusBarColor = ContextCompat.getColor(
                this,
                R.color.statusbar
            )

            setTheme(R.style.NoActionBarLightTheme)
        }
        setContentView(binding.root)


        // A failed registration is only printed, and the activity carries on without live balance
        // updates.
        try {
            val filter = IntentFilter()
            filter.addAction(accountEconomyAction)
            this.registerReceiver(balanceReceiver, filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val toolbar = binding.toolbarMyTournament
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackClick(it) }
        WindowInsetsControllerCompat(window, window.decorView)
            .isAppearanceLightStatusBars = !Utils.isDarkTheme
        title = "My Tournaments"
        actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.show()
        // A missing extra gives 0, the "Ongoing" tab; for example, index 1 opens "Completed".
        val tabPos = intent.getIntExtra("index",0)
        // Set up ViewPager and TabLayout


        val adapter = ArenaPagerAdapter2(supportFragmentManager, lifecycle)
        binding.viewPagerTournaments.adapter = adapter
        binding.viewPagerTournaments.setCurrentItem(tabPos,true)

        // The mediator is attached after the adapter is set, and it titles the tabs through
        // configureTab.
        TabLayoutMediator(binding.tabLayoutTournaments, binding.viewPagerTournaments, configureTab()).attach()

    }

    /**
     * Property initializers run at construction, so this value is ready in onCreate even though it
     * is declared below it.
     */
    private val accountEconomyAction = "JioGamesSDKManager.accountEconomybroadcast"

    /**
     * Unregisters itself on the first broadcast, so later broadcasts are ignored and the
     * unregister in onDestroy then throws and is caught.
     */
    private val balanceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            try {
                unregisterReceiver(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (crownText != null) {
                Utils.log(
                    0,
                    tag,
                    "1 Utils.prettyCount(Utils.currencyValue) : " + (Utils.prettyCount(Utils.currencyValue))
                )
                crownText?.text = Utils.prettyCount(Utils.currencyValue)
            }
        }
    }


    /**
     * The binding is lazy so that layoutInflater is first read in onCreate, once the activity has
     * a context, not at construction.
     */
    private val binding: MyTournamentBinding by lazy {
        MyTournamentBinding.inflate(layoutInflater)
    }


    fun onBackClick(v: View) {

        finish()
    }

    fun onCrownClick(v: View) {
        Navigation.toPelvoRix(this)
    }

    @SuppressLint("InflateParams")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.arena, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.item_reward) {
            // This flag makes the next onResume fetch the balance again after returning from the
            // redeem page.
            Utils.isRedeemClicked = true
            Navigation.toRedeemPage(this, "0")
            true
        } else if (item.itemId == R.id.item_crown) {
            Navigation.toPelvoRix(this)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val crownLayout = menu.findItem(R.id.item_crown).actionView as LinearLayout
        crownText = crownLayout.findViewById<View>(R.id.textView_crown) as TextView
        // A zero balance counts as not loaded and is read from shared preferences, with 0 if
        // nothing is stored. A real zero balance is therefore read again on every menu
        // preparation.
        if (Utils.currencyValue == 0) Utils.currencyValue = (Utils.getDataFromSP(
            this,
            Utils.JG_CURRENCY_VALUE_KEY,
            Utils.SPTYPE.INTEGER
        ) ?: 0) as Int
        crownText?.text = Utils.prettyCount(Utils.currencyValue)
        crownLayout.setOnClickListener { onCrownClick(it) }
        return super.onPrepareOptionsMenu(menu)
    }


    override fun onResume() {
        super.onResume()
        EventTracker(this).pv("a_mt", "", "", "")
        if (Utils.isRedeemClicked) {
            Utils.isRedeemClicked = false
            // A null currencyType becomes an empty string, and a null currencyValue keeps the
            // previous balance.
            Utils.getAccountBalance(this) { _, currencyType, currencyValue ->
                Utils.currencyType = currencyType ?: ""
                Utils.currencyValue = currencyValue ?: Utils.currencyValue
                Utils.log(
                    0,
                    tag,
                    "2.1 Utils.prettyCount(Utils.currencyValue) : " + (currencyValue)
                )
                crownText?.text = Utils.prettyCount(Utils.currencyValue)
            }
        } else {
            crownText?.text = Utils.prettyCount(Utils.currencyValue)
        }
    }

    /**
     * Unregistering throws if the receiver already removed itself or was never registered; the
     * exception is caught so super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            unregisterReceiver(balanceReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Any position other than 0 or 1 keeps the tab's default empty text.
     */
    private fun configureTab() = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
        when (position) {
            0 -> {
                tab.text = "Ongoing"
            }
            1 -> {
                tab.text = "Completed"
            }
        }
    }
}
