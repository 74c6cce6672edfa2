/*
 * Loads the live tournaments the user takes part in and shows them in a list that can be filtered
 * by host type through a popup menu. On view creation, loginOrGetData builds the request body and
 * reads the stored arena token, logging in with the stored cookie first when the token is empty.
 * getTournamentList then observes the view model's response. A 200 goes to parseTournamentList,
 * which fills the adapter and filterableTournamentList, while a 401 clears the token and retries
 * once. The popup filters read filterableTournamentList and tournamentTypeClicked, and retryCount
 * is shared between the response handler and the login flow.
 */
package com.galsavik.jiogamessdk.fragment.arena

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.TournamentListViewModel
import com.galsavik.jiogamessdk.TournamentRepository
import com.galsavik.jiogamessdk.FragmentTournamentBinding
import com.galsavik.jiogamessdk.OnGoingTournamentAdapter
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem
import com.galsavik.jiogamessdk.utils.Utils

import androidx.lifecycle.ViewModelProvider as ViewModelResolver

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class OnGoingFragment : Fragment() {
    private var _binding: FragmentTournamentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span the null assertion
     * throws, so asynchronous callbacks below wrap their view updates in try/catch.
     */
    private val binding get() = _binding!!
    private lateinit var tournamentListViewModel: TournamentListViewModel
    /**
     * Last non-empty list from parseTournamentList and the source for every popup filter; it stays
     * empty until the first non-empty response and is not cleared by an empty one.
     */
    private var filterableTournamentList: List<TournamentsResponseItem> = listOf()
    private val TAG = "OnGoingFragment"
    private val onGoingAdapter = OnGoingTournamentAdapter()
    var selectTournamentTypePopup: PopupWindow? = null
    /**
     * 1 means all, 2 means hostType "Admin" and 3 means hostType "User"; it is changed only by
     * popup clicks and picks which checkmark the popup shows.
     */
    var tournamentTypeClicked = 1
    var arenaToken: String = ""
    /**
     * 1 means a 401 may still trigger one re-login; it becomes 2 after that retry and goes back to
     * 1 on any 200.
     */
    var retryCount = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTournamentBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model outlives view recreation while the fragment
        // lives.
        tournamentListViewModel = ViewModelResolver(this).get(TournamentListViewModel::class.java)
        loginOrGetData()
        binding.recyclerViewTournament.visibility = View.GONE
        // Finishes the host activity rather than reloading.
        binding.buttonPlayAgain.setOnClickListener {
            this.activity?.finish()
        }
        binding.buttonTryAgain.setOnClickListener {
            loginOrGetData()
        }
        binding.textViewTournamentType.setOnClickListener {
            // Screen coordinates of the tapped label become the popup's origin.
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            // Initialize a new Point instance
            val point = Point()
            point.x = location[0]
            point.y = location[1]
            // Show the ListPopup
            showStatusPopup(context as Activity, point)
        }
    }

    /**
     * Shows the filter popup at the tapped point with a checkmark on the current filter. Each
     * option rebuilds the visible list from filterableTournamentList, updates the event count and
     * the empty message, hands the list to the adapter and dismisses the popup.
     */
    @SuppressLint("MissingInflatedId")
    private fun showStatusPopup(activity: Activity, p: Point) {
        // Inflate the popup menu layout
        val layoutInflater: LayoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, so the popup's size is set explicitly below instead of coming
        // from layout params.
        val layout: View = layoutInflater.inflate(R.layout.layout_popup_menu, null)

        // Creating the PopupWindow
        selectTournamentTypePopup = PopupWindow(activity)
        selectTournamentTypePopup!!.contentView = layout
        selectTournamentTypePopup!!.width = LinearLayout.LayoutParams.WRAP_CONTENT
        selectTournamentTypePopup!!.height = LinearLayout.LayoutParams.WRAP_CONTENT
        // Lets the popup take focus so it receives key events such as back.
        selectTournamentTypePopup!!.isFocusable = true

        // Some offset to align the popup a bit to the left, relative to button's position.
        val OFFSET_X = -120
        val OFFSET_Y = 0
        // NO_GRAVITY places it at absolute screen coordinates; for a label at x=500, y=300 the
        // popup's top-left is at 380, 300.
        selectTournamentTypePopup!!.showAtLocation(binding.root, Gravity.NO_GRAVITY, (p.x + OFFSET_X), p.y + OFFSET_Y)

        // The option containers are nullable, so a missing one just gets no listener, but the
        // checkmark views are non-null types and a missing id would throw here.
        val buttonSelectAll: ConstraintLayout? = layout.findViewById(R.id.buttonSelectAll)
        val buttonSelectSystem: ConstraintLayout? = layout.findViewById(R.id.buttonSelectSystem)
        val buttonSelectPrivate: ConstraintLayout? = layout.findViewById(R.id.buttonSelectPrivate)
        val imageViewMarkSelectAll: ImageView = layout.findViewById(R.id.imageViewMarkSelectAll)
        val imageViewMarkSystem: ImageView = layout.findViewById(R.id.imageViewMarkSystem)
        val imageViewMarkPrivate: ImageView = layout.findViewById(R.id.imageViewMarkPrivate)
        // A value outside 1 to 3 leaves each checkmark as inflated.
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
        buttonSelectAll?.setOnClickListener {
            tournamentTypeClicked = 1
            binding.llNoTournaments.visibility = View.GONE
            // The empty message appears, yet the count below is still written, for example "0+
            // Events".
            if (filterableTournamentList.isEmpty()) {
                binding.textViewNoTournament.text = String.format("No Ongoing Tournaments")
                binding.llNoTournaments.visibility = View.VISIBLE
            }
            binding.textViewNumberOfEvents.text =
                String.format("%d+ Events", filterableTournamentList.size)
            // Passes the same list reference to the adapter, with no copy.
            val popularTournaments =
                filterableTournamentList
            onGoingAdapter.context = activity
            onGoingAdapter.tournaments = popularTournaments
            onGoingAdapter.notifyDataSetChanged()
            selectTournamentTypePopup?.dismiss()
        }
        buttonSelectSystem?.setOnClickListener {
            tournamentTypeClicked = 2
            binding.llNoTournaments.visibility = View.GONE
            // A fresh list on each click, built by case-sensitive exact matching, so items whose
            // hostType is neither "Admin" nor "User" appear only under the all filter.
            val tournamentList: ArrayList<TournamentsResponseItem> = arrayListOf()
            filterableTournamentList.forEach { item ->
                if (item.hostType == "Admin") {
                    tournamentList.add(item)
                }
            }
            if (tournamentList.size==0) {
                binding.textViewNoTournament.text = String.format("No Ongoing Tournaments")
                binding.llNoTournaments.visibility = View.VISIBLE
            }
            binding.textViewNumberOfEvents.text =
                String.format("%d+ Events", tournamentList.size)
            onGoingAdapter.context = activity
            onGoingAdapter.tournaments = tournamentList
            onGoingAdapter.notifyDataSetChanged()
            selectTournamentTypePopup?.dismiss()
        }
        buttonSelectPrivate?.setOnClickListener {
            tournamentTypeClicked = 3
            binding.llNoTournaments.visibility = View.GONE
            // Same filtering as the system option, keeping only hostType "User".
            val tournamentList: ArrayList<TournamentsResponseItem> = arrayListOf()
            filterableTournamentList.forEach { item ->
                if (item.hostType == "User") {
                    tournamentList.add(item)
                }
            }
            if (tournamentList.size==0) {
                binding.textViewNoTournament.text = String.format("No Ongoing Tournaments")
                binding.llNoTournaments.visibility = View.VISIBLE
            }
            binding.textViewNumberOfEvents.text =
                String.format("%d+ Events", tournamentList.size)
            onGoingAdapter.context = activity
            onGoingAdapter.tournaments = tournamentList
            onGoingAdapter.notifyDataSetChanged()
            selectTournamentTypePopup?.dismiss()
        }
    }

    /**
     * Fetches the tournament list with the given token and routes the response. A successful body
     * is parsed, a 401 triggers at most one token reset and re-login, and anything else shows the
     * no-tournaments panel.
     */
    private fun getTournamentList(token: String, body: RequestBody) {
        context?.let {
            // A new repository built from the current context replaces the old one on each call;
            // this is skipped when detached.
            tournamentListViewModel.tournamentListRepo = TournamentRepository(it)
        }
        // Observes only while attached and with a view, since viewLifecycleOwner throws when there
        // is no view.
        activity?.takeIf { view != null }?.let {
            tournamentListViewModel.getTournamentList(token, body)
                .observe(viewLifecycleOwner) { response ->
                    if (response != null) {
                        if (response.code() == 200 && response.body() != null) {
                            // Resets the retry budget so a later expired token again gets one
                            // re-login.
                            retryCount = 1
                            // Unchecked cast of the body to the item list.
                            parseTournamentList(response.body() as List<TournamentsResponseItem>)
                        } else if (response.code() == 401) {
                            // On the first 401 the token is cleared so loginOrGetData logs in
                            // again with the cookie. For example, 401 moves retryCount from 1 to 2
                            // and re-logs in, a second 401 shows the error panel, and a 200 at any
                            // point resets it to 1.
                            if (retryCount == 1) {
                                retryCount++
                                Utils.putDataToSP(
                                    it,
                                    Utils.ARENA_TOKEN_KEY,
                                    "",
                                    Utils.SPTYPE.STRING
                                )
                                loginOrGetData()
                            } else {
                                Utils.putDataToSP(
                                    it,
                                    Utils.ARENA_TOKEN_KEY,
                                    "",
                                    Utils.SPTYPE.STRING
                                )
                                // The error panel's try-again button calls loginOrGetData, which
                                // resets this panel.
                                binding.constraintLayoutArenaError.visibility = View.VISIBLE
                            }

                        } else {
                            // Any other code, or a 200 with no body, ends in the same panel as a
                            // null response; the play-again button is hidden and the message text
                            // is left as it was.
                            try {
                                binding.llNoTournaments.visibility = View.VISIBLE
                                binding.buttonPlayAgain.visibility = View.GONE
                                binding.shimmerOngoing.stopShimmer()
                                binding.shimmerOngoing.visibility = View.GONE
                                Utils.log(1, TAG, "tournament list is null")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    } else {
                        try {
                            binding.llNoTournaments.visibility = View.VISIBLE
                            binding.buttonPlayAgain.visibility = View.GONE
                            binding.shimmerOngoing.stopShimmer()
                            binding.shimmerOngoing.visibility = View.GONE
                            Utils.log(1, TAG, "tournament list is null")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
        }
    }

    /**
     * Starts the loading shimmer and builds the request, then either logs in for a new token or
     * fetches with the stored one. The try-again button calls this too, so it first hides the
     * error panel.
     */
    private fun loginOrGetData() {
        binding.shimmerOngoing.visibility = View.VISIBLE
        binding.shimmerOngoing.startShimmer()
        binding.constraintLayoutArenaError.visibility = View.GONE
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val parameter = JSONObject()
        // The body holds type "LIVE" and self_participation true, and is reused after a login.
        parameter.put("type", "LIVE")
        parameter.put("self_participation", true)
        val body = parameter.toString().toRequestBody(mediaType)
        // A missing preference or a detached fragment both give an empty token.
        arenaToken = (context?.let {
            Utils.getDataFromSP(it, Utils.ARENA_TOKEN_KEY, Utils.SPTYPE.STRING) ?: ""
        } ?: "").toString()
        // The log shows only whether a token exists, never its value.
        Utils.log(0, TAG, "token arenaToken:" + if (arenaToken.isEmpty()) "" else "<hidden>")
        // Empty means no token was ever stored, or a 401 cleared it.
        if (arenaToken.isEmpty()) {
            context?.let {
                val jio_cookie =
                    Utils.getDataFromSP(it, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: ""
                Utils.newArenaLogin(
                    it,
                    jio_cookie.toString()
                ) { isArenaLogInSuccessful, arenaJioToken ->
                    if (isArenaLogInSuccessful == true) {
                        arenaToken = arenaJioToken
                        // Stored before fetching so later loads skip the login.
                        Utils.putDataToSP(
                            it,
                            Utils.ARENA_TOKEN_KEY,
                            arenaToken,
                            Utils.SPTYPE.STRING
                        )

                        getTournamentList(arenaToken, body)
                    } else {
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
            // A stale token is caught by the 401 branch in getTournamentList.
            getTournamentList(arenaToken, body)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun parseTournamentList(list: List<TournamentsResponseItem>) {
        try {
            if (list.isNotEmpty()) {
                binding.constraintLayoutTournamentTypeChooser.visibility = View.VISIBLE
                filterableTournamentList = list
                binding.textViewNumberOfEvents.text =
                    String.format("%d+ Events", filterableTournamentList.size)
                context?.let {
                    // Adapter data is updated only when attached, but the adapter is set on the
                    // list either way.
                    onGoingAdapter.context = it
                    onGoingAdapter.tournaments = list
                    onGoingAdapter.notifyDataSetChanged()
                }
                binding.recyclerViewTournament.adapter = onGoingAdapter

                binding.shimmerOngoing.stopShimmer()
                binding.shimmerOngoing.visibility = View.GONE
                binding.llNoTournaments.visibility = View.GONE
                binding.recyclerViewTournament.visibility = View.VISIBLE
            } else {
                binding.constraintLayoutTournamentTypeChooser.visibility = View.GONE
                binding.shimmerOngoing.stopShimmer()
                binding.shimmerOngoing.visibility = View.GONE
                binding.recyclerViewTournament.visibility = View.GONE
                binding.textViewNoTournament.text = String.format("No Ongoing Tournaments")
                binding.llNoTournaments.visibility = View.VISIBLE
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
}
