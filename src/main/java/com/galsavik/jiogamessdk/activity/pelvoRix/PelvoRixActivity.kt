/*
 * Runs an earn-crowns screen: it shows the user's crown balance, lets them watch rewarded video
 * ads and claims a reward once an ad has been fully watched. onCreate sets the theme and views,
 * then loadStreak installs a fresh ApiProvider3 on the shared TournamentViewModel. The max-reward
 * request and later claimReward calls reuse that same repository. Each server call wraps a
 * request_type and a policy_id in the same nested JSON envelope, posts it through the repository
 * and observes the returned LiveData with a handler that is given this activity. The balance lives
 * in Utils.currencyValue, and setCurrencyText copies it into two text views.
 */
package com.galsavik.jiogamessdk.activity.pelvoRix

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.galsavik.jiogamessdk.ApiProvider3
import com.galsavik.jiogamessdk.ClaimRewardHandler
import com.galsavik.jiogamessdk.PelvoRixBinding
import com.galsavik.jiogamessdk.JioAdsModule
import com.galsavik.jiogamessdk.MaxRewardHandler
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.TournamentViewModel
import com.galsavik.jiogamessdk.model.pelvoRix.streakResponse.CurrStreakItem
import com.galsavik.jiogamessdk.utils.EventTracker
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.utils.Utils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class PelvoRixActivity : AppCompatActivity() {

    /**
     * Lazy, so the layout is inflated on first access at setContentView in onCreate. That happens
     * after setTheme has run, so the inflated views pick up the chosen theme.
     */
    val binding: PelvoRixBinding by lazy {
        PelvoRixBinding.inflate(layoutInflater)
    }

    internal val TAG = "PelvoRixActivity"
    /**
     * Used as the SharedPreferences file name, not as a key inside it; that file also holds the
     * "runningDay" and "count" entries read later.
     */
    val videoCountKey = "videoCount"
    /**
     * Shared Calendar that computeStreakDay overwrites on each call, so after a call it holds the
     * last parsed streak timestamp.
     */
    internal val calendar = Calendar.getInstance()
    /**
     * Remembers the spot id set by the last day button pressed, so the main watch button replays
     * that spot; before any day button is pressed it holds this initial value.
     */
    var adSpotId = "YOUR_AD_SPOT_ID_DEFAULT"

    //boolean value to hold the status of the Dark theme
    var isDarkTheme: Boolean = Utils.isDarkTheme

    //Total Currency Value
    var currencyValue: Int = Utils.currencyValue
    /**
     * Starts at DEFAULT_VALUE (0) and is overwritten in onCreate from the "runningDay" preference,
     * which also falls back to 0 when the key or the preferences object is missing.
     */
    var runningDay = DEFAULT_VALUE
    /**
     * Both stay null until onCreate opens the file, so reads before that, such as
     * updateWatchButton's count, see null.
     */
    internal var preferences: SharedPreferences? = null
    internal var preferencesEditor: SharedPreferences.Editor? = null
    private var pelvoRixActionBar: ActionBar? = null
    private var videoAdManager: JioAdsModule? = null
    /**
     * Assigned in onCreate before loadStreak; loadStreak, claimReward and the max-reward request
     * all read it, so calling them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var pelvoRixViewModel: TournamentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Draw the system bar backgrounds and colour the status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.newstatusbar)

        // isDarkTheme is still the value copied from Utils at construction; onRestoreInstanceState
        // runs after onCreate, so a restored flag cannot change the theme of this instance.
        if (isDarkTheme) {
            setTheme(R.style.NoActionBarDarkTheme)
        } else {
            setTheme(R.style.NoActionBarLightTheme)
        }
        setContentView(binding.root)
        val myToolbar = binding.toolbarPelvoRix
        setSupportActionBar(myToolbar)
        // The navigation icon finishes the activity instead of navigating up, so whatever screen
        // is below it in the back stack reappears.
        myToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        // One ad module per activity instance; loadVideoAd and the watch button both call through
        // this field with ?., so nothing happens while it is null.
        videoAdManager = JioAdsModule()


        //Status bar icons are not drawn in the light-bar appearance
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false


        //Setting theme of Action Bar
        myToolbar.setTitleTextAppearance(this, R.style.toolbarTitleTextAppearance)
        title = "Earn Crowns"
        preferences = getSharedPreferences(videoCountKey, MODE_PRIVATE)
        // A single editor is created here and kept on the field for later writes from this
        // activity.
        preferencesEditor = preferences?.edit()

        pelvoRixActionBar = supportActionBar
        pelvoRixActionBar?.setDisplayHomeAsUpEnabled(true)
        pelvoRixActionBar?.show()


        // Shows the value captured at construction; onResume later replaces it with
        // Utils.currencyValue.
        setCurrencyText(currencyValue.toString())
        // Starts disabled; in the shown code loadVideoAd, its failure and unwatched-ad branches,
        // and updateWatchButton turn it back on.
        binding.linearLayoutVideoButton.isEnabled = false
        binding.textViewTransaction.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?){
                //navigate to transaction history page
                Navigation.toTransactionHistory(this@PelvoRixActivity)
            }
        })
        binding.linearLayoutTapToRedeem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Flag is checked and cleared in onStart, so returning from the redeem page
                // triggers a fresh balance fetch.
                Utils.isRedeemClicked = true
                Navigation.toRedeemPage(this@PelvoRixActivity, "0")
            }
        })
        binding.appbarMain.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                // The offset is 0 when fully expanded and -totalScrollRange when fully collapsed.
                // With a range of 300, an offset of -300 gives 300 - 300 = 0, so only the fully
                // collapsed position colours the toolbar and shows the earned tile; any partial
                // scroll hides it again.
                if (Math.abs(i) - appBarLayout.getTotalScrollRange() == 0) {
                    myToolbar.setBackgroundColor(ContextCompat.getColor(this@PelvoRixActivity, R.color.earned_crown_header_color))
                    binding.earnedCoinsTile.setVisibility(View.VISIBLE)
                } else {
                    myToolbar.setBackgroundColor(ContextCompat.getColor(this@PelvoRixActivity, R.color.transparent))
                    binding.earnedCoinsTile.setVisibility(View.GONE)
                }
            }
        })
        // Scoped to this activity, so the same ViewModel instance survives configuration changes,
        // while its LiveData fields are replaced on every request.
        pelvoRixViewModel = ViewModelProvider(this).get(TournamentViewModel::class.java)
        loadStreak()

        //________________________Max_Reward_Request_Body_______________________________
        val buffer = JSONObject()
        // Builds
        // {"buffer_type":"Request","application_type":...,"buffer":{"request_type":...,"Body":{...,"policy_id":...}}};
        // loadStreak and claimReward build the same envelope with their own request_type and
        // policy_id.
        buffer.put(
            "buffer_type",
            "Request"
        )
        buffer.put(
            "application_type",
            "JioGames_Tournament"
        )

        val buffer1 = JSONObject()
        buffer1.put("request_type", "GET_MAXIMUM_REWARD_VALUE")

        val requestBody = JSONObject()
        requestBody.put("M@AID", "M@SID")
        requestBody.put("policy_id", "POLICY_REWARD_ADVERT_DEFAULT")

        buffer1.put("Body", requestBody)

        buffer.put("buffer", buffer1)

        // Serialized once into an OkHttp request body with a JSON media type.
        val aRequestBody = buffer.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        //_________________Max_Reward_API_call________________________________
        val repository = pelvoRixViewModel.pelvoRixRepository
        // Uses the ApiProvider3 that loadStreak has just installed. The returned LiveData is
        // stored on the ViewModel and observed with this activity as lifecycle owner, so the
        // observer is removed on destroy.
        val maxRewardLiveData = repository.getMaxReward(aRequestBody)
        pelvoRixViewModel.mutableLiveDataMaxReward = maxRewardLiveData

        pelvoRixViewModel.mutableLiveDataMaxReward.observe(
            this,
            FunctionObserver(MaxRewardHandler(this))
        )

        //-----------------------setting Images using glide------------------------------------------------------------------------------

        //-----------watch video icon -----------------

        Glide.with(this)
            .load("https://assets.cdn.example/MiniApp/assets/yet_to_watch_1.webp")
            .apply(
                RequestOptions().override(16)
                    .placeholder(R.color.grey_light)
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .error(R.color.grey_light)
            .into(binding.imageViewVideoRewards)

        //-----------watched video icon---------------
        Glide.with(this)
            .load("https://assets.cdn.example/MiniApp/assets/won_crown.webp")
            .error(R.color.grey_light)
            .into(binding.imageViewVideoCrown)

        //-----------reward coin image---------------
        Glide.with(this)
            .load("https://assets.cdn.example/MiniApp/assets/won_crown.webp")
            .error(R.color.grey_light)
            .into(binding.imageButtonRewardCoin)

        //read from sharedPrefs
        runningDay = preferences?.getInt("runningDay", DEFAULT_VALUE) ?: DEFAULT_VALUE

        //---------------watch video---------------------
        binding.linearLayoutVideoButton.setOnClickListener(object : View.OnClickListener {
            // Reuses adSpotId from the last day button, or its initial value, with the "P" policy.
            // Disabling the button first stops a second tap from starting another load while this
            // one is pending.
            override fun onClick(v: View) {
                binding.progressbarPlay.visibility = View.VISIBLE
                binding.imageViewPlay.visibility = View.GONE
                binding.linearLayoutVideoButton.isEnabled = false
                videoAdManager?.loadRewardedAd(
                    this@PelvoRixActivity,
                    adSpotId,
                    VideoAdCallback(this@PelvoRixActivity),
                    "P"
                )
            }
        })

        //--------------play day 1---------------------
        binding.fab1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each day button sets the shared adSpotId before loading, so the main watch
                // button afterwards replays this spot. Days 1 to 14 use policy "P"; the second
                // row, fab111 to fab1414, loads the same spot ids with "L".
                adSpotId = "YOUR_AD_SPOT_ID_01"
                loadVideoAd(adSpotId, "P")
            }
        })

        //--------------play day 2---------------------
        binding.fab2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_02"
                loadVideoAd(adSpotId, "P")
            }
        })

        //--------------play day 3---------------------
        binding.fab3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_03"
                loadVideoAd(adSpotId, "P")
            }
        })

        //--------------play day 4---------------------
        binding.fab4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_04"
                loadVideoAd(adSpotId, "P")
            }
        })

        //--------------play day 5---------------------
        binding.fab5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_05"
                loadVideoAd(adSpotId, "P")
            }
        })

        //--------------play day 6---------------------
        binding.fab6.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_06"
                loadVideoAd(adSpotId, "P")
            }
        })

        //--------------play day 7---------------------
        binding.fab7.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_07"
                loadVideoAd(adSpotId, "P")
            }
        })

        //--------------play day 8---------------------
        binding.fab8.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_08"
                loadVideoAd(adSpotId, "P")
            }
        })

        //--------------play day 9---------------------
        binding.fab9.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_09"
                loadVideoAd(adSpotId, "P")
            }
        })

        //--------------play day 10---------------------
        binding.fab10.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_10"
                loadVideoAd(adSpotId, "P")
            }
        })

        //--------------play day 11---------------------
        binding.fab11.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_11"
                loadVideoAd(adSpotId, "P")
            }
        })

        //--------------play day 12---------------------
        binding.fab12.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_12"
                loadVideoAd(adSpotId, "P")
            }
        })

        //--------------play day 13---------------------
        binding.fab13.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_13"
                loadVideoAd(adSpotId, "P")
            }
        })

        //--------------play day 14---------------------
        binding.fab14.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_14"
                loadVideoAd(adSpotId, "P")
            }
        })

        //--------------alt play day 1---------------------
        binding.fab111.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Same spot id as fab1, but loaded with the "L" policy argument.
                adSpotId = "YOUR_AD_SPOT_ID_01"
                loadVideoAd(adSpotId, "L")
            }
        })

        //--------------alt play day 2---------------------
        binding.fab22.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_02"
                loadVideoAd(adSpotId, "L")
            }
        })

        //--------------alt play day 3---------------------
        binding.fab33.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_03"
                loadVideoAd(adSpotId, "L")
            }
        })

        //--------------alt play day 4---------------------
        binding.fab44.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_04"
                loadVideoAd(adSpotId, "L")
            }
        })

        //--------------alt play day 5---------------------
        binding.fab55.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_05"
                loadVideoAd(adSpotId, "L")
            }
        })

        //--------------alt play day 6---------------------
        binding.fab66.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_06"
                loadVideoAd(adSpotId, "L")
            }
        })

        //--------------alt play day 7---------------------
        binding.fab77.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_07"
                loadVideoAd(adSpotId, "L")
            }
        })

        //--------------alt play day 8---------------------
        binding.fab88.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_08"
                loadVideoAd(adSpotId, "L")
            }
        })

        //--------------alt play day 9---------------------
        binding.fab99.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_09"
                loadVideoAd(adSpotId, "L")
            }
        })

        //--------------alt play day 10---------------------
        binding.fab1010.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_10"
                loadVideoAd(adSpotId, "L")
            }
        })

        //--------------alt play day 11---------------------
        binding.fab1111.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_11"
                loadVideoAd(adSpotId, "L")
            }
        })

        //--------------alt play day 12---------------------
        binding.fab1212.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_12"
                loadVideoAd(adSpotId, "L")
            }
        })

        //--------------alt play day 13---------------------
        binding.fab1313.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_13"
                loadVideoAd(adSpotId, "L")
            }
        })

        //--------------alt play day 14---------------------
        binding.fab1414.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adSpotId = "YOUR_AD_SPOT_ID_14"
                loadVideoAd(adSpotId, "L")
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The list is global in Utils. Each ad view is destroyed and the list is then cleared, so
        // a later instance of this screen starts empty; clearing after the loop avoids changing
        // the list while iterating it.
        for (view in Utils.rewardedAdViewArrayList) {
            view.onDestroy()
        }
        Utils.rewardedAdViewArrayList.clear()
    }

    /**
     * Instance state to preserve the data,
     * This will be called on orientation change
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Runs after onStart, so the stored balance read here reaches the screen in the following
        // onResume.
        super.onRestoreInstanceState(savedInstanceState)
        //read from shared preference
        val data: Any? = Utils.getDataFromSP(
            this, Utils.JG_COOKIE_KEY,
            Utils.SPTYPE.STRING
        )
        // The stored cookie string, or an empty string when none is stored, selects which currency
        // entry to read; updateSessionAndGetCurrencyKey derives the key from it.
        val fetchedData: Any? = Utils.getDataFromSP(
            this,
            updateSessionAndGetCurrencyKey(data ?: "", Utils),
            Utils.SPTYPE.INTEGER
        )
        // Falls back to 0 when nothing is stored; the cast expects the helper to return an Int for
        // SPTYPE.INTEGER.
        Utils.currencyValue = (fetchedData ?: 0) as Int
        isDarkTheme = savedInstanceState.getBoolean("isDarkTheme")
        // Restores the field written in onSaveInstanceState, or 0 when it is absent; this is
        // separate from the Utils.currencyValue set above.
        currencyValue = savedInstanceState.getInt("currencyValue", DEFAULT_VALUE)
    }

    override fun onResume() {
        super.onResume()
        // Records a page view each time the screen comes to the front, including after returning
        // from redeem or transaction history.
        val eventTracker = EventTracker(this)
        eventTracker.pv("a_ercr", "", "", "")

        //update the view
        setCurrencyText(Utils.currencyValue.toString())
    }

    /**
     * Instance state to preserve the data,
     * This will be called on orientation change
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isDarkTheme", isDarkTheme)
        outState.putInt("currencyValue", currencyValue)
    }

    /**
     * on complete of Redeem , we will redirect the user back to earn crown page,
     * fetch the latest currency value and update the view
     */
    override fun onStart() {
        super.onStart()
        if (Utils.isRedeemClicked) {
            Utils.isRedeemClicked = false
            // The callback ignores the account argument. It keeps the previous global value when
            // the returned currency value is null, and only then redraws the balance.
            Utils.getAccountBalance(this) { account, defaultCurrency, currencyValue ->
                Utils.currencyType = defaultCurrency ?: ""
                Utils.currencyValue = currencyValue ?: Utils.currencyValue
                setCurrencyText(Utils.currencyValue.toString())
            }
        }
    }

    /**
     * Shows a spinner in place of the play icon and loads a rewarded ad for the given spot and
     * policy. The listener restores the icon on a load failure or an unwatched ad. On a fully
     * watched ad it calls claimReward with the default advert policy and 0, whatever policy was
     * passed in.
     */
    private fun loadVideoAd(spotId: String, policy: String) {
        binding.progressbarPlay.setVisibility(View.VISIBLE)
        binding.imageViewPlay.setVisibility(View.GONE)
        binding.linearLayoutVideoButton.setEnabled(true)
        videoAdManager?.loadRewardedAd(this,spotId,
            object : JioAdsModule.RewardedAdListener {
                // On failure it restores the play icon and re-enables the watch button so the user
                // can try again.
                override fun onAdLoadFailed() {
                    Toast.makeText(
                        this@PelvoRixActivity,
                        "Could not load the video. Try Later!!",
                        Toast.LENGTH_SHORT
                    ).show()
                    binding.progressbarPlay.setVisibility(View.GONE)
                    binding.imageViewPlay.setVisibility(View.VISIBLE)
                    binding.linearLayoutVideoButton.setEnabled(true)
                }

                override fun onAdPrepared() {
                    Utils.log(1, TAG, "onAdPrepared: adSpotID: ")
                }

                override fun onAdCompleted(isAdWatched: Boolean) {
                    // Only a fully watched ad leads to a claim; this branch leaves the spinner
                    // state as it is.
                    if (isAdWatched) {
                        claimReward("POLICY_REWARD_ADVERT_DEFAULT", 0)
                    } else {
                        // No reward is claimed here, and the UI is reset the same way as after a
                        // load failure, only without a toast.
                        binding.progressbarPlay.setVisibility(View.GONE)
                        binding.imageViewPlay.setVisibility(View.VISIBLE)
                        binding.linearLayoutVideoButton.setEnabled(true)
                    }
                }
            }, policy
        )
    }

    /**
     * Update Watch button to show the status of the watch
     */
    internal fun updateWatchButton() {
        // A missing key gives -1 and a null preferences object gives null; both differ from 0, so
        // the card stays opaque and enabled, with null shown as "Watch Video (null)". For example,
        // a count of 3 shows "Watch Video (3)", and a count of 0 shows "Watch Video (0)" dimmed to
        // 0.6 with the button disabled.
        val count = preferences?.getInt("count", -1)
        val countString = " ($count)"
        binding.textViewWatchCount.text = "Watch Video$countString"
        if (count == 0) {
            // The else branch sets the alpha back to 1, so the card is no longer dimmed once the
            // count becomes positive again.
            binding.constraintLayoutVideo.setAlpha(0.6f)
            binding.linearLayoutVideoButton.setEnabled(false)
        } else {
            binding.constraintLayoutVideo.setAlpha(1f)
            binding.linearLayoutVideoButton.setEnabled(true)
        }
    }

    /**
     * set Currency  text
     */
    internal fun setCurrencyText(currencyText: String) {
        // Writes both the large header value and the small collapsed-toolbar tile, so the two
        // always show the same text.
        binding.textViewCrown.setText(currencyText)
        binding.textViewCrownBig.setText(currencyText)
    }

    /**
     * Requests the reward streak for the scratch-card policy and passes the result to
     * StreakResponseHandler together with this activity.
     */
    internal fun loadStreak() {
        val buffer = JSONObject()
        buffer.put(
            "buffer_type",
            "Request"
        )
        buffer.put(
            "application_type",
            "JioGames_Tournament"
        )
        val buffer1 = JSONObject()
        buffer1.put("request_type", "GET_REWARD_STREAK")
        val requestBody = JSONObject()
        requestBody.put("M@AID", "M@SID")
        requestBody.put("policy_id", "POLICY_REWARD_SCRATCHCARD_DEFAULT")
        buffer1.put("Body", requestBody)
        buffer.put("buffer", buffer1)
        val body = buffer.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        val repository = ApiProvider3(this)
        // This replaces the view model's repository with a new ApiProvider3. The max-reward
        // request in onCreate and claimReward both read pelvoRixViewModel.pelvoRixRepository, so
        // loadStreak has to run before those calls to keep every request on this instance.
        pelvoRixViewModel.pelvoRixRepository = repository
        val streakLiveData = repository.getStreak(body)
        pelvoRixViewModel.mutableLiveDataStreak = streakLiveData

        // Each call observes a new LiveData; observers attached by earlier calls stay on the older
        // LiveData objects for this lifecycle.
        pelvoRixViewModel.mutableLiveDataStreak.observe(
            this,
            FunctionObserver(StreakResponseHandler(this))
        )
    }

    /**
     * Posts a REWARD_ACCOUNT request for policyID, then passes policyID and maxRewardVal to
     * ClaimRewardHandler along with this activity; maxRewardVal is not part of the request body.
     */
    fun claimReward(policyID: String, maxRewardVal: Int) {
        val buffer = JSONObject()
        buffer.put(
            "buffer_type",
            "Request"
        )
        buffer.put(
            "application_type",
            "JioGames_Tournament"
        )
        val buffer1 = JSONObject()
        buffer1.put("request_type", "REWARD_ACCOUNT")
        val requestBody = JSONObject()
        requestBody.put("M@AID", "M@SID")
        requestBody.put("policy_id", policyID)
        buffer1.put("Body", requestBody)
        buffer.put("buffer", buffer1)
        val body = buffer.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        // Depends on the repository that loadStreak set in onCreate.
        val repository = pelvoRixViewModel.pelvoRixRepository
        val claimLiveData = repository.claimRewards(body)
        pelvoRixViewModel.mutableLiveDataClaimRewards = claimLiveData

        pelvoRixViewModel.mutableLiveDataClaimRewards.observe(
            this,
            FunctionObserver(ClaimRewardHandler(this, policyID, maxRewardVal))
        )
    }


    /**
     * Returns week_day unchanged unless the entry at index week_day - 1 falls on today's day of
     * month, in which case it returns one less. For example, week_day 3 with streakList[2] on the
     * same day as Utils.presentDay returns 2, otherwise 3. A week_day of 0 returns 0 without
     * reading the list.
     */
    fun computeStreakDay(week_day: Int, streakList: List<CurrStreakItem?>?): Int {
        var week_day = week_day
        if (week_day == 0) {
            week_day = 0
        } else {
            // The pattern has no zone field, so only the first 19 characters, up to the seconds,
            // are parsed, and they are read as IST wall-clock time.
            @SuppressLint("SimpleDateFormat") val df: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            df.setTimeZone(TimeZone.getTimeZone("IST"))
            val timeStamp: String? = streakList?.get(week_day - 1)?.timestamp
            // Requires a timestamp of at least 19 characters; a null list, entry or timestamp
            // leaves lastDate null, and the !! below then throws.
            val timeStampWithoutTimezone: String? = timeStamp?.substring(0, 19)
            val lastDate = timeStampWithoutTimezone?.let { df.parse(it) }
            calendar.setTimeInMillis(lastDate!!.time)
            // The day is read through the shared calendar in the device's default time zone, and
            // only the day of month is compared, not the month or year.
            val lastDay = calendar[Calendar.DAY_OF_MONTH]
            Utils.log(0, TAG, "lastDate: $lastDay")
            Utils.log(0, TAG, "lastDate: " + Utils.presentDay)
            if (Utils.presentDay == lastDay) {
                //last streak entry is from today, so it is not counted
                week_day = week_day - 1
            }
        }
        return week_day
    }

    companion object {
        /**
         * Fallback for runningDay, its preference read, and the restored currencyValue.
         */
        const val DEFAULT_VALUE = 0
    }

}
