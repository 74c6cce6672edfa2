/*
 * Shows the items of one slider as a list. onCreate applies the theme and toolbar, reads the
 * slider id and name from the launching intent, and observes the repository's getSlider LiveData
 * for that id, passing each emitted value to a new SliderListCallback. showSliderItems hides the
 * shimmer placeholder, shows the RecyclerView and attaches a new SliderListAdapter whose layout
 * depends on the item's viewType. The slider id, name and theme flag are saved to and read back
 * from the instance-state bundle, and a restore also reloads Utils.currencyValue from shared
 * preferences.
 */
package com.galsavik.jiogamessdk.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.SliderListAdapter
import com.galsavik.jiogamessdk.SliderListCallback
import com.galsavik.jiogamessdk.SliderBinding
import com.galsavik.jiogamessdk.SliderCallback
import com.galsavik.jiogamessdk.SliderListViewModel
import com.galsavik.jiogamessdk.model.slider.SliderResponseItem
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

class SliderListActivity : AppCompatActivity() {
    internal val TAG = SliderListActivity::class.java.simpleName
    private var actionBar: ActionBar? = null
    private val binding by lazy {
        SliderBinding.inflate(layoutInflater)
    }
    private var sliderId: Int = 0
    private var sliderName: String = ""

    private lateinit var sliderListViewModel: SliderListViewModel
    /**
     * Copied from Utils.isDarkTheme when the activity is constructed, so a later change to the
     * global flag does not reach a screen that already exists.
     */
    private var isDarkTheme: Boolean = Utils.isDarkTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Because binding is lazy, the layout is first inflated by setContentView below, after the
        // theme has been set.
        if (isDarkTheme) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbarDark)
            setTheme(R.style.NoActionBarDarkTheme)
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbar)
            setTheme(R.style.NoActionBarLightTheme)
        }

        setContentView(binding.rootLayout)
        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener { onBackClick() }

        // dark status bar icons only in the light theme
        val window = window
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
            !isDarkTheme
        sliderId = intent.getIntExtra("sliderId", 0)
        sliderName = intent.getStringExtra("sliderName") ?: ""
        Utils.log(1, TAG, "title $sliderName")
        sliderListViewModel = ViewModelProvider(this).get(SliderListViewModel::class.java)

        sliderListViewModel.attach(this@SliderListActivity)
        // A name that arrived as the literal text "null" becomes an empty title.
        title = if (sliderName != "null") sliderName else ""
        Utils.log(1, TAG, "slider ID: $sliderId ")
        Utils.log(1, TAG, "slider name: $sliderName ")
        actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.show()

        // The observer is tied to this activity's lifecycle.
        sliderListViewModel.sliderListRepository.getSlider(sliderId).observe(this) {
            SliderListCallback(this).invoke(it)
        }

        binding.leftImage.setOnClickListener { onSearchClick() }

        binding.rightImage.setVisibility(View.GONE)
    }

    private fun onSearchClick() {
        Navigation.toSearch(this, "g_ct_srh_kw")
    }

    private fun onBackClick() {
        finish()
    }

    /**
     * Runs only when a saved bundle exists. The stored cookie string, or an empty string if there
     * is none, goes through updateSessionAndGetCurrencyKey to give a preference key. The integer
     * stored under that key becomes Utils.currencyValue, or 0 when nothing is stored.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        val sessionFromSP = Utils.getDataFromSP(this, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING)
            ?: ""
        val currencyKey = Utils.getDataFromSP(this, updateSessionAndGetCurrencyKey(sessionFromSP, Utils), Utils.SPTYPE.INTEGER)
        var currencyValue = 0
        if (currencyKey != null) {
            currencyValue = (currencyKey as Int?)!!
        }
        Utils.currencyValue = currencyValue
        // Restore state members from saved instance
        isDarkTheme = savedInstanceState.getBoolean("isDarkTheme")
        // The key "sliderID" must match the one in onSaveInstanceState. It differs from the intent
        // extra "sliderId".
        sliderId = savedInstanceState.getInt("sliderID", 0)
        sliderName = savedInstanceState.getString("sliderName") ?: ""
    }

    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)
        // Save the title
        outState.putString("sliderName", sliderName)
        // Save the slider id
        outState.putInt("sliderID", sliderId)
        // Save isDarkTheme value
        outState.putBoolean("isDarkTheme", isDarkTheme)
    }

    /**
     * viewType 0 gives a two-column grid and 14 or 17 a three-column grid. Every other value, 24
     * included, gives a single vertical list. For example, viewType 17 with six items gives two
     * rows of three.
     */
    private fun setLayoutManagerForType(viewType: Int) {
        Utils.log(Log.DEBUG, TAG, "viewtype: $viewType")
        when (viewType) {
            0 -> {

                binding.sliderList.layoutManager = GridLayoutManager(this, 2)
            }
            14, 17 -> {

                binding.sliderList.layoutManager = GridLayoutManager(this, 3)
            }

            24 -> {
                binding.sliderList.layoutManager = LinearLayoutManager(this)
            }
            else -> {

                binding.sliderList.layoutManager = LinearLayoutManager(this)
            }

        }
    }

    /**
     * Sets the layout manager before attaching the adapter, and passes this activity's sliderId as
     * the adapter's sliderPosition. Any exception is printed and swallowed, so the views stay as
     * the failing step left them.
     */
    internal fun showSliderItems(sliderItem: SliderResponseItem) {
        try {
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.setVisibility(View.GONE)
            binding.sliderList.setVisibility(View.VISIBLE)
            val sliderAdapter = SliderListAdapter()
            setLayoutManagerForType(sliderItem.viewType)
            sliderAdapter.details = sliderItem.details
            sliderAdapter.context = this@SliderListActivity
            sliderAdapter.sliderType = sliderItem.viewType
            sliderAdapter.sliderPosition = sliderId
            binding.sliderList.adapter = sliderAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
