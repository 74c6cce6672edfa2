/*
 * Shows a list of screenshot URLs passed in the launching Intent as a swipeable ViewPager, with a
 * back button that closes the screen. The list comes from the Intent's "list" extra in onCreate.
 * It is also saved as JSON in the instance-state Bundle and read back into the field in
 * onRestoreInstanceState. That callback also reloads the session ID and currency value into global
 * Utils state from stored preferences.
 */
package com.galsavik.jiogamessdk.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galsavik.jiogamessdk.ActivityScreenshotsBinding
import com.galsavik.jiogamessdk.ImageSliderAdapter
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.utils.Utils

class ScreenshotsActivity : AppCompatActivity() {

    private var screenshots: List<String>? = null
    private val binding: ActivityScreenshotsBinding by lazy {
        ActivityScreenshotsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.FullScreenLightTheme)
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars =
            true

        setContentView(binding.rootLayout)

        try {

            // The extra must be a serializable List<String>; a failed read or cast is caught
            // below, and the rest of the block is skipped.
            screenshots =
                (if (intent.extras != null) intent.extras!!.getSerializable("list") else null) as List<String>
            // The adapter is installed only for a non-empty list, so an empty list leaves the
            // pager without one.
            if (screenshots.isNullOrEmpty().not()) {
                val imageSliderAdapter =
                    ImageSliderAdapter(this, screenshots!!)
                binding.viewPager.adapter = imageSliderAdapter
            }

            binding.backButton.setOnClickListener {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs after onCreate, so the restored list replaces the field but does not rebuild the
     * adapter installed there.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {

            val cookie = Utils.getDataFromSP(
                this,
                Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING
            ) ?: ""
            Utils.sessionId = cookie.toString()
            // The stored value must be an Int for this cast; when nothing is stored, the default
            // is 0.
            val currencyKey = (Utils.getDataFromSP(
                this,
                Utils.JG_CURRENCY_VALUE_KEY, Utils.SPTYPE.INTEGER
            ) ?: 0) as Int
            Utils.currencyValue = currencyKey
            val json = savedInstanceState.getString("optimizeArenaResponse")
            val screenshotList = object : TypeToken<List<String>>() {}.type
            // Gson returns null for a null JSON string, so a Bundle without the key leaves
            // screenshots null.
            screenshots = Gson().fromJson(json, screenshotList)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {

            // A null list is written as the JSON text "null".
            outState.putString("optimizeArenaResponse", Gson().toJson(screenshots))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
