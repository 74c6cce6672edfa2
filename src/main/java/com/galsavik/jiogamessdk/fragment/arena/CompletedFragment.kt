/*
 * Shows the completed tournaments the user took part in, with a popup that filters them by host
 * type. On view creation it reads a saved token, starts the shimmer placeholder and calls
 * loginOrGetData. That method logs in first when no token is held, then calls getTournamentList,
 * which posts a JSON body through the activity-scoped view model and observes the LiveData result.
 * A 200 response goes to parseTournamentList, which keeps the full list in
 * filterableTournamentList and fills the shared adapter. A 401 gets one retry with a fresh login;
 * any other result shows the empty state. The popup's three options filter that stored list and
 * push the result into the same adapter, with tournamentTypeClicked remembering which option is
 * marked.
 */
package com.galsavik.jiogamessdk.fragment.arena

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.galsavik.jiogamessdk.FragmentTournamentBinding
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.TournamentListAdapter2
import com.galsavik.jiogamessdk.TournamentListViewModel
import com.galsavik.jiogamessdk.TournamentRepository
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem
import com.galsavik.jiogamessdk.utils.Utils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider as ViewModelLoader

class CompletedFragment : Fragment() {

    private var _binding: FragmentTournamentBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    private lateinit var tournamentListViewModel: TournamentListViewModel
    /**
     * Created once per fragment instance and reused by parseTournamentList and all three popup
     * filters, so each of them only swaps its data and notifies it.
     */
    private val completedTournamentListAdapter = TournamentListAdapter2()
    private val TAG = "CompletedFragment"
    /**
     * Selected filter: 1 shows all, 2 shows host type "Admin", 3 shows host type "User". It starts
     * at 1 and decides which check mark the popup shows.
     */
    var tournamentTypeClicked = 1

    var selectTournamentTypePopup: PopupWindow? = null
    /**
     * An empty value means no token is held, which makes loginOrGetData run a login before
     * fetching.
     */
    var arenaToken: String = ""
    /**
     * 1 means the current token has not yet been retried after a 401. For example, a first 401
     * with value 1 sets it to 2 and logs in again; a second 401 then shows the error panel. A 200
     * response sets it back to 1.
     */
    var retryCount = 1

