/*
 * Shows a dialog that cannot be dismissed by the user after an arena challenge game, posts the
 * player's score and renders the outcome. The caller stores the challenge fields with setValues
 * and the score with postScore before the view is built. onViewCreated reads the cached arena
 * token, binds the activity-scoped view model to a repository and calls loginOrGetData, which
 * either logs in for a new token or goes straight to getData. getData posts the score and observes
 * the reply to fill in the best score, the prize and the win or loss message, reporting the status
 * to the host GamePlayArenaActivity. A 401 clears the token and logs in again once; later failures
 * show a toast and finish the activity.
 */
package com.galsavik.jiogamessdk.fragment.arena

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.AnalyticsTracker
import com.galsavik.jiogamessdk.ChallengeFragmentBinding
import com.galsavik.jiogamessdk.ChallengeScoreRepository
import com.galsavik.jiogamessdk.ChallengePostScoreViewModel
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.activity.arena.GamePlayArenaActivity
import com.galsavik.jiogamessdk.utils.Utils
import com.galsavik.jiogamessdk.utils.Utils.Companion.ARENA_TOKEN_KEY
import com.galsavik.jiogamessdk.utils.Utils.Companion.JG_COOKIE_KEY
import com.galsavik.jiogamessdk.utils.Utils.Companion.getDataFromSP
import com.galsavik.jiogamessdk.utils.Utils.Companion.newArenaLogin
import com.galsavik.jiogamessdk.utils.Utils.Companion.putDataToSP

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class ChallengeFragmentPostScore : DialogFragment() {

    val TAG: String = ChallengeFragmentPostScore::class.java.simpleName
    private var challengeId = ""
    private var slotId = ""
    private var taskId = ""
    private var target = ""
    /**
     * Kept as a string, but getData parses it with toInt, so it must hold an integer or the post
     * throws NumberFormatException.
     */
    private var mScore = "0"
    private lateinit var challengePostScoreViewModel: ChallengePostScoreViewModel

    private var _binding: ChallengeFragmentBinding? = null

    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    var arenaToken = ""
    /**
     * Stays "loss" until a successful reply reports completed; onCloseClick reads it.
     */
    var winStatus = "loss"
    /**
     * A value of 1 means one re-login is still allowed after a 401; a 200 reply sets it back to 1.
     */
    var retryCount:Int = 1

    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back presses and outside touches cannot close the dialog, so it ends only through the
        // close icon or when the activity finishes.
        setCancelable(false)
        // Inflate the layout for this fragment
        _binding = ChallengeFragmentBinding.inflate(inflater, container, false)
        // The four challenge fields and mScore are restored, so after recreation the score shown
        // and posted is the one given to postScore.
        if (savedInstanceState != null) {
            try {
                challengeId = savedInstanceState.getString("challengeId") ?: ""
                slotId = savedInstanceState.getString("slotId") ?: ""
                // taskId and target fall back to "0", but challengeId and slotId fall back to "",
                // and slotId is later parsed with toInt.
                taskId = savedInstanceState.getString("taskId")?: "0"
                target = savedInstanceState.getString("target")?: "0"
                mScore = savedInstanceState.getString("mScore") ?: "0"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return binding.root
    }

    /**
     * Writes the same five keys that onCreateView reads back after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("challengeId", challengeId)
        outState.putString("slotId", slotId)
        outState.putString("taskId", taskId)
        outState.putString("target", target)
        outState.putString("mScore", mScore)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The close icon gets a listener built with 1; the play-again button later gets one built
        // with 0.
        binding.imageViewClosePortrait.setOnClickListener(ChallengeFragmentClickListener(1, this))
        binding.layoutTargetScore.text = target
        binding.layoutYourScore.text = mScore

        // Yields "" when there is no context or no stored value, and an empty token makes
        // loginOrGetData log in first.
        arenaToken = context?.let { context ->
            (getDataFromSP(
                context,
                Utils.ARENA_TOKEN_KEY,
                Utils.SPTYPE.STRING
            ) ?: "").toString()
        } ?: ""


        // Runs only while attached to an activity; the view model belongs to that activity, and
        // its repository is replaced each time the view is created.
        activity?.let {
            challengePostScoreViewModel = ViewModelProvider(it).get(ChallengePostScoreViewModel::class.java)
            challengePostScoreViewModel.challengePostScoreRepository = ChallengeScoreRepository(it)
            loginOrGetData()
        }
    }


    private fun getData() {
        activity?.let {
            val json = JSONObject()

            // slotId, taskId and mScore must all parse as integers, or building the body throws
            // before any request is sent.
            json.put("slot_id", slotId.toInt())
            json.put("task_id", taskId.toInt())
            json.put("score", mScore.toInt())

            val jsonObject: RequestBody =
                json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            Utils.log(0, TAG, "post score json body: $json")
            // Each call adds a new observer with the activity as lifecycle owner, so the 401 retry
            // path, which calls getData again, adds a second observer.
            challengePostScoreViewModel.postChallengeScore(arenaToken, challengeId, jsonObject)
                .observe(it, Observer { res ->
                    Utils.log(Log.VERBOSE, TAG, "res: $res")
                    if (res != null) {
                        // A 200 status with a null body does not count as success and falls
                        // through to the generic failure branch.
                        if (res.code() == 200 && res.body() != null) {
                            Utils.log(Log.VERBOSE, TAG, "res.code() ${res.code()}")
                            retryCount = 1
                            binding.progress.visibility = View.INVISIBLE

                            val response = res.body()
                            Utils.log(Log.VERBOSE, TAG, "t.body() $response")
                            binding.layoutBestScore.text = res.body()?.bestScore.toString()
                            if (response != null) {
                                // Crowns prizes show a count; any other currency shows a coupon
                                // card instead, and the crown row is set INVISIBLE, not GONE, so
                                // it keeps its space.
                                if (response.prize.currencyType == "Crowns") {
                                    binding.linearLayoutCoupon.visibility = View.GONE
                                    binding.linearLayoutCrown.visibility = View.VISIBLE
                                    binding.layoutCrown.text = response.prize.value.toString()
                                } else {
                                    binding.linearLayoutCrown.visibility = View.INVISIBLE
                                    binding.linearLayoutCoupon.visibility = View.VISIBLE
                                    // If loading fails or the URL is null, the coupon image shows
                                    // the light grey colour, with a 4 px corner rounding and
                                    // RGB_565 decoding.
                                    Glide.with(it).load(response.prize.currencyMetadata.image)
                                        .format(DecodeFormat.PREFER_RGB_565).fitCenter()
                                        .apply(
                                        RequestOptions().transform(RoundedCorners(4))
                                            .error(R.color.grey_light)
                                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    ).fallback(R.color.grey_light).into(binding.imageViewCoupon)
                                    binding.textViewCouponHeader.text =
                                        response.prize.currencyMetadata.sponsorer
                                    binding.textViewCouponDetail.text =
                                        response.prize.currencyMetadata.description
                                }
                                // The listener is attached in both outcomes, but the button is
                                // visible only on a loss.
                                var cardListener = ChallengeFragmentClickListener(0, this)
                                binding.buttonPlayAgain.setOnClickListener(cardListener)
                                // The cast requires the host to be GamePlayArenaActivity; any
                                // other host throws ClassCastException here.
                                if (response.completed) {
                                    winStatus = "win"
                                    (context as GamePlayArenaActivity).setResultStatus("win")
                                    binding.textViewMessage.text =
                                        String.format("CONGRATULATIONS YOU HAVE WON")
                                    binding.buttonPlayAgain.visibility = View.INVISIBLE
                                    // The reward button appears only for a completed challenge
                                    // whose prize is of type CouponCDS.
                                    if (response.prize.currencyType == "CouponCDS") {
                                        binding.buttonReward.visibility = View.VISIBLE
                                        val deepLinkingUtil = RedeemClickListener(context, 0)
                                        binding.buttonReward.setOnClickListener(deepLinkingUtil)
                                    }
                                } else {
                                    winStatus = "loss"
                                    (context as GamePlayArenaActivity).setResultStatus("loss")
                                    binding.buttonPlayAgain.visibility = View.VISIBLE
                                    binding.textViewMessage.text =
                                        String.format("ACHIEVE TARGET TO WIN")
                                }
                            }
                        } else if(res.code() == 401){
                             // For example, the first 401 raises retryCount from 1 to 2 and clears
                             // the token, so loginOrGetData logs in again. If the repeated post
                             // also returns 401, retryCount is 2, so the stored token is erased
                             // and the activity closes.
                             if(retryCount == 1){
                                 retryCount++
                                 arenaToken = ""
                                 loginOrGetData()
                             } else {
                                 Utils.putDataToSP(it, ARENA_TOKEN_KEY, "", Utils.SPTYPE.STRING)
                                 Toast.makeText(
                                     context,
                                     "Something Went Wrong!",
                                     Toast.LENGTH_SHORT
                                 ).show()
                                 activity?.finish()
                             }
                        } else {
                            // Any status other than 200 or 401 ends the screen without a retry.
                            Toast.makeText(
                                context, "Something Went Wrong!", Toast.LENGTH_SHORT
                            ).show()
                            activity?.finish()
                        }
                    } else {
                        // A null result from the repository is treated the same as a failed
                        // request.
                        Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT)
                            .show()
                        activity?.finish()
                    }
                })
        }
    }

    private fun loginOrGetData() {
        Utils.log(0, TAG, "arena token arenaToken:$arenaToken")
        // A new token is requested using the stored cookie. On success it is saved to shared
        // preferences before posting, so later screens can reuse it.
        if (arenaToken.isEmpty()) {
            context?.let {
                newArenaLogin(
                    context = it,
                    jgCookie = (getDataFromSP(it, JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                ) { status, token ->
                    run {
                        if (status == true) {
                            arenaToken = token
                            putDataToSP(it, ARENA_TOKEN_KEY, arenaToken, Utils.SPTYPE.STRING)
                            getData()
                        } else {
                            // Exceptions from the toast or from finish are caught and only
                            // printed.
                            try {
                                Toast.makeText(
                                    context,
                                    "Couldn't get score. Try later!!",
                                    Toast.LENGTH_SHORT
                                ).show()
                                activity?.finish()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }else{
            getData()
        }
    }

    /**
     * This only records the value, so it must be called before onViewCreated for the score to be
     * shown and posted.
     */
    fun postScore(score: String) {
        Utils.log(0, TAG, "--::-- postScore : $score")
        mScore = score
    }

    /**
     * These values are not checked here; slotId and taskId must later parse as integers.
     */
    fun setValues(
        mChallengeId: String,
        mSlotId: String,
        mTaskId: String,
        mTarget: String
    ) {
        challengeId = mChallengeId
        slotId = mSlotId
        taskId = mTaskId
        target = mTarget
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the activity has saved its
     * state, at the cost of the addition possibly being lost on restore; any exception is printed
     * rather than thrown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * In challenge mode the tracker gets the fragment's win status; otherwise it gets an empty
         * string. Either way, the host activity then finishes.
         */
        @JvmStatic
        fun onCloseClick(fragment: ChallengeFragmentPostScore, view: View) {
            // Report the result and close the host activity
            val gamePlayArenaActivity = fragment.context as GamePlayArenaActivity

            val winStatus = fragment.winStatus
            if (gamePlayArenaActivity.challengeMode) {
                gamePlayArenaActivity.appTracker.markGameClose(winStatus)
            } else {
                gamePlayArenaActivity.appTracker.markGameClose("")
            }
            gamePlayArenaActivity.finish()
        }
    }
}
