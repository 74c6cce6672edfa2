/*
 * Shows one arena challenge category as a header (icon, title, subtitle, progress and time left)
 * above a vertical list of its tasks. On a normal launch, onCreate reads the category id and the
 * header values from the intent and draws the header at once. A deep-linked launch carries only
 * the id, so the header waits for the response. Each onResume shows a shimmer, gets an arena token
 * from shared preferences or a fresh login, and asks CategoryViewModel for the category; the
 * result reaches onChallengesLoaded through an observer and callback, which feeds the shared
 * ChallengeTasksAdapter. Category and header fields are written to and read back from the
 * instance-state bundle across recreation.
 */
package com.galsavik.jiogamessdk.activity.arena

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.galsavik.jiogamessdk.ActivityArenaChallengeViewAllC8Binding
import com.galsavik.jiogamessdk.ChallengeTasksAdapter
import com.galsavik.jiogamessdk.CategoryViewModel
import com.galsavik.jiogamessdk.ChallengeViewAllRepository
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.model.arena.viewAll.ChallengeViewAllResponse
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import androidx.core.content.ContextCompat as ContextColorCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy as ImageTransformTypes
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.net.URLEncoder
import java.util.Date
import java.util.concurrent.TimeUnit

class ArenaChallengeViewAllActivityC8 : AppCompatActivity() {
    private lateinit var arenaChallengeViewAllViewModel: CategoryViewModel
    private lateinit var arenaChallengeViewAllListAdapterC8: ChallengeTasksAdapter
    private var actionBar: ActionBar? = null
    /**
     * Header and category values start empty and are filled from the intent, the restored bundle,
     * or, for a deep link, the response.
     */
    var categoryId: String = ""
    var categoryName: String = ""
    var reward: String = ""
    var challengeType: String = ""
    var backGroundColor: String = ""
    var challengeIcon: String = ""
    var challengeSubHeader: String = ""
    var totalWinning: String = ""
    var totalWon: String = ""
    var isDeeplink: Boolean = false
    /**
     * Stays 0 until set, and 0 makes init show a zero-length countdown.
     */
    private var remainingTime: Long = 0
    /**
     * Snapshots of the Utils values taken when the activity is constructed; onRestoreInstanceState
     * overwrites both.
     */
    private var isDarkTheme: Boolean = Utils.isDarkTheme
    private var currencyValue: Int = Utils.currencyValue
    /**
     * Empty means no token yet. fetchToken fills it and clearArenaToken empties it again.
     */
    private var arenaToken = ""
    /**
     * Lazy, so init can touch the views before setContentView: the first access inflates the tree
     * that is later set as content.
     */
    internal val binding by lazy { ActivityArenaChallengeViewAllC8Binding.inflate(layoutInflater) }
    /**
     * Written from outside only through setPageNumber.
     */
    var page = 1
        private set
    /**
     * Rebuilt by every init call from totalWon and totalWinning.
     */
    var progressText = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set here, before the binding is first inflated in init or setContentView,
        // so the views pick up the chosen style.
        super.onCreate(savedInstanceState)

        // 1. Theme Configuration
        if (isDarkTheme) {
            window.statusBarColor = ContextColorCompat.getColor(this, R.color.statusbarDark)
            setTheme(R.style.NoActionBarDarkTheme)
        } else {
            window.statusBarColor = ContextColorCompat.getColor(this, R.color.statusbar)
            setTheme(R.style.NoActionBarLightTheme)
        }

