/*
 * Shows a bottom sheet that, before a paid tournament starts, compares the player's stored crown
 * balance with the entry fee and offers either a way to earn crowns or a PLAY NOW button. The host
 * must call setValues first, because it supplies the context, bearer token and game details that
 * view setup, icon loading and the join request all read. Joining posts to the arena API. Only an
 * HTTP 200 reply records the enrollment, opens gameplay and deducts the fee from the local
 * balance, which is also saved to shared preferences.
 */
package com.galsavik.jiogamessdk.fragment.arena

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.galsavik.jiogamessdk.AnalyticsTracker as AppTracker
import com.galsavik.jiogamessdk.DialogArenaWarningBinding
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.activity.arena.ugTournament.UGTDetailsActivity
import com.galsavik.jiogamessdk.api.RetrofitClient
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ArenaWarningBSFragment : BottomSheetDialogFragment() {

    /**
     * Holds the view binding created in onCreateView; the binding getter throws if it is read
     * before inflation.
     */
    private var _binding: DialogArenaWarningBinding? = null

    private val binding get() = _binding!!
    var hostContext: Context? = null
    var fees = 0
    var orientation = 0
    private var arenaToken = ""
    var tournamentID = ""
    var gamePlayUrl = ""
    var gameName = ""
    var gameIcon = ""
    var gameID = ""
    var rewards = ""
    var challengeType = ""
    private var clipboardManager: ClipboardManager? = null
    private var gameIconUrl: String = ""
    /**
     * Once the dialog is shown, clears the background of the sheet's parent container so that only
     * the inflated layout's own background is visible.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // SET BACKGROUND TRANSPARENT
        dialog.setOnShowListener { di ->
            val parent = view?.parent as ViewGroup
            parent.background = ColorDrawable(Color.TRANSPARENT)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogArenaWarningBinding.inflate(inflater, container, false)

        try {
            // Lets the sheet resize when the keyboard opens; if the window call throws, the error
            // is only logged and the view is still returned.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } catch (ex: Exception) {
            Utils.log(
                1, "JoinTournamentBSFragment", "soft input adjust resize ex"
            )
        }

        return binding.root
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        clipboardManager = hostContext?.getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager?
        loadImageViewGameIcon(gameIcon)

        // The two checks are complementary, so exactly one button setup applies: balance 10 with
        // fees 20 shows EARN CROWNS, while balance 20 with fees 20 shows PLAY NOW.
        if (Utils.currencyValue < fees) {
            binding.textViewStandAlone.text = "Uhh! You don\u2019t have enough crowns to play!"
            binding.standAloneButton.text = "EARN CROWNS"
            binding.standAloneButton.setOnClickListener {
                // Without a host context the navigation is skipped, but the sheet still closes.
                hostContext?.let { context ->
                    Navigation.toPelvoRix(context)
                }
                dismiss()
            }
        }
        if (Utils.currencyValue >= fees) {
            val stringBuilder = "You are about to pay $fees crowns to unlock the fun"
            binding.textViewStandAlone.text = stringBuilder
            binding.standAloneButton.text = "PLAY NOW"
            binding.standAloneButton.setOnClickListener {
                // The request is only enqueued here and the sheet is dismissed before any reply,
                // so the callback works through the host context rather than this sheet's views.
                joinPaidTournament()
                dismiss()
            }
        }
    }

    /**
     * Sends the join request with the stored token as a Bearer header, plus the tournament ID and
     * Utils.storeFront; nothing is sent when hostContext is null, and in that case the tracker is
     * null too.
     */
    private fun joinPaidTournament() {
        val appTracker = hostContext?.let { AppTracker.getInstance(it) }
        hostContext?.let {
            RetrofitClient(it).getArenaInstance().joinTournament(
                "Bearer $arenaToken", tournamentID, Utils.storeFront
            ).enqueue(object : Callback<JsonObject?> {
                // Network or conversion failures show the same toast as a non-200 reply.
                override fun onFailure(
                    call: Call<JsonObject?>, t: Throwable
                ) {
                    Toast.makeText(
                        hostContext, "Tournament couldn't be joined. Please try later.",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onResponse(
                    call: Call<JsonObject?>,
                    response: Response<JsonObject?>
                ) {
                    // Only status 200 counts as joined; any other code, including other 2xx codes,
                    // shows the failure toast.
                    if (response.code() == 200) {
                        appTracker?.markTourEnroll(gameID, gameName, tournamentID)
                        (it as? UGTDetailsActivity)?.enrolled = true
                        Navigation.toArenaGamePlay(
                            it,
                            tournamentID,
                            gameID,
                            gamePlayUrl,
                            orientation,
                            gameName = gameName,
                            gameIcon = gameIcon,
                            rewards = rewards,
                            challengeType = challengeType
                        )
                        // Deducts the fee locally and persists it: a balance of 50 with fees 20
                        // becomes 30, both in memory and under JG_CURRENCY_VALUE_KEY. Free
                        // tournaments skip the write.
                        if (fees != 0) {
                            Utils.currencyValue = Utils.currencyValue - fees
                            Utils.putDataToSP(
                                it,
                                Utils.JG_CURRENCY_VALUE_KEY,
                                Utils.currencyValue,
                                Utils.SPTYPE.INTEGER
                            )
                        }
                    } else {
                        Toast.makeText(
                            hostContext, "Tournament couldn't be joined. Please try later.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        }
    }

    /**
     * Loads the game icon URL into the avatar view, cropped to a circle, with default_user shown
     * while loading and on failure.
     */
    private fun loadImageViewGameIcon(imageUrl: String) {
        hostContext?.let {
            com.bumptech.glide.Glide.with(it).load(imageUrl).centerCrop()
                .listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                    // Returning false from both listener methods leaves Glide to set the error
                    // drawable or the loaded image itself, so the listener only logs.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: com.bumptech.glide.request.target.Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        Utils.log(
                            0, "ProfileAvatarAdapter.kt",
                            "ImageLoading Glide Error : $e"
                        )
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: com.bumptech.glide.request.target.Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        Utils.log(1, "ProfileAvatarAdapter.kt", "ImageLoading successfully.")
                        return false
                    }
                }).apply(com.bumptech.glide.request.RequestOptions().circleCrop())
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .into(binding.imageViewMainAvatar)
        }
    }

    /**
     * Stores everything the sheet needs before it is shown; the hostContext set here gates the
     * clipboard lookup, icon loading, navigation and the join request.
     */
    fun setValues(
        mArenaToken: String,
        mContext: Context,
        mTournamentID: String,
        mGamePlayUrl: String,
        orientation: Int,
        mGameName: String,
        mGameIcon: String,
        mGameID: String,
        mRewards: String,
        fees: Int,
        mChallengeType: String
    ) {
        arenaToken = mArenaToken
        hostContext = mContext
        tournamentID = mTournamentID
        gamePlayUrl = mGamePlayUrl
        this.orientation = orientation
        gameName = mGameName
        gameIcon = mGameIcon
        gameID = mGameID
        rewards = mRewards
        this.fees = fees
        challengeType = mChallengeType
    }
}
