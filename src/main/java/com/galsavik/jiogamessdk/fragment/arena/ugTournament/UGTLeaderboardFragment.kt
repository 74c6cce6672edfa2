/*
 * Shows a tournament leaderboard one page at a time, with the player's own result in a separate
 * header row. setValue supplies the tournament id and enrolment state; each onResume then resets
 * paging and, if enrolled, gets an arena token through loginOrGetData before getData requests a
 * page from RepositoryViewModel. Each page goes through renderUI, which adds its rows to
 * fullLeaderBoard and updates LeaderBoardAdapter. Scrolling to the bottom asks for the next page,
 * and isFreeForApiCall keeps page requests from overlapping. A 401 response clears the token and
 * allows one new login before giving up with a toast.
 */
package com.galsavik.jiogamessdk.fragment.arena.ugTournament

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.RepositoryViewModel
import com.galsavik.jiogamessdk.LeaderBoardAdapter
import com.galsavik.jiogamessdk.UgtLeaderboardBinding
import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderBoardItem
import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderboardResponse
import com.galsavik.jiogamessdk.model.arena.leaderboard.SelfResult
import com.galsavik.jiogamessdk.model.arena.ugTournament.UGTDetailResponse
import com.galsavik.jiogamessdk.utils.Utils

import retrofit2.Response