    /**
     * Last full list from a 200 response. The filters read from it but never replace it, so
     * switching back to "all" restores every item.
     */
    private var filterableTournamentList: List<TournamentsResponseItem> = arrayListOf()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTournamentBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Does nothing when the fragment has no activity. The view model comes from the activity's
        // provider, so every caller in that activity asking for this class gets the same instance.
        activity?.let { context ->
            tournamentListViewModel = ViewModelLoader(context).get(TournamentListViewModel::class.java)

            binding.shimmerOngoing.visibility = View.VISIBLE
            binding.shimmerOngoing.startShimmer()
            binding.constraintLayoutArenaError.visibility = View.GONE

            // A missing stored value becomes an empty string, which loginOrGetData treats as
            // having no token.
            arenaToken = (Utils.getDataFromSP(context, Utils.ARENA_TOKEN_KEY, Utils.SPTYPE.STRING) ?: "").toString()

            loginOrGetData()

            // The list stays hidden until parseTournamentList receives a non-empty list.
            binding.recyclerViewTournament.visibility = View.GONE
            binding.buttonPlayAgain.setOnClickListener(
                View.OnClickListener { view: View? ->
                    val activity: Activity? = getActivity()
                    if (activity != null) {
                        activity.finish()
                    }
                }
            )

            // Re-runs the whole login-or-fetch path, which also hides the error panel and restarts
            // the shimmer.
            binding.buttonTryAgain.setOnClickListener(View.OnClickListener { view: View? ->
                loginOrGetData()
            })

            // The popup is placed from the tapped view's on-screen position, which is handed to
            // showStatusPopup as a Point.
            binding.textViewTournamentType.setOnClickListener(View.OnClickListener { view: View? ->
                val location = IntArray(2)
                view!!.getLocationOnScreen(location)
                val point = Point()
                point.x = location[0]
                point.y = location[1]
                showStatusPopup(getContext() as Activity, point)
            })
        }

    }

    /**
     * Builds a new repository on the shared view model on every call. Each call also adds a new
     * observer to whatever LiveData getTournamentList returns.
     */
    private fun getTournamentList(token: String, tournamentListParams: RequestBody) {
        activity?.let { fragmentActivity ->
            tournamentListViewModel.tournamentListRepo = TournamentRepository(fragmentActivity)
            // Observed with the view's lifecycle as owner, so the observer goes away with this
            // fragment's view.
            val owner = viewLifecycleOwnerLiveData.value ?: return@let
            tournamentListViewModel.getTournamentList(
                token,
                tournamentListParams
            ).observe(
                owner
            ) { result ->
                result?.let { response ->
                    val code = response.code()
                    when {
                        // Only a 200 with a body counts as success, and that success resets the
                        // retry counter.
                        code == 200 && response.body() != null -> {
                            retryCount = 1
                            val list = response.body() as List<TournamentsResponseItem>
                            parseTournamentList(list)
                        }

                        // A 401 means the token was refused. The first one clears the token so
                        // loginOrGetData logs in again; the next one stops trying.
                        code == 401 -> {
                            if (retryCount == 1) {
                                retryCount += 1
                                arenaToken = ""
                                loginOrGetData()
                            } else {
                                // Also clears the stored copy, so the next launch starts with a
                                // fresh login instead of reusing the refused token.
                                arenaToken = ""
                                // stored token is no longer accepted, clear it
                                Utils.putDataToSP(
                                    fragmentActivity,
                                    Utils.ARENA_TOKEN_KEY,
                                    "",
                                    Utils.SPTYPE.STRING
                                )
                                binding.shimmerOngoing.stopShimmer()
                                binding.shimmerOngoing.visibility = View.GONE
                                binding.constraintLayoutArenaError.visibility = View.VISIBLE
                            }
                        }


                        else -> {
                            // Any other status code, or a 200 without a body, shows the "no
                            // tournaments" area and hides the play-again button.
                            try {
                                binding.llNoTournaments.visibility = View.VISIBLE
                                binding.buttonPlayAgain.visibility = View.GONE
                                binding.shimmerOngoing.stopShimmer()
                                binding.shimmerOngoing.visibility = View.GONE
                                Utils.log(1, TAG, "tournament list response !200")
                            } catch (ex: java.lang.Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                } ?: run {
                    // A null result from the LiveData is handled the same way as a failed status.
                    try {
                        binding.llNoTournaments.visibility = View.VISIBLE
                        binding.buttonPlayAgain.visibility = View.GONE
                        binding.shimmerOngoing.stopShimmer()
                        binding.shimmerOngoing.visibility = View.GONE
                        Utils.log(1, TAG, "tournament list is null")
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Shows the loading state, builds the request body
     * {"type":"COMPLETED","self_participation":true}, then either fetches directly with the held
     * token or logs in first.
     */
    private fun loginOrGetData() {
        binding.shimmerOngoing.visibility = View.VISIBLE
        binding.shimmerOngoing.startShimmer()
        binding.constraintLayoutArenaError.visibility = View.GONE

        val jsonObject = JSONObject().apply {
            put("type", "COMPLETED")
            put("self_participation", true)
        }

        val requestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // Logs only whether a token is held, never its value.
        Utils.log(0, TAG, "token arenaToken:" + if (arenaToken.isEmpty()) "" else "<redacted>")
        if (arenaToken.isEmpty()) {
            // With no context attached, nothing is requested and the shimmer keeps running.
            context?.let { context ->
                val jssCookie = Utils.getDataFromSP(context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING)
                // The cookie saved under JG_COOKIE_KEY, or an empty string if none is stored, is
                // passed to the login call.
                Utils.newArenaLogin(context, (jssCookie ?: "").toString()) { result, token ->
                    if (result == true) {
                        // The new token is kept in memory and saved before the fetch, so later
                        // calls and retries reuse it.
                        arenaToken = token
                        Utils.putDataToSP(
                            context,
                            Utils.ARENA_TOKEN_KEY,
                            arenaToken,
                            Utils.SPTYPE.STRING
                        )
                        getTournamentList(arenaToken, requestBody)
                    } else {
                        // A failed login shows the error panel, whose try-again button calls this
                        // method again.
                        try {
                            binding.shimmerOngoing.stopShimmer()
                            binding.shimmerOngoing.visibility = View.GONE
                            binding.constraintLayoutArenaError.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else {
            getTournamentList(arenaToken, requestBody)
        }
    }

    /**
     * A non-empty list fills the adapter and shows the type chooser. An empty list hides the
     * chooser and the list and shows "No Completed Tournaments".
     */
    private fun parseTournamentList(tournamentList: List<TournamentsResponseItem>) {
        if (tournamentList.isNotEmpty()) {
            // When no context is attached, this branch is skipped entirely and the shimmer is left
            // running.
            context?.let {
                // User has played tournaments
                binding.constraintLayoutTournamentTypeChooser.visibility = View.VISIBLE
                filterableTournamentList = tournamentList
                // For example, 5 items give "5+ Events".
                binding.textViewNumberOfEvents.text = String.format("%d+ Events", filterableTournamentList.size)

                // apply returns the adapter itself, so notifyDataSetChanged runs on it after both
                // setters.
                completedTournamentListAdapter.apply {
                    setTournaments(tournamentList)
                    setContext(it)
                }.notifyDataSetChanged()
                binding.recyclerViewTournament.adapter = completedTournamentListAdapter
                binding.shimmerOngoing.stopShimmer()
                binding.shimmerOngoing.visibility = View.GONE
                binding.recyclerViewTournament.visibility = View.VISIBLE
                binding.llNoTournaments.visibility = View.GONE
            }
        } else {
            // No completed tournaments to show
            binding.constraintLayoutTournamentTypeChooser.visibility = View.GONE
            binding.shimmerOngoing.stopShimmer()
            binding.shimmerOngoing.visibility = View.GONE
            binding.recyclerViewTournament.visibility = View.GONE

            binding.textViewNoTournament.text = String.format("No Completed Tournaments")
            binding.llNoTournaments.visibility = View.VISIBLE
        }

    }

    /**
     * Builds a new PopupWindow on every call and replaces the stored reference, so the option
     * handlers dismiss only the latest popup.
     */
    private fun showStatusPopup(context: Activity, p: Point) {
        // Inflate the popup menu layout

        val layoutInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val viewGroup = layoutInflater.inflate(R.layout.layout_popup_menu, null)

        // Creating the PopupWindow
        selectTournamentTypePopup = PopupWindow(context)
        selectTournamentTypePopup!!.contentView = viewGroup
        selectTournamentTypePopup?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        selectTournamentTypePopup?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        selectTournamentTypePopup?.isFocusable = true

        // Displaying the popup at the specified location, + offsets.
        selectTournamentTypePopup?.showAtLocation(
            binding.root, Gravity.NO_GRAVITY,
            p.x - 120, p.y
        )

        // Filter option buttons and their selection marks
        val buttonSelectAll =
            viewGroup.findViewById<ConstraintLayout>(R.id.buttonSelectAll)
        val buttonSelectSystem =
            viewGroup.findViewById<ConstraintLayout>(R.id.buttonSelectSystem)
        val buttonSelectPrivate =
            viewGroup.findViewById<ConstraintLayout>(R.id.buttonSelectPrivate)
        val imageViewMarkSelectAll = viewGroup.findViewById<ImageView>(R.id.imageViewMarkSelectAll)
        val imageViewMarkSystem = viewGroup.findViewById<ImageView>(R.id.imageViewMarkSystem)
        val imageViewMarkPrivate = viewGroup.findViewById<ImageView>(R.id.imageViewMarkPrivate)

        // Only values 1 to 3 are handled; any other value leaves the marks as the layout defines
        // them.
        when (tournamentTypeClicked) {
            1 -> {
                imageViewMarkSelectAll.visibility = View.VISIBLE
                imageViewMarkSystem.visibility = View.GONE
                imageViewMarkPrivate.visibility = View.GONE
            }

            2 -> {
                imageViewMarkSelectAll.visibility = View.GONE
                imageViewMarkSystem.visibility = View.VISIBLE
                imageViewMarkPrivate.visibility = View.GONE
            }

            3 -> {
                imageViewMarkSelectAll.visibility = View.GONE
                imageViewMarkSystem.visibility = View.GONE
                imageViewMarkPrivate.visibility = View.VISIBLE
            }
        }

        // Each option is wired only if its view exists in the inflated layout.
        if (buttonSelectAll != null) {
            // Restores the full stored list; an empty list shows the "no tournaments" text.
            buttonSelectAll.setOnClickListener(View.OnClickListener { view: View? ->
                tournamentTypeClicked = 1
                binding.llNoTournaments.visibility = View.GONE
                if (filterableTournamentList.isEmpty()) {
                    binding.textViewNoTournament.text = String.format("No Completed Tournaments")
                    binding.llNoTournaments.visibility = View.VISIBLE
                }
                binding.textViewNumberOfEvents.text = String.format("%d+ Events", filterableTournamentList.size)
                val temp = filterableTournamentList
                completedTournamentListAdapter.apply {
                    setTournaments(temp)
                    // The context here is the Activity passed into this method.
                    setContext(context)
                }.notifyDataSetChanged()
                selectTournamentTypePopup?.dismiss()
            })
        }

        if (buttonSelectSystem != null) {
            buttonSelectSystem.setOnClickListener(View.OnClickListener { view: View? ->
                tournamentTypeClicked = 2
                binding.llNoTournaments.visibility = View.GONE
                // Keeps items whose hostType is exactly "Admin", compared case-sensitively, and
                // keeps them in their original order.
                val temp = ArrayList<TournamentsResponseItem>()
                for (i in filterableTournamentList.indices) {
                    if (filterableTournamentList[i].hostType == "Admin") {
                        temp.add(filterableTournamentList[i])
                    }
                }
                if (temp.size == 0) {
                    binding.textViewNoTournament.text = String.format("No Completed Tournaments")
                    binding.llNoTournaments.visibility = View.VISIBLE
                }
                // The count reflects the filtered list. For example, 3 "Admin" items out of 7 give
                // "3+ Events".
                binding.textViewNumberOfEvents.text = String.format("%d+ Events", temp.size)
                completedTournamentListAdapter.apply {
                    setTournaments(temp)
                    setContext(context)
                }.notifyDataSetChanged()
                selectTournamentTypePopup?.dismiss()
            })
        }

        if (buttonSelectPrivate != null) {
            buttonSelectPrivate.setOnClickListener(View.OnClickListener { view: View? ->
                tournamentTypeClicked = 3
                binding.llNoTournaments.visibility = View.GONE
                // Same filtering as the previous option, but keeping items whose hostType is
                // exactly "User".
                val temp = ArrayList<TournamentsResponseItem>()
                for (i in filterableTournamentList.indices) {
                    if (filterableTournamentList[i].hostType == "User") {
                        temp.add(filterableTournamentList[i])
                    }
                }
                if (temp.size == 0) {
                    binding.textViewNoTournament.text = String.format("No Completed Tournaments")
                    binding.llNoTournaments.visibility = View.VISIBLE
                }
                binding.textViewNumberOfEvents.text = String.format("%d+ Events", temp.size)
                completedTournamentListAdapter.apply {
                    setTournaments(temp)
                    setContext(context)
                }.notifyDataSetChanged()
                // Dismisses the popup after the adapter has been updated.
                selectTournamentTypePopup?.dismiss()
            })
        }
    }
}
