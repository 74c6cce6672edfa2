/*
 * Shows a non-cancelable dialog after a challenge game that posts the player's score to the server
 * and renders the outcome: a win or loss header, the score card, the prize details, a list of the
 * challenge's other tasks and a display ad. The host passes the identifiers through setValues and
 * the score through postScore before showing the dialog, and onViewCreated restores them after
 * recreation. onViewCreated then reads the stored arena token and calls loginOrGetData, which logs
 * in first when there is no token and then runs getData and getArenaChallenges. Those two share
 * arenaToken and retryCount, so one 401 leads to at most one fresh login. The close icon, the
 * play-again button, the adapter callback and the error paths all end in closeFragment, which also
 * finishes the host activity.
 */
package com.galsavik.jiogamessdk.fragment.arena

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdListener
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.utils.Constants
import com.galsavik.jiogamessdk.CategoryViewModel
import com.galsavik.jiogamessdk.ChallengePostScoreBinding
import com.galsavik.jiogamessdk.ChallengeScoreRepository
import com.galsavik.jiogamessdk.ChallengePostScoreViewModel
import com.galsavik.jiogamessdk.ChallengeViewAllRepository
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.TaskListAdapter
import com.galsavik.jiogamessdk.activity.arena.GamePlayArenaActivity
import com.galsavik.jiogamessdk.model.arena.viewAll.ChallengeViewAllResponse
import com.galsavik.jiogamessdk.model.arena.viewAll.TasksItem
import com.galsavik.jiogamessdk.utils.BlurBuilder
import com.galsavik.jiogamessdk.utils.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