class UGTLeaderboardFragment : Fragment() {
    private var _binding: UgtLeaderboardBinding? = null
    /**
     * Non-null access to _binding, which throws a NullPointerException if read before onCreateView
     * has set _binding.
     */
    private val binding get() = _binding!!
    private val TAG = "UGTLeaderboardFragment"
    private lateinit var ugtDetailsViewModel: RepositoryViewModel
    /**
     * Rows from every page loaded since the last resume, or null until the first page arrives; the
     * first page's own list object becomes this list.
     */
    private var fullLeaderBoard: ArrayList<LeaderBoardItem?>? = null
    private lateinit var ugtDetailResponse: UGTDetailResponse
    /**
     * Next page to request; it is reset to 1 on resume and raised only after a 200 response with a
     * body, so renderUI sees 2 while handling the first page.
     */
    private var pageNo = 1
    var isFreeForApiCall = true
    private var tournamentId: String = ""
    /**
     * Token sent with each page request; a 401 empties it, and loginOrGetData refills it from
     * shared preferences or a new login.
     */
    var arenaToken: String = ""
    /**
     * While this is 1, a 401 may still start one new login; each successful page sets it back to
     * 1.
     */
    var retryCount = 1
    var totalParticipants = 0
    private lateinit var selfResult: SelfResult
    internal var isEnrolled = false
    /**
     * Set on every resume so that the next first page rebinds an existing adapter to the rebuilt
     * list.
     */
    private var shouldRefresh = false
    private var leaderboardAdapter: LeaderBoardAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout and make sure every view it must hold is present
        val view = inflater.inflate(R.layout.fragment_ugt_leaderboard, container, false)
        // The loop below throws a NullPointerException naming any ID that is absent, before the
        // casts further down run; only some of these views are passed into the binding.
        val requiredIds = intArrayOf(
            R.id.currentUserRank_header_portrait,
            R.id.imageView_self_crown,
            R.id.imageView_self_info,
            R.id.linearLayout_lotte,
            R.id.linearLayout_self,
            R.id.linearLayout_self_coupon,
            R.id.linearLayout_self_crown,
            R.id.lottieAnimation_error,
            R.id.progressbar_leaderboard,
            R.id.recyclerView_leadeboard,
            R.id.textViewItem_self_crown,
            R.id.textView_player_portrait,
            R.id.textView_rank_portrait,
            R.id.textView_score_portrait,
            R.id.textView_self_name,
            R.id.textView_self_rank,
            R.id.textView_self_score,
            R.id.view_self_c1
        )
        for (id in requiredIds) {
            if (view.findViewById<View>(id) == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }
        // The inflated root is cast to LinearLayout, so the layout's root element must be one or
        // this throws a ClassCastException.
        _binding = UgtLeaderboardBinding(
            view as LinearLayout,
            view.findViewById(R.id.linearLayout_lotte) as LinearLayout,
            view.findViewById(R.id.linearLayout_self) as LinearLayout,
            view.findViewById(R.id.progressbar_leaderboard) as ProgressBar,
            view.findViewById(R.id.recyclerView_leadeboard) as RecyclerView,
            view.findViewById(R.id.textView_self_name) as TextView,
            view.findViewById(R.id.textView_self_rank) as TextView,
            view.findViewById(R.id.textView_self_score) as TextView
        )
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Both stay hidden until renderUI shows the list again; the self row comes back only if a
        // first page carries a selfResult.
        binding.recyclerViewLeaderboard.visibility = View.INVISIBLE
        binding.linearLayoutSelf.visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        pageNo = 1
        shouldRefresh = true
        // The list is cleared in place, so an adapter that already holds it sees the empty list
        // until new rows arrive.
        fullLeaderBoard?.clear()
        Utils.log(0, TAG, "60onResume: $isEnrolled")
        // Without enrolment no request is made and only the placeholder layout is shown.
        if (!isEnrolled) {
            binding.progressbarLeaderboard.visibility = View.INVISIBLE
            binding.linearLayoutLotte.visibility = View.VISIBLE
        } else {
            loginOrGetData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to this fragment and is given a context before any request goes
        // through it.
        ugtDetailsViewModel = ViewModelProvider(this).get(RepositoryViewModel::class.java)
        context?.let { ugtDetailsViewModel.init(it) }
        Utils.log(1, TAG, "UGT tournament Id: " + tournamentId)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL;
        binding.recyclerViewLeaderboard.layoutManager = layoutManager
        binding.recyclerViewLeaderboard.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false once the list can't scroll further down, so a
                // page is requested only when scrolling stops at the bottom and no request is
                // running.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && isFreeForApiCall) {
                    // One less than totalParticipants also counts as complete because the player's
                    // own row is removed; with 50 participants, a list of 49 asks for nothing
                    // more, and a null list always passes this check.
                    if (fullLeaderBoard?.size != totalParticipants && fullLeaderBoard?.size != totalParticipants - 1) {
                        getData(arenaToken)
                    }
                }
            }
        })
    }

    /**
     * Must run before onResume, or tournamentId stays empty and isEnrolled stays false.
     */
    fun setValue(mUGTDetailResponse: UGTDetailResponse) {
        ugtDetailResponse = mUGTDetailResponse
        tournamentId = mUGTDetailResponse.id.toString()
        isEnrolled = ugtDetailResponse.enrolled
    } //End of SetValue

    /**
     * Only marks the player as enrolled; loading starts at the next onResume.
     */
    fun isEnrolled() {
        Utils.log(0, TAG, "71onResume: $isEnrolled")
        isEnrolled = true
        Utils.log(0, TAG, "73onResume: $isEnrolled")
    }

    private fun getData(arenaToken: String) {
        // Calls made while a request is pending are ignored.
        if (isFreeForApiCall) {
            binding.progressbarLeaderboard.visibility = View.VISIBLE
            isFreeForApiCall = false
            val ac = activity
            if (ac != null) {
                // Each call creates a new LiveData and observes it with the view's lifecycle as
                // owner, so the observer is removed with this fragment's view; isFreeForApiCall is
                // the only guard against overlapping page requests.
                ugtDetailsViewModel.getLeaderboard(pageNo, arenaToken, tournamentId).observe(viewLifecycleOwner) { resp ->
                    // The flag is cleared again once a response has been handled, so a later
                    // request, including the retry after a first 401, can still be made.
                    isFreeForApiCall = true
                    if (resp != null) {
                        val httpResponse: Response<LeaderboardResponse> = resp as Response<LeaderboardResponse>
                        val responseCode = httpResponse.raw().code
                        val data = httpResponse.body()
                        // Only a 200 response with a body moves pageNo forward, so a failed page
                        // is asked for again on the next scroll.
                        if (responseCode == 200 && data != null) {
                            retryCount = 1
                            pageNo += 1
                            renderUI(data)
                        } else if (responseCode == 401) {
                            this.arenaToken = ""
                            // Only the first 401 since the last successful page starts a new
                            // login.
                            if (retryCount == 1) {
                                retryCount += 1
                                loginOrGetData()
                            } else {
                                // A second 401 in a row also empties the stored token, so the next
                                // attempt has to log in again.
                                context?.let { Utils.putDataToSP(it, Utils.ARENA_TOKEN_KEY, "", Utils.SPTYPE.STRING) };
                                Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // A null response is handled like any other failure, and pageNo stays
                        // unchanged.
                        Utils.log(1, TAG, "UGT leaderBoard error on page $pageNo")
                        Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun loginOrGetData() {
        // A missing context or a missing stored value both give an empty token.
        arenaToken = (context?.let { Utils.getDataFromSP(it, Utils.ARENA_TOKEN_KEY, Utils.SPTYPE.STRING) } ?: "")
                .toString()
        // Only whether a token is stored is logged, never the token itself
        Utils.log(0, TAG, "token arenaToken:" + (if (arenaToken.isEmpty()) "empty" else "present"))
        // An empty token means a login with the stored cookie; its callback stores the new token
        // and then requests the page.
        if (arenaToken.isEmpty()) {
            context?.let { context ->
                Utils.newArenaLogin(context, (Utils.getDataFromSP(context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "").toString()) { isLogged, token ->
                    if (isLogged == true) {
                        arenaToken = token
                        this@UGTLeaderboardFragment.context?.let { Utils.putDataToSP(it, Utils.ARENA_TOKEN_KEY, arenaToken, Utils.SPTYPE.STRING) }
                        getData(arenaToken)
                    } else {
                        try {
                            Utils.putDataToSP(context, Utils.ARENA_TOKEN_KEY, "", Utils.SPTYPE.STRING);
                            context?.let { it1 -> Utils.putDataToSP(it1, Utils.ARENA_TOKEN_KEY, "", Utils.SPTYPE.STRING) };
                            Toast.makeText(this@UGTLeaderboardFragment.context,
                                "Something went wrong! Please try later!",
                                Toast.LENGTH_SHORT).show();
                        } catch (ex: Exception) {
                            ex.printStackTrace();
                        }
                    }
                }

            }
        } else {
            // A stored token is used directly; if it has expired, the 401 branch in getData
            // handles it.
            getData(arenaToken)
        }
    }

    /**
     * Announces one new row at the last index, e.g. index 19 for a list of 20, or index 0 when the
     * list is null.
     */
    fun refreshLeaderboard() {
        leaderboardAdapter?.notifyItemInserted(fullLeaderBoard?.size?.minus(1) ?: 0)
    }

    /**
     * Runs after pageNo has been raised, so pageNo 2 marks the first page after a reset and any
     * other value marks a later page.
     */
    private fun renderUI(data: LeaderboardResponse) {
        Utils.log(0, "TAG", "leaderboard pageNo: " + pageNo);
        if (pageNo == 2) {
            // A missing total becomes 0, and the scroll check in onViewCreated then keeps
            // requesting pages.
            totalParticipants = data.totalParticipants ?: 0;
            Utils.log(0, "TAG", "leaderboard totalParticipants: " + totalParticipants);

            if (data.selfResult != null) {
                this.selfResult = data.selfResult
                binding.linearLayoutLotte.visibility = View.GONE

                binding.linearLayoutSelf.visibility = View.VISIBLE
                binding.textViewSelfRank.text = selfResult.rank.toString()
                binding.textViewSelfScore.text = selfResult.score.toString()
                binding.textViewSelfName.text = selfResult.player.toString()
            } else {
                binding.linearLayoutSelf.visibility = View.GONE
            }
            // The first page starts the list, later ones are appended to it
            if (fullLeaderBoard == null || fullLeaderBoard?.isEmpty() == true) fullLeaderBoard = data.leaderBoard
            else {
                data.leaderBoard?.let { fullLeaderBoard?.addAll(it) }
            }
            // Remove the self item if it is in the list
            val leaderBoardItem = fullLeaderBoard?.find { it?.rank == data.selfResult?.rank }
            // Rows are matched by rank, so only the first row with the player's rank is removed;
            // with no selfResult, a row whose rank is null would match instead.
            leaderBoardItem?.let { fullLeaderBoard?.remove(it) }
            val leaderboardAdapterLocal = leaderboardAdapter
            // After a resume the existing adapter is given the rebuilt list and redrawn in full.
            if (shouldRefresh && leaderboardAdapterLocal != null) {
                shouldRefresh = false
                leaderboardAdapterLocal.setItems(fullLeaderBoard)
                binding.recyclerViewLeaderboard.adapter = leaderboardAdapterLocal
                leaderboardAdapterLocal.notifyDataSetChanged()
            } else if (leaderboardAdapter == null) {
                context?.let {
                    leaderboardAdapter = LeaderBoardAdapter(it, true)
                    leaderboardAdapter?.setItems(fullLeaderBoard)
                    binding.recyclerViewLeaderboard.adapter = leaderboardAdapter
                    leaderboardAdapter?.notifyDataSetChanged()
                }
            } else {
                // With an adapter but no pending refresh, the last row is announced as inserted
                // after the RecyclerView's next layout pass.
                binding.recyclerViewLeaderboard.post { refreshLeaderboard() }
            }
        } else {
            // Later pages are appended to the existing list; if fullLeaderBoard is still null,
            // their rows are dropped.
            if (data.leaderBoard != null) {
                data.leaderBoard?.let { fullLeaderBoard?.addAll(it) }
            }
            // Remove the self item if it is in the list
            val leaderBoardItem = fullLeaderBoard?.find { it?.rank == data.selfResult?.rank }
            leaderBoardItem?.let { fullLeaderBoard?.remove(it) }
            // Later pages redraw the whole list rather than announcing single inserts.
            leaderboardAdapter?.notifyDataSetChanged()
        }
        // The progress bar is hidden and the list shown only after a successful page; failure
        // paths leave the progress bar visible.
        binding.progressbarLeaderboard.visibility = View.INVISIBLE
        binding.recyclerViewLeaderboard.visibility = View.VISIBLE
    }
}