        // Dark status-bar icons on the light theme, light icons on the dark theme.
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            isAppearanceLightStatusBars = !isDarkTheme
        }

        // 2. Initialization from Intent
        isDeeplink = intent.getBooleanExtra("isDeeplink", false)
        // Read on every launch; a missing extra leaves an empty id, which is still sent with the
        // request.
        categoryId = intent.getStringExtra("catId") ?: ""

        // Only a normal launch carries header extras, so only it can draw the header before any
        // network call.
        if (!isDeeplink) {
            categoryName = intent.getStringExtra("catName") ?: ""
            // A missing extra gives 0.
            remainingTime = intent.getLongExtra("remainingTime", 0)
            challengeType = intent.getStringExtra("challengeType") ?: ""
            challengeIcon = intent.getStringExtra("challengeIcon") ?: ""
            challengeSubHeader = intent.getStringExtra("challengeSubHeader") ?: ""
            totalWinning = intent.getStringExtra("totalWinning") ?: ""
            totalWon = intent.getStringExtra("totalWon") ?: ""
            init()
        }

        // Clears the activity label so the toolbar shows no title text.
        title = ""

        // 3. UI Setup
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarArenaChallenge)
        binding.toolbarArenaChallenge.setNavigationOnClickListener {
            finish()
        }

        // Sets light status-bar icons on both themes, replacing the value set above.
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            isAppearanceLightStatusBars = false
        }

        binding.toolbarArenaChallenge.setTitleTextAppearance(this, R.style.toolbarTitleTextAppearance)
        actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.show()

        // 4. ViewModel and Adapter Initialization
        arenaChallengeViewAllViewModel = ViewModelProvider(this)[CategoryViewModel::class.java]
        // Starts empty; each loaded response fills it through updateData.
        arenaChallengeViewAllListAdapterC8 = ChallengeTasksAdapter()

        // Shows the cached crown count; onResume refreshes it.
        binding.textViewCrownArenaChallenge.text = Utils.prettyCount(Utils.currencyValue)


        binding.linearLayoutArenaChallenge.setOnClickListener {
            Navigation.toPelvoRix(this@ArenaChallengeViewAllActivityC8)
        }

        // The name is encoded on each tap, so a deep-linked screen shares the name loaded from the
        // response.
        binding.imageButtonShare.setOnClickListener {
            // URL-encoding keeps the name usable as a query value: "Daily Quest" becomes
            // "Daily+Quest".
            val encodedName = URLEncoder.encode(categoryName,"utf-8")
            val shareText = "Hey Gamer🎮 !  🏆 Let's see who's got the skills to complete all challenges and win prizes! 😎 \n\n" +
                    Utils.baseShareUrl() +
                    "aId=7103" +
                    "&catId=" +
                    "${categoryId}" +
                    "&cn=" +
                    "${encodedName}"

            Utils.share(this@ArenaChallengeViewAllActivityC8, shareText)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any tooltip still showing so it does not outlive the screen.
        Utils().dismissTooltip()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // onSaveInstanceState writes "isDeeplink", so a deep-linked screen keeps its flag.
        isDeeplink = savedInstanceState.getBoolean("isDeeplink", false)
        categoryId = savedInstanceState.getString("categoryId")?: ""
        categoryName = savedInstanceState.getString("categoryName") ?: ""
        remainingTime = savedInstanceState.getLong("remainingTime")
        reward = savedInstanceState.getString("reward") ?: ""
        challengeType = savedInstanceState.getString("challengeType") ?: ""
        backGroundColor = savedInstanceState.getString("backGroundColor") ?: ""
        // Currency is re-read from shared preferences, not from the saved "currencyValue" entry.
        // The stored cookie string is turned into the preference key, and a missing value gives 0.
        Utils.currencyValue = (Utils.getDataFromSP(
            this,
            updateSessionAndGetCurrencyKey(
                Utils.getDataFromSP(this, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "", Utils
            ),
            Utils.SPTYPE.INTEGER
        ) ?: 0) as Int
        // Restore runs after onCreate has applied the theme, so this value only reaches later
        // saves.
        isDarkTheme = savedInstanceState.getBoolean("isDarkTheme")
        currencyValue = Utils.currencyValue
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the task list is requested again each time.
        fetchToken()
        binding.textViewCrownArenaChallenge.text = Utils.prettyCount(Utils.currencyValue)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isDarkTheme", isDarkTheme)
        outState.putBoolean("isDeeplink", isDeeplink)
        outState.putInt("currencyValue", currencyValue)
        outState.putString("categoryId", categoryId)
        outState.putString("categoryName", categoryName)
        outState.putLong("remainingTime", remainingTime)
        outState.putString("reward", reward)
        outState.putString("challengeType", challengeType)
        outState.putString("backGroundColor", backGroundColor)
    }

    internal fun fetchToken() {
        // The shimmer stays visible while the token and the list are fetched.
        binding.shimmerChallengeViewAll.visibility = View.VISIBLE
        binding.shimmerChallengeViewAll.startShimmer()
        // The stored token is turned into a string, and an empty result sends the flow through a
        // new login.
        arenaToken = Utils.getDataFromSP(
            this,
            Utils.ARENA_TOKEN_KEY,
            Utils.SPTYPE.STRING
        ).toString()
        Utils.log(0, Utils.TAG, "token arenaToken:$arenaToken")
        if (arenaToken.isEmpty()) {
            // No stored arena token: log in again with the saved cookie
            Utils.newArenaLogin(this, (Utils.getDataFromSP(this, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "").toString()) { success, token ->
                if (success == true) {
                    // The new token is saved so the next fetchToken can skip the login.
                    arenaToken = token
                    Utils.putDataToSP(
                        this,
                        Utils.ARENA_TOKEN_KEY,
                        arenaToken,
                        Utils.SPTYPE.STRING
                    )
                    loadChallenges(arenaToken)
                } else {
                    // After a failed login the shimmer is hidden and no request is made, so the
                    // list keeps whatever it showed before.
                    binding.shimmerChallengeViewAll.stopShimmer()
                    binding.shimmerChallengeViewAll.visibility = View.GONE
                }
            }
        } else {
            loadChallenges(arenaToken)
        }
    }


    fun setPageNumber(Pnumber: Int) {
        page = Pnumber
    }

    private fun loadChallenges(token: String) {
        // A fresh repository, bound to this activity, is set before each request.
        arenaChallengeViewAllViewModel.repository = ChallengeViewAllRepository(this)
        // The observer is tied to this activity's lifecycle, and a new one is attached on every
        // load.
        arenaChallengeViewAllViewModel.getChallengeViewAll(
            categoryId,
            Utils.storeFront,
            token,
        )
            .observe(
                this,
                ArenaChallengeViewAllActivityC8Observer(ArenaChallengeViewAllActivityC8ResponseCallback(this))
            )
    }

    /**
     * A null response changes nothing on screen.
     */
    internal fun onChallengesLoaded(response: ChallengeViewAllResponse?) {
        response?.let {
            // A deep link has no header extras, so the response supplies them. For example,
            // prizePool value 500 and prizesWon value 120 give totalWinning "500" and totalWon
            // "120".
            if (isDeeplink) {
                categoryName = it.title ?: ""
                // endTime is stored as is and treated by init as epoch seconds.
                remainingTime = (it.endTime ?: 0).toLong()
                // Any currencyType other than "Crowns", including a missing prize pool, selects
                // the coupon layout.
                challengeType =
                    if (it.prizePool?.currencyType == "Crowns") "Crowns" else "CouponCDS"
                challengeIcon = it.icon ?: ""
                challengeSubHeader = it.description ?: ""
                totalWinning = (it.prizePool?.value ?: 0).toString()
                totalWon = (it.prizesWon?.value ?: 0).toString()
                Utils.log(1, Utils.TAG, "totalWon: $totalWon")
                init()
                if (challengeType == "Crowns"){
                    showCrownTasks(response)
                }else if (challengeType == "CouponCDS"){

                    // Null tasks show a toast and leave the list untouched.
                    if (it.tasks != null) {
                        arenaChallengeViewAllListAdapterC8.updateData(
                            this,
                            it.tasks,
                            arenaToken,
                            "CouponCDS",
                            it.challengeId,
                            it.slotId
                        )
                        // The layout manager and adapter are set again on every response.
                        binding.recyclerViewViewTypeChallengeC8.layoutManager =
                            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                        binding.recyclerViewViewTypeChallengeC8.adapter = arenaChallengeViewAllListAdapterC8
                    } else {
                        Toast.makeText(
                            this,
                            "Something went wrong, Please try again later!!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }else{
                    showCrownTasks(response)
                }



            }else{
                // Here challengeType comes from the intent or the restored bundle. Any value other
                // than "CouponCDS", including empty, gets the crown list.
                if (challengeType == "Crowns"){
                    showCrownTasks(response)
                }else if (challengeType == "CouponCDS"){

                    if (it.tasks != null) {
                        arenaChallengeViewAllListAdapterC8.updateData(
                            this,
                            it.tasks,
                            arenaToken,
                            "CouponCDS",
                            it.challengeId,
                            it.slotId
                        )
                        binding.recyclerViewViewTypeChallengeC8.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                        binding.recyclerViewViewTypeChallengeC8.adapter = arenaChallengeViewAllListAdapterC8
                    } else {
                        Toast.makeText(this@ArenaChallengeViewAllActivityC8, "Something went wrong, Please try again later!!", Toast.LENGTH_SHORT).show()
                    }
                }else{
                    showCrownTasks(response)
                }
            }
        }
    }

    /**
     * Passes "Crown" as the adapter's type label, against "CouponCDS" for coupon tasks.
     */
    private fun showCrownTasks(response: ChallengeViewAllResponse) {
        if (response.tasks != null) {
            arenaChallengeViewAllListAdapterC8.updateData(
                this,
                response.tasks,
                arenaToken,
                "Crown",
                response.challengeId,
                response.slotId
            )
            binding.recyclerViewViewTypeChallengeC8.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.recyclerViewViewTypeChallengeC8.adapter = arenaChallengeViewAllListAdapterC8
        } else {
            Toast.makeText(this@ArenaChallengeViewAllActivityC8, "Something went wrong, Please try again later!!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only the in-memory token is cleared; the stored preference is left as it is.
     */
    fun clearArenaToken(){
        arenaToken = ""
    }

    /**
     * Draws the header from the current fields and can run twice: from onCreate, then again after
     * a deep-link response.
     */
    fun init(){
        // For example, Crowns with totalWon "120" and totalWinning "500" shows "You won 120/500".
        // Any other type with "3" and "10" shows "You won 3/10 Challenges".
        if (challengeType == "Crowns"){
            binding.imageViewCoupon.visibility = View.GONE
            binding.imageViewCrown.visibility = View.VISIBLE
            progressText = totalWon + "/" + totalWinning
            binding.textViewYouWon.text = String.format("You won $progressText")
        }else{
            binding.imageViewCoupon.visibility = View.VISIBLE
            binding.imageViewCrown.visibility = View.GONE
            progressText = "$totalWon/$totalWinning Challenges"
            binding.textViewYouWon.text = String.format("You won $progressText")
        }


        // The icon loads only when a URL is known; it gets 4-pixel rounded corners, a grey
        // placeholder and full disk caching.
        if (challengeIcon.isNotEmpty()) {
            Glide.with(this)
                .load(challengeIcon)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(4))
                    .placeholder(R.color.grey_light)
                    .diskCacheStrategy(ImageTransformTypes.ALL)
                )
                .centerCrop().into(binding.imageViewChallengeIcon)
        }
        binding.textViewTitle.text = categoryName
        binding.textViewSubTitle.text = challengeSubHeader



        // remainingTime holds an end time in epoch seconds, so it is scaled to milliseconds; for
        // example 1700000000 becomes 1700000000000 ms. Zero or a past end time gives a duration
        // of 0 and a timer value of 1.
        val cdt = Date((remainingTime)*1000)
            var endTime = cdt.time
        val duration = (endTime - System.currentTimeMillis()).coerceAtLeast(0L)
        // Whole days are floored and then 1 is added. A duration of 36 hours gives 1 + 1 = 2, and
        // anything under 24 hours gives 1.
        val tempDuration = TimeUnit.MILLISECONDS.toDays(duration).toInt() + 1
        // In the last day the countdown callback writes each tick into the text view itself.
        if (tempDuration==1){
            Utils.countDownTimer(duration, PeriodLabelCallback(binding.textViewTimer))
        }else{
            // For example, 3 days and 5 hours left shows "4 Days Left".
            binding.textViewTimer.text = "$tempDuration Days Left"
        }
    }
}