@Suppress("unused", "ObsoleteSdkInt")
class ChallengeFragmentPostScoreUpdated : DialogFragment(),
    TaskListAdapter.ButtonClickListener {
    val TAG = "ChallengeFragmentPostScoreUpdated"
    /**
     * Set in onCreateView and never cleared here; binding throws if it is read before inflation.
     */
    private var _binding: ChallengePostScoreBinding? = null
    internal val binding get() = _binding!!
    /**
     * Filled by setValues or restored in onViewCreated; it is sent as the path argument of the
     * score post and the challenge query.
     */
    var challengeId: String = ""
    private var slotId: String = ""
    var taskId: String = ""
    private var target: String = ""
    private var challengeType: String = ""
    /**
     * getData parses this with toInt, so it must hold digits; a non-number throws inside getData's
     * try, the exception is printed and no request is sent.
     */
    private var mScore: String = "0"
    var arenaToken: String = ""
    /**
     * Set to "win" or "loss" from the post-score response; closeFragment reports it to the tracker
     * only in challenge mode.
     */
    private var winStatus: String = "loss"
    var gameName: String = ""
    /**
     * Starts at 1 and becomes 2 after the first 401, which allows one re-login; a successful post
     * resets it to 1.
     */
    var retryCount = 1
    private val gson = Gson()
    /**
     * Tasks of the challenge minus the one just played, as computed in renderUI.
     */
    private var taskList: List<TasksItem?>? = null

    /**
     * Assigned only when an activity is attached in onViewCreated; getData relies on that
     * assignment having run first.
     */
    private lateinit var challengePostScoreViewModel: ChallengePostScoreViewModel
    private lateinit var arenaChallengeViewAllViewModel: CategoryViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // With this off, back presses and outside touches do not dismiss the dialog, so only the
        // closeFragment paths end it.
        this.isCancelable = false
        Utils.log(0, TAG, "--::-- savedInstanceState onCreateView : $savedInstanceState")
        _binding = ChallengePostScoreBinding.inflate(inflater, container)
        return binding.root
    }

    /**
     * Only these strings survive recreation; arenaToken is re-read from shared preferences and
     * winStatus is rebuilt from the next response.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putString("challengeId", challengeId)
            putString("slotId", slotId)
            putString("taskId", taskId)
            putString("target", target)
            putString("gameName", gameName)
            putString("score", gameName)
            putString("mScore", mScore)
            putString("challengeType", challengeType)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the fragment, while the post-score ViewModel below is scoped to the activity.
        arenaChallengeViewAllViewModel = ViewModelProvider(this)[CategoryViewModel::class.java]
        binding.closeImage.setOnClickListener { closeFragment() }

        try {
            // Missing keys fall back differently: taskId and target become "0", the rest become
            // empty strings.
            if (savedInstanceState != null) {
                challengeId = savedInstanceState.getString("challengeId") ?: ""
                slotId = savedInstanceState.getString("slotId") ?: ""
                taskId = savedInstanceState.getString("taskId") ?: "0"
                target = savedInstanceState.getString("target") ?: "0"
                gameName = savedInstanceState.getString("gameName") ?: ""
                mScore = savedInstanceState.getString("mScore") ?: ""
                challengeType = savedInstanceState.getString("challengeType") ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A missing stored token yields "", which makes loginOrGetData log in before any request.
        arenaToken =
            context?.let { Utils.getDataFromSP(it, Utils.ARENA_TOKEN_KEY, Utils.SPTYPE.STRING) }
                ?.toString() ?: ""
        activity?.let {
            // Activity scope keeps this ViewModel across dialog recreation; its repository is
            // replaced on every onViewCreated.
            challengePostScoreViewModel = ViewModelProvider(it)[ChallengePostScoreViewModel::class.java]
            challengePostScoreViewModel.challengePostScoreRepository = ChallengeScoreRepository(it)
            // Portrait picks the portrait image; any other value, including null when the activity
            // has no configuration, picks the landscape one.
            val resourceId =
                when (getActivity()?.resources?.configuration?.orientation) {
                    Configuration.ORIENTATION_PORTRAIT -> {
                        R.drawable.background_temp_image
                    }

                    else -> {
                        R.drawable.background_temp_image_landscape
                    }
                }
            val bitmap = BitmapFactory.decodeResource(context?.resources, resourceId)
            val blurredBitmap = BlurBuilder.blur(getActivity(), bitmap, 0.1f, 12.9f)
            binding.contentLayout.background = BitmapDrawable(resources, blurredBitmap)
            // Runs only inside activity?.let, so with no activity attached no request is made.
            loginOrGetData()
        }
    }

    /**
     * Fallback background that always uses the portrait image; it switches to the main thread
     * because it touches views.
     */
    private suspend fun handleException() {
        withContext(Dispatchers.Main) {
            val bitmap = BitmapFactory.decodeResource(context?.resources, R.drawable.background_temp_image)
            val blurredBitmap = BlurBuilder.blur(activity, bitmap, 0.1f, 12.9f)
            binding.contentLayout.background = BitmapDrawable(resources, blurredBitmap)
        }
    }


    /**
     * Runs the first step on the IO dispatcher, feeds its result to a second step on Default, and
     * applies the result on Main only when it is not null; a null result or any exception falls
     * back to handleException.
     */
    private fun blurredTheMainBackground(backgroundImageUrl: String) {
        lifecycleScope.launch {
            try {
                // Load the background image bitmap
               val backgroundBitmap = withContext(
                   Dispatchers.IO,
                   ChallengeFragmentPostScoreUpdatedBlurredTheMainBackgroundBitmapImageClosure1x1(
                       this@ChallengeFragmentPostScoreUpdated,
                       backgroundImageUrl
                   )
               )

                // Blur the background bitmap
               val blurredBitmap = withContext(
                   Dispatchers.Default,
                   ChallengeFragmentPostScoreUpdatedBlurredTheMainBackgroundBlurredBitmapClosure1x1(
                       this@ChallengeFragmentPostScoreUpdated,
                       backgroundBitmap
                   )
               )

                if (blurredBitmap != null) {
                    // Set the blurred bitmap as the background drawable
                    withContext(
                        Dispatchers.Main,
                        ChallengeFragmentPostScoreUpdatedBlurredTheMainBackgroundClosure1x1(
                            this@ChallengeFragmentPostScoreUpdated,
                            blurredBitmap
                        )
                    )
                } else {
                    handleException()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                handleException()
            }
        }
    }

    private fun closeFragment() {
        try {
            Utils.log(0, TAG, "--- closeFragment() --- ")
            // Allows dismissal after state has been saved, where a plain dismiss would throw.
            dismissAllowingStateLoss()
            // The cast throws if the host is not GamePlayArenaActivity or the fragment is
            // detached; the catch prints it and the activity is then not finished.
            val activity = (activity as GamePlayArenaActivity)
            if (activity.challengeMode) {
                activity.appTracker.markGameClose(winStatus)
            } else {
                activity.appTracker.markGameClose("")
            }
            activity.finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the JSON body from the saved fields, posts it, and drives the whole result screen
     * from the response observed with the activity as lifecycle owner.
     */
    private fun getData() {
        try {
            activity?.let {
                val jsonObj = JSONObject()
                // slotId, taskId and mScore must parse as integers; for example "12", "3" and
                // "450" give {"slot_id":12,"task_id":3,"score":450}, while a blank field throws
                // here and nothing is posted.
                jsonObj.put("slot_id", slotId.toInt())
                jsonObj.put("task_id", taskId.toInt())
                jsonObj.put("score", mScore.toInt())

                val requestBody =
                    jsonObj.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                Utils.log(0, TAG, "post score json body: $jsonObj")

                challengePostScoreViewModel.postChallengeScore(
                    arenaToken,
                    challengeId,
                    requestBody
                )
                    .observe(it) { res ->
                        Utils.log(2, TAG, "res: $res")
                        // A null response means no HTTP result reached the observer, so the dialog
                        // shows a toast and closes.
                        if (res != null) {
                            if (res.code() == 200 && res.body() != null) {
                                Utils.log(2, TAG, "res.code() ${res.code()}")
                                // A success clears the retry budget so a later 401 can trigger a
                                // new login.
                                retryCount = 1
                                binding.progressBar.visibility = View.INVISIBLE
                                val t = res.body()
                                Utils.log(2, TAG, "t.body() $t")
                                // The non-null body check above guards this !!.
                                binding.bestScoreText.text = t!!.bestScore.toString()
                                binding.yourScoreText.text = (t.currentScore).toString()
                                binding.targetScoreText.text = target
                                binding.playAgainButton.setOnClickListener { closeFragment() }
                                // The server's completed flag alone decides win or loss, not a
                                // comparison of score and target here.
                                if (t.completed) {
                                    winStatus = "win"
                                    (context as GamePlayArenaActivity).setResultStatus("win")
                                    binding.youWonText.text = getString(R.string.you_won)
                                    binding.scoreCard.visibility = View.GONE
                                    binding.headerImage.setImageResource(R.drawable.congrats)
                                    binding.tournamentHeadAnimation.setAnimation("win_trophy.json")
                                    binding.tournamentHeadAnimation.repeatCount =
                                        ValueAnimator.INFINITE
                                    binding.tournamentHeadAnimation.playAnimation()
                                    binding.wonTournamentLayout.visibility = View.VISIBLE
                                    binding.playAgainButton.visibility = View.GONE
                                    // Captures the context now so the click handler uses the one
                                    // attached when the result arrived.
                                    val context1 = context
                                    binding.rewardButton.setOnClickListener { view ->
                                        // The reward button opens the redeem page, as in ChallengeFragmentPostScore.
                                        RedeemClickListener(context1, 0).onClick(view)
                                    }
                                    // Shares the locally posted mScore rather than the server's
                                    // currentScore.
                                    binding.shareButton.setOnClickListener { _ ->
                                        sharingChallengeFired(
                                            mScore,
                                            gameName,
                                            challengeId,
                                            "8"
                                        )
                                    }
                                } else {
                                    winStatus = "loss"
                                    (context as GamePlayArenaActivity).setResultStatus("loss")
                                    binding.scoreCard.visibility = View.VISIBLE
                                    // target must parse as an integer here; for target "1000" and
                                    // currentScore 640 the remaining score is 360.
                                    val remainingScore = target.toInt() - (t.currentScore)
                                    val messageToPrint = getString(R.string.score_placeholder,remainingScore)
// Create a SpannableString with the message
                                    val spannableString = SpannableString(messageToPrint)

// Define the color for the remaining score
                                    val color1 = ContextCompat.getColor(requireContext(), R.color.jioGreen)
// Set the color for the remaining score text within the SpannableString
                                    val startIndex = messageToPrint.indexOf(remainingScore.toString())
                                    spannableString.setSpan(ForegroundColorSpan(color1), startIndex, startIndex + remainingScore.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

// Set the SpannableString to the TextView
                                    binding.youWonText.text = spannableString
                                    binding.headerImage.setImageResource(R.drawable.nice_try)
                                    binding.tournamentHeadAnimation.setAnimation("thumbs_up.json")
                                    // Gives screen readers the same remaining-score message shown
                                    // in the text view.
                                    binding.headerImage.contentDescription = "Nice try, you have to $messageToPrint"
                                    binding.tournamentHeadAnimation.repeatCount =
                                        ValueAnimator.INFINITE
                                    binding.tournamentHeadAnimation.playAnimation()
                                    binding.wonTournamentLayout.visibility = View.GONE
                                    binding.playAgainButton.visibility = View.VISIBLE
                                }
                                // Exact, case-sensitive match: "Crowns" shows the crown art and
                                // value, and any other currency type shows the coupon sponsor and
                                // description.
                                if (t.prize.currencyType == "Crowns") {
                                    // These bindings are nullable because the views exist only in
                                    // some layout variants, so safe calls skip them where absent.
                                    binding.wonOrGetHeaderText?.visibility = View.GONE
                                    binding.couponDescriptionText.visibility = View.GONE
                                    binding.couponImage?.visibility = View.GONE
                                    binding.crownImage?.visibility = View.VISIBLE
                                    binding.couponHeaderText.text =
                                        getString(R.string.won_crown_header, t.prize.value)
                                    binding.coinTypeImage.setImageResource(R.drawable.group_coins)
                                } else {
                                    binding.coinTypeImage.setImageResource(R.drawable.group_gift)
                                    binding.wonOrGetHeaderText?.visibility = View.VISIBLE
                                    binding.couponDescriptionText.visibility = View.VISIBLE
                                    // winStatus was set just above in this same callback, so the
                                    // coupon header matches the current result.
                                    if (winStatus == "win") {
                                        binding.wonOrGetHeaderText?.text =
                                            getString(R.string.won_coupon_header)
                                    } else {
                                        binding.wonOrGetHeaderText?.text =
                                            getString(R.string.loss_coupon_header)
                                    }
                                    binding.couponImage?.visibility = View.VISIBLE
                                    binding.crownImage?.visibility = View.GONE
                                    binding.couponHeaderText.text =
                                        t.prize.currencyMetadata.sponsorer
                                    binding.couponDescriptionText.text =
                                        t.prize.currencyMetadata.description
                                }
                                // The content becomes visible only after a successful response, so
                                // errors never show a half-filled dialog.
                                binding.rootLayout.visibility = View.VISIBLE
                            } else {
                                // First 401: drop the in-memory token and log in again, which
                                // reposts the score. Second 401: clear the stored token as well,
                                // toast and close.
                                if (res.code() == 401) {
                                    if (retryCount == 1) {
                                        retryCount++
                                        arenaToken = ""
                                        loginOrGetData()
                                    } else {
                                        Utils.putDataToSP(
                                            it,
                                            Utils.ARENA_TOKEN_KEY,
                                            "",
                                            Utils.SPTYPE.STRING
                                        )
                                        Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT)
                                            .show()
                                        closeFragment()
                                    }
                                } else {
                                    Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT)
                                        .show()
                                    closeFragment()
                                }
                            }
                        } else {
                            Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show()
                            closeFragment()
                        }
                        // Runs after every response, including the error paths that already closed
                        // the dialog.
                        binding.closeImage.visibility = View.VISIBLE
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the challenge's tasks for the "more challenges" list, observed with the fragment as
     * lifecycle owner; only 200 with tasks renders, null tasks show a toast, and other codes
     * besides 401 are ignored.
     */
    private fun getArenaChallenges() {
        // The repository is set only when a context is attached, before the query runs.
        context?.let { arenaChallengeViewAllViewModel.repository = ChallengeViewAllRepository(it) }
        val storeFront: String = Utils.storeFront
        arenaChallengeViewAllViewModel.getChallengeViewAll(challengeId, storeFront, arenaToken)
            .observe(this) { t ->
                if (t != null && t.code() == 200 && t.body() != null) {
                    if (t.body()!!.tasks != null) {
                        Utils.log(
                            1,
                            Utils.TAG,
                            " ChallengeFragmentPostScoreUpdated list t.body: " + t.body()
                        )
                        renderUI(t.body()!!)
                    } else {
                        Toast.makeText(
                            context, "Something went wrong, Please try again latter!!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (t != null && t.code() == 401) {
                    // Clears the token both in memory and in shared preferences before any retry.
                    arenaToken = ""
                    context?.let {
                        Utils.putDataToSP(
                            it,
                            Utils.ARENA_TOKEN_KEY,
                            "",
                            Utils.SPTYPE.STRING
                        )
                    }
                    // retryCount is shared with getData, so whichever 401 handler runs first
                    // starts the single re-login and the other sees 2.
                    if (retryCount == 1) {
                        retryCount++
                        loginOrGetData()
                    }
                }
            }
    }

    private fun loginOrGetData() {
        Utils.log(0, TAG, "arena token arenaToken:$arenaToken")
        // With no stored token, login runs first and getData and getArenaChallenges follow it.
        // Otherwise both are called directly with the existing token.
        if (arenaToken.isEmpty()) {
            context?.let { ctx ->
                val jgCookie =
                    Utils.getDataFromSP(ctx, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING)?.toString() ?: ""
                // The login result arrives in this callback; a true result carries the new token
                // in value, which is saved before both requests run.
                Utils.newArenaLogin(ctx, jgCookie) { result, value ->
                    if (result == true) {
                        arenaToken = value.toString()
                        Utils.putDataToSP(
                            ctx,
                            Utils.ARENA_TOKEN_KEY,
                            arenaToken,
                            Utils.SPTYPE.STRING
                        )
                        getData()
                        getArenaChallenges()
                    } else {
                        try {
                            Toast.makeText(context, "Couldn't get score. Try later!!", Toast.LENGTH_SHORT)
                                .show()
                            closeFragment()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else {
            getData()
            getArenaChallenges()
        }
    }

    override fun getTheme(): Int {
        return R.style.DialogTheme
    }


    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            // Container id 0 adds the fragment without a parent view, so it appears only as a
            // dialog; committing with state loss avoids an exception when shown after state was
            // saved.
            ft.add(0, this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds an ad view sized by orientation, attaches a listener and starts caching; the listener
     * places the ad into nativeAdContainer only once it is prepared.
     */
    private fun renderAdView(context: Context, itemView: JioAdView.AD_TYPE) {
        // A null orientation, such as with no activity attached, selects the 320x50 size.
        val sizes =
            if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT)
                Constants.DynamicDisplaySize.SIZE_300x250
            else Constants.DynamicDisplaySize.SIZE_320x50

        val adView = JioAdView(context, "YOUR_AD_SPOT_ID", itemView).apply {
            setDisplayAdSize(listOf(sizes))
            setChannelID(Utils.finalTysrc())
            setChannelName(Utils.channelName)
            setPackageName("com.galsavik.jiogames")
            // A failure while building or setting the metadata is printed and the ad still
            // proceeds without it.
            try {
                // Create HashMap for metadata
                val metaData = HashMap<String, String?>().apply {
                    put("cid", Utils.subscriberId)
                }

                // Set metadata
                setMetaData(metaData)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            setAdListener(object : JioAdListener() {
                override fun onAdFailedToLoad(ad: JioAdView?, error: JioAdError?) {
                    // A failed load hides the container so no empty space is left.
                    binding.apply {
                        nativeAdContainer.visibility = View.GONE
                    }
                }

                override fun onAdPrepared(ad: JioAdView?) {
                    // Replaces any earlier ad in the container before adding the new view and
                    // loading it.
                    binding.nativeAdContainer.apply {
                        removeAllViews()
                        addView(ad?.adView)
                        visibility = View.VISIBLE
                        ad?.loadAd()
                    }
                }

                override fun onAdMediaEnd(p0: JioAdView?) {}

                override fun onAdClosed(p0: JioAdView?, p1: Boolean, p2: Boolean) {}

                override fun onAdRender(p0: JioAdView?) {}
            })
        }
        // Caching starts the request; display happens in onAdPrepared.
        adView.cacheAd()
    }

    /**
     * Fills the task list from the view-all response and then requests the ad; nothing happens
     * without a context.
     */
    private fun renderUI(response: ChallengeViewAllResponse) {
        context?.let {
            val taskListAdapter = TaskListAdapter()
            var tournamentImageUrl: String? = null
            response.tasks?.forEach { task ->
                if (taskId == task?.taskId.toString()) {
                    tournamentImageUrl = task?.taskGame?.portraitThumbnail
                }
            }
            // Compares task ids as strings; a null item maps to "null", survives this filter, and
            // is dropped by filterNotNull below.
            taskList = response.tasks?.filter {
                !(it?.taskId.toString() == taskId)
            }
            taskListAdapter.apply {
                this.activity = getActivity()
                this.mContext = it
                this.tasks = taskList?.filterNotNull()
                this.challengeType = this@ChallengeFragmentPostScoreUpdated.challengeType
                // The adapter gets the ids from the server response, not the values passed to
                // setValues.
                arenaId = response.challengeId
                tournamentId = response.slotId
            }
            binding.moreChallengeList.setAdapter(taskListAdapter)
            val layoutManager = LinearLayoutManager(it)
            layoutManager.orientation = RecyclerView.VERTICAL
            binding.moreChallengeList.setLayoutManager(layoutManager)
            renderAdView(it, JioAdView.AD_TYPE.DYNAMIC_DISPLAY)
        }
    }

    /**
     * Builds the share text from the score and game name, appends a link carrying challengeId,
     * catId and the taskId field, and shares it only while a context is attached.
     */
    private fun sharingChallengeFired(
        score: String,
        gameName: String,
        challengeId: String,
        catId: String
    ) {
        val message =
            "\uD83C\uDFAE Game Score Challenge Alert! \uD83D\uDEA8 Just scored $score in $gameName! Think you can beat it? \uD83C\uDFC6 Let's see who's got the skills to complete all challenges and win prizes! \uD83D\uDE0E"
        val link = "https://games.example/play/share?code=7002&id=${challengeId}&catId=$catId&tId=$taskId"
        val message1 = "$message \n $link"
        Utils.log(0, TAG, "share challenge message: $message1")
        context?.let { context ->
            Utils.share(
                context,
                message1
            )
        }
    }

    /**
     * Adapter callback; any button press in the task list closes the dialog and finishes the host
     * activity.
     */
    override fun onButtonClick() {
        Utils.log(0, TAG, "--::-- onButtonClick :close")
        closeFragment()
    }

    /**
     * Only stores the score; the post happens later in getData, so this must be called before the
     * view is created.
     */
    fun postScore(score: String) {
        Utils.log(0, TAG, "--::-- postScore : $score")
        mScore = score
    }

    /**
     * Must be called before show so that the first getData sees real values; slotId, taskId and
     * target must be numeric strings.
     */
    fun setValues(mChallengeId: String, mSlotId: String, mTaskId: String, mTarget: String, mChallengeType: String,mGameName : String) {
        challengeId = mChallengeId
        slotId = mSlotId
        taskId = mTaskId
        target = mTarget
        challengeType = mChallengeType
        gameName = mGameName
    }
}
