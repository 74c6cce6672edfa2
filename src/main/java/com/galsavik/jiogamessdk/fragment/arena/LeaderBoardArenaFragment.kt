/*
 * Shows a dialog that posts a tournament score and then lists the tournament's leaderboard page by
 * page in a RecyclerView, with a countdown to the tournament's end. The host must call setValues
 * and postScore before the view is created, because onViewCreated parses mTournamentID and mScore
 * with toInt to build the JSON body. The emission of the post-score LiveData starts
 * loginOrGetData. That method gets an arena token from shared preferences or from a fresh login,
 * and then getData fetches the page numbered pageNo. parseLeaderBoard treats the first successful
 * page specially and appends each later page, which is requested when the list is scrolled to the
 * bottom. The isFreeForApiCall flag keeps requests from overlapping, and retryCount permits one
 * re-login after a 401.
 */
package com.galsavik.jiogamessdk.fragment.arena

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import com.galsavik.jiogamessdk.FragmentLeaderboardBinding
import com.galsavik.jiogamessdk.LeaderBoardAdapter2
import com.galsavik.jiogamessdk.PostScoreViewModel
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderBoardItem
import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderboardResponse
import com.galsavik.jiogamessdk.utils.Utils

import java.sql.Date
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class LeaderBoardArenaFragment : DialogFragment() {
    private var _binding: FragmentLeaderboardBinding? = null
    /**
     * Throws if it is read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    /**
     * Taken from the first page and compared with the loaded list size by the scroll listener to
     * decide whether more pages exist.
     */
    var totalParticipants = 0
    private var leaderboardAdapter: LeaderBoardAdapter2? = null
    private lateinit var postScoreViewModel: PostScoreViewModel
    val TAG = "LeaderBoardArenaFragment"
    private var mGameName = ""
    private var mGameIcon = ""
    private var mTournamentID = ""
    /**
     * Kept as a string but parsed with toInt for the request body, so it must hold digits.
     */
    private var mScore = "0"
    /**
     * Number of the next page to request. It goes up after each 200 response before parsing, so
     * the first page is parsed while this equals 2.
     */
    private var pageNo = 1
    /**
     * Stays null until the first page arrives. The same list reference is handed to
     * LeaderBoardAdapter2 and later pages are appended to it.
     */
    private var fullLeaderBoard: ArrayList<LeaderBoardItem?>? = null
    /**
     * Cleared when a leaderboard request starts. It is set again on a 200 response or just before
     * the single 401 retry.
     */
    var isFreeForApiCall = true
    /**
     * Latest isRed flag reported by the countdown callback, read when Play Again is pressed.
     */
    private var mIsRed = false
    var arenaToken = ""
    /**
     * A value of 1 means one re-login is still allowed after a 401. A successful page resets it to
     * 1.
     */
    var retryCount = 1

    override fun getTheme() = R.style.DialogTheme

    /**
     * Commits with commitAllowingStateLoss, so showing the dialog after the host's state is saved
     * does not throw. Any other exception is printed and the dialog is simply not added.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and outside touches cannot dismiss the dialog, so it closes only through
        // Play Again or the close icon.
        isCancelable = false
        val view =
            inflater.inflate(R.layout.fragment_leaderboard, container, false)

        // Fails on a missing view with the same message generated view bindings use
        fun <T : View> findRequiredView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // All of these lookups except layout_vertical throw if the view is absent, even though
        // only some of them are passed into the binding.
        val button_playagain: Button = findRequiredView(R.id.button_playagain)
        val currentUserRank_header_portrait: LinearLayout = findRequiredView(R.id.currentUserRank_header_portrait)
        val imageView2: ImageView = findRequiredView(R.id.imageView2)
        val imageView_close_portrait: ImageView = findRequiredView(R.id.imageView_close_portrait)
        val layout_game_name_portrait: TextView = findRequiredView(R.id.layout_game_name_portrait)
        val layout_scoretext_portrait: TextView = findRequiredView(R.id.layout_scoretext_portrait)
        val layout_vertical: LinearLayout? = view.findViewById(R.id.layout_vertical)
        val layout_vertical_lb_portrait: LinearLayout = findRequiredView(R.id.layout_vertical_lb_portrait)
        val layout_your_score_portrait: TextView = findRequiredView(R.id.layout_your_score_portrait)
        val layout_yourscore: ConstraintLayout = findRequiredView(R.id.layout_yourscore)
        val lb_cardView_image_portrait: ImageView = findRequiredView(R.id.lb_cardView_image_portrait)
        val lb_cardView_portrait: CardView = findRequiredView(R.id.lb_cardView_portrait)
        val linear_lb_portrait: LinearLayout = findRequiredView(R.id.linear_lb_portrait)
        val progress: ProgressBar = findRequiredView(R.id.progress)
        val recyclerView_full_leaderboard: RecyclerView = findRequiredView(R.id.recyclerView_full_leaderboard)
        val textView_countDown: TextView = findRequiredView(R.id.textView_countDown)
        val textView_maywin_portrait: TextView = findRequiredView(R.id.textView_maywin_portrait)
        val textView_player_portrait: TextView = findRequiredView(R.id.textView_player_portrait)
        val textView_rank_portrait: TextView = findRequiredView(R.id.textView_rank_portrait)
        val textView_score_portrait: TextView = findRequiredView(R.id.textView_score_portrait)
        val tournament_lb_portrait: CardView = findRequiredView(R.id.tournament_lb_portrait)

        // The binding is built by hand from the root and the eight views the fragment actually
        // uses.
        _binding = FragmentLeaderboardBinding(
            view,
            button_playagain,
            imageView_close_portrait,
            layout_game_name_portrait,
            layout_scoretext_portrait,
            lb_cardView_image_portrait,
            progress,
            recyclerView_full_leaderboard,
            textView_countDown
        )

        if (savedInstanceState != null) {
            try {
                mGameIcon = savedInstanceState.getString("gameIcon") ?: ""
                mGameName = savedInstanceState.getString("gameName") ?: ""
                // The tournament ID falls back to "0" rather than "", so the later toInt on a
                // restored dialog still parses.
                mTournamentID = savedInstanceState.getString("tournamentID") ?: "0"
                mScore = savedInstanceState.getString("score") ?: "0"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back in onCreateView.
        outState.putString("gameName", mGameName)
        outState.putString("gameIcon", mGameIcon)
        outState.putString("tournamentID", mTournamentID)
        outState.putString("score", mScore)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = context
        if (context != null) {
            Glide.with(context).load(mGameIcon)
                .placeholder(R.color.grey_light)
                .into(binding.lbCardViewImagePortrait)
        }

        binding.imageViewClosePortrait.setOnClickListener {
            // Closing finishes the whole host activity, not just this dialog.
            activity?.finish()
        }

        // A missing stored token becomes "", which sends loginOrGetData down the login path.
        arenaToken = (context?.let {
            Utils.getDataFromSP(it, Utils.ARENA_TOKEN_KEY, Utils.SPTYPE.STRING)
        } ?: "").toString()

        binding.layoutScoretextPortrait.text = mScore
        binding.layoutGameNamePortrait.text = mGameName

        // The dialog is dismissed whether or not the limited-time warning toast is shown.
        binding.buttonPlayagain.setOnClickListener {
            if (mIsRed) {
                Toast.makeText(this.context, this.getString(R.string.limited_time_warning), Toast.LENGTH_SHORT).show()
            }
            dismiss()
        }

        val jsonBodyForPostScore = JSONObject()

        // toInt throws NumberFormatException here for a non-numeric ID or score, for example the
        // default "" ID when setValues was never called.
        jsonBodyForPostScore.put("id", mTournamentID.toInt())
        jsonBodyForPostScore.put("score", mScore.toInt())
        val jsonBodyStringForPostScore = jsonBodyForPostScore.toString()
        val mediaTypeForPostScore: MediaType = "application/json; charset=utf-8".toMediaType()
        val bodyForPostScore: RequestBody =
            jsonBodyStringForPostScore.toRequestBody(mediaTypeForPostScore)

        Utils.log(0, TAG, "post score json body: $jsonBodyForPostScore")

        activity?.let {
            // The ViewModel is scoped to the activity, so it outlives a recreated dialog. getData
            // later reads postScoreRepo from it, so getData depends on this assignment having run.
            postScoreViewModel = ViewModelProvider(it).get(PostScoreViewModel::class.java)
            postScoreViewModel.init(it)
            // The leaderboard is loaded only after the post-score call emits, whatever that result
            // is, so the first page includes this score. A restored dialog only reloads it.
            if (savedInstanceState == null) {
                postScoreViewModel.postScore(arenaToken, bodyForPostScore)
                    .observe(it) {
                        loginOrGetData()
                    }
            } else {
                loginOrGetData()
            }
        }

        binding.recyclerViewFullLeaderboard.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // State 0 is SCROLL_STATE_IDLE, and canScrollVertically(1) being false means the
                // list cannot move further down.
                if (!recyclerView.canScrollVertically(1) && newState == 0) {// when scroll reached to bottom
                    // Example: with 50 participants and 20 rows loaded, the next page is fetched,
                    // but at 49 or 50 rows no further request is made.
                    if (isFreeForApiCall && fullLeaderBoard?.size != totalParticipants && fullLeaderBoard?.size != totalParticipants - 1) {
                        loginOrGetData()
                    }
                }
            }
        })
    }

    /**
     * With no token, this logs in using the stored cookie, saves the returned token and fetches.
     * On failure it shows a toast and finishes the activity. If the fragment has no context,
     * nothing happens.
     */
    private fun loginOrGetData() {
        Utils.log(0, TAG, "arena token arenaToken:$arenaToken")
        if (arenaToken.isNullOrEmpty()) {
            val context = context
            if (context != null) {
                val jiogamesSdkCookie = Utils.getDataFromSP(context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING)
                Utils.newArenaLogin(context, (jiogamesSdkCookie ?: "").toString()) { success, token ->
                    if (success == true) {
                        arenaToken = token
                        // The token is persisted so that onViewCreated reuses it the next time
                        // without logging in again.
                        Utils.putDataToSP(context, Utils.ARENA_TOKEN_KEY, arenaToken, Utils.SPTYPE.STRING)
                        getData()
                    } else {
                        try {
                            Toast.makeText(this.context, "Couldn't load tournament", Toast.LENGTH_SHORT)
                                .show()
                            activity?.finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else {
            getData()
        }
    }

    private fun getData() {
        // A call made while a request is in flight is dropped, which stops repeated bottom-scroll
        // events from requesting the same page twice.
        if (isFreeForApiCall){
            isFreeForApiCall = false
            activity?.let { activity ->
                binding.progress.visibility = View.VISIBLE
                postScoreViewModel.postScoreRepo.getLeaderboard(
                    pageNo,
                    arenaToken,
                    mTournamentID
                )
                    .observe(activity) {
                        if (it != null) {
                            val statusCode = it.code()
                            val body = it.body()
                            if (statusCode == 200 && body != null) {
                                retryCount = 1
                                isFreeForApiCall = true
                                binding.progress.visibility = View.INVISIBLE
                                val leaderBoardArenaResponse = (body as LeaderboardResponse)
                                // pageNo is incremented before parsing, so parseLeaderBoard can
                                // detect the first page by pageNo == 2.
                                pageNo++
                                parseLeaderBoard(leaderBoardArenaResponse)
                            } else {
                                if (statusCode == 401) {
                                    // On the first 401, clearing arenaToken makes loginOrGetData
                                    // log in again and then retry getData. A second 401 wipes the
                                    // stored token and closes the activity.
                                    if (retryCount == 1) {
                                        retryCount++
                                        isFreeForApiCall = true
                                        arenaToken = ""
                                        loginOrGetData()
                                    } else {
                                        Utils.putDataToSP(activity, Utils.ARENA_TOKEN_KEY, "", Utils.SPTYPE.STRING)
                                        Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show()
                                        this.activity?.finish()
                                    }
                                } else {
                                    // Any status other than 200 or 401, and a 200 without a body,
                                    // ends the activity after a toast.
                                    Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show()
                                    this.activity?.finish()
                                }
                            }
                        } else {
                            Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show()
                            this.activity?.finish()
                        }
                    }
            }
        }
    }

    /**
     * Only stores the score. The network post happens in onViewCreated, so this must be called
     * before the view is created.
     */
    fun postScore(score: String) {
        Utils.log(0,TAG, "--::-- postScore : $score")
        mScore = score
    }

    /**
     * Stores the values read by onViewCreated. The tournament ID must be numeric because it is
     * parsed with toInt there.
     */
    fun setValues(gameName: String, gameIcon: String, tournamentID: String) {
        mGameName = gameName
        mGameIcon = gameIcon
        mTournamentID = tournamentID
    }

    private fun parseLeaderBoard(leaderBoardArenaResponse: LeaderboardResponse) {
        try {
            // The first page sets up the timers, the participant count and the adapter, while
            // later pages only append rows.
            if (pageNo == 2) {
                // Utils.currentTime is seeded from the server timestamp, in seconds, only while it
                // is still 0.
                if (Utils.currentTime == 0L) Utils.currentTime = leaderBoardArenaResponse.timestamp?.toLong() ?: 0L
                totalParticipants = leaderBoardArenaResponse.totalParticipants?.toInt() ?: 0
                // Example: a timestamp of 1000 and an endTime of 4600 give 4,600,000 − 1,000,000 =
                // 3,600,000 ms, or one hour left.
                val tInMill = Date(Utils.currentTime.toLong() * 1000).time
                val endInMill = Date((leaderBoardArenaResponse.endTime?.toInt() ?: 0).toLong() * 1000).time
                // The count-up timer is started only if Utils does not already hold one.
                if (Utils.countUpTimer == null){
                     Utils.countUpCurrentTimer(endInMill - tInMill)
                }
                // The callback passes the formatted remaining time. When isRed is true the text
                // turns red, and reaching "00h : 00m : 00s" disables and greys out Play Again.
                context?.let { context ->
                    Utils.countDownTimer(endInMill - java.util.Date(Utils.currentTime.toLong() * 1000).time) { _, value, isRed ->
                        mIsRed = isRed == true
                        if (isRed == true) {
                            binding.textViewCountDown.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.timerRed
                                )
                            )
                            binding.textViewCountDown.text = value
                            if (value == "00h : 00m : 00s") {
                                binding.buttonPlayagain.isEnabled = false
                                binding.buttonPlayagain.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.viewAll
                                    )
                                )
                            }

                        } else {
                            binding.textViewCountDown.text = value
                        }
                    }
                }
                // The first page normally finds the list null and adopts the response's list. The
                // !! throws on a null leaderBoard, which the surrounding catch absorbs.
                if (!fullLeaderBoard.isNullOrEmpty()) {
                    fullLeaderBoard?.addAll(leaderBoardArenaResponse.leaderBoard!!)
                } else {
                    fullLeaderBoard = leaderBoardArenaResponse.leaderBoard
                }
                // The adapter is created once, with the first page's selfResult. It stays null if
                // the fragment has no context at this point.
                if (leaderboardAdapter == null) {
                    leaderboardAdapter = context?.let {
                        LeaderBoardAdapter2(fullLeaderBoard,it, leaderBoardArenaResponse.selfResult)
                    }
                    binding.recyclerViewFullLeaderboard.adapter = leaderboardAdapter
                } else {
                    binding.recyclerViewFullLeaderboard.post {
                        // This notifies only for the last index, and it is posted to run after the
                        // current layout pass.
                        leaderboardAdapter?.notifyItemInserted(fullLeaderBoard?.let { it.size - 1 } ?: 0)
                    }
                }
            } else {
                // Later pages append their rows to the shared list and refresh the whole adapter.
                val arr = leaderBoardArenaResponse.leaderBoard
                if (arr != null) {
                    fullLeaderBoard?.addAll(arr)
                }
                leaderboardAdapter?.notifyDataSetChanged()
            }
            // The close icon is made visible only after a page is parsed without an exception.
            binding.imageViewClosePortrait.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
