/*
 * Builds an esports home screen with a paged carousel and a horizontal tournament list, and shows
 * a shimmer placeholder until the tournaments arrive. onViewCreated gets the activity-scoped
 * HomeViewModel and styles the view, and the first onResume that finds a session id starts the
 * requests. Carousel data goes straight to its pager. Each tournament response instead triggers a
 * game-name fetch, and the names are merged into the tournaments before the list adapter is built.
 * The isFirst flag, cleared in onResume and reset in onDestroyView, limits loading to once per
 * view, and onCreateView reloads the session id and currency from shared preferences after
 * recreation.
 */
package com.galsavik.jiogamessdk.fragment.eSports

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.galsavik.jiogamessdk.CarouselPagerAdapter
import com.galsavik.jiogamessdk.FragmentEsportsHomeBinding
import com.galsavik.jiogamessdk.HomeViewModel
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.TournamentListAdapter
import com.galsavik.jiogamessdk.model.eSports.CarouselResponseItem
import com.galsavik.jiogamessdk.model.eSports.GameNameResponseItem
import com.galsavik.jiogamessdk.model.eSports.TournamentESportsResponseItem
import com.galsavik.jiogamessdk.utils.EventTracker
import com.galsavik.jiogamessdk.utils.Utils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class EsportsHomeFragment : Fragment() {

    private var _binding: FragmentEsportsHomeBinding? = null
    private var eSportsCarouselAdapter : CarouselPagerAdapter? = null
    private var eSportsTournamentAdapter : TournamentListAdapter? = null
    /**
     * Assigned in onViewCreated only when an activity exists; setupObservers relies on that having
     * happened.
     */
    private lateinit var eSportsViewModel: HomeViewModel
    private val TAG  = EsportsHomeFragment::class.java.simpleName
    private var isFirst = true
    private var isDarkTheme = true
    /**
     * Holds the newest game-name LiveData so its observers can be removed before the next one is
     * observed.
     */
    private var gameNameData: LiveData<*>? = null
    /**
     * Copied from Utils at construction and again on restore, then written to saved state.
     */
    private var currencyValue: Int = Utils.currencyValue

    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // Scoped to the activity, so the same view model survives this fragment's view being
            // destroyed and recreated.
            eSportsViewModel = ViewModelProvider(it).get(HomeViewModel::class.java)

            initializeUI()
        }


    }

    /**
     * Puts each pair into one JSON object in order, where a repeated key keeps its last value, and
     * sends it as a JSON body; for example, page_no to 2 gives the body {"page_no":2}.
     */
    private fun createJsonRequest(vararg keyValue: Pair<String, Any>): RequestBody {
        val jsonObject = JSONObject().apply {
            for ((key, value) in keyValue) {
                put(key, value)
            }
        }
        return jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    /**
     * Both observers are tied to the view's lifecycle, so they stop when the view is gone.
     */
    private fun setupObservers(activity: FragmentActivity){
        try {
            val carouselItem = createJsonRequest("page_no" to 2)
            eSportsViewModel.fetchCarousel(activity, carouselItem).observe(viewLifecycleOwner) {
                    it?.let {
                        // A null body casts to a null list, so the count logs as 0 and the
                        // carousel is not set up; a body of three items logs 3.
                        val carouselResponseList=  it.body() as ArrayList<CarouselResponseItem>?
                        val pagerIndicatorCount = carouselResponseList?.size ?: 0
                        Utils.log(1,TAG,"carousel data: "+it.body())
                        Utils.log(1,TAG,"carousel data: pagerIndicatorCount "+pagerIndicatorCount)
                        if (carouselResponseList != null)
                            parseDataAndSetToCarousalAdapter(carouselResponseList,activity)
                    }
                }

            val esportsTournamentItem = createJsonRequest("series" to true)
            // Each tournament emission starts a new game-name fetch and observer, replacing the
            // previous game-name observer.
            eSportsViewModel.fetchESportsTournament(activity, esportsTournamentItem).observe(viewLifecycleOwner) {
                    it?.let {
                        Utils.log(1,TAG,"tournament data: "+it.body())

                        // Game names are loaded only after the tournaments arrived
                        gameNameData?.removeObservers(viewLifecycleOwner)
                        val gameNameLiveData = eSportsViewModel.fetchGameName(activity)
                        gameNameData = gameNameLiveData
                        gameNameLiveData.observe(viewLifecycleOwner) { game ->
                            game?.let {gameNameResponse->
                                handleGameNameResponse(gameNameResponse.body() as ArrayList<GameNameResponseItem>?, it.body() as ArrayList<TournamentESportsResponseItem>?)
                                }

                            }
                    }
                }


        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    // Matches each tournament's game code to a game name for display
    fun handleGameNameResponse(gameNameResponse : ArrayList<GameNameResponseItem>?, data : ArrayList<TournamentESportsResponseItem>?)
    {
        // If either list is null, nothing is passed on, so the shimmer keeps showing.
        if (gameNameResponse != null && data != null) {
            try{
                Utils.log(1,TAG,"game Name data: "+gameNameResponse)
                for(esports in data)
                {
                    val gameCode=esports.gameName
                    // The first name entry with an equal gameCode wins; a tournament with no match
                    // keeps its existing showGameName.
                    val gameName=gameNameResponse.firstOrNull{it.gameCode==gameCode}
                    if(gameName!=null)
                        esports.showGameName=gameName.gameName
                }
                parseDataAndSetToTournamentAdapter(data)

            }
            catch (e: Exception){
                e.printStackTrace()
            }
        }

    }

    private fun initializeUI(){

        // The placeholder stays visible until parseDataAndSetToTournamentAdapter hides it.
        binding.shimmerEsp.visibility = View.VISIBLE
        binding.shimmerEsp.startShimmer()

        val typedValue = TypedValue()
        // With resolveRefs true, data holds the final color value of the theme's primary
        // background.
        requireContext().theme.resolveAttribute(R.attr.primary_background, typedValue, true)
        val backgroundColor = typedValue.data
        val color1 = 0x00141414
        // The literal does not fit in an Int, so it is read as a Long; toInt keeps its 32 bits and
        // gives the negative Int that the color array needs.
        val color2 = 0xCC141414.toInt()
        // From top to bottom, the gradient passes through the two fixed colors and ends in the
        // theme background color.
        val colors = intArrayOf(color1, color2, backgroundColor)
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        binding.viewGradient.background = gradientDrawable
        }


    private fun parseDataAndSetToCarousalAdapter(data : ArrayList<CarouselResponseItem>, activity: FragmentActivity ){
        try {
            binding.viewGradient.visibility=View.VISIBLE
            // A new adapter and new indicator tabs are created on every carousel emission; the
            // loop adds one tab per item, so five items give five tabs.
            eSportsCarouselAdapter = CarouselPagerAdapter(activity)
            for (i in 0 until data.size){
                val tab: TabLayout.Tab = binding.tabCarouselIndicator.newTab()
                binding.tabCarouselIndicator.addTab(tab)
            }
            eSportsCarouselAdapter?.items = data
            binding.viewPager.adapter = eSportsCarouselAdapter
            binding.viewPager.currentItem = 0
            // Links the indicator to the pager so the selected tab follows the current page.
            binding.tabCarouselIndicator.setupWithViewPager(binding.viewPager)
        } catch (e : Exception){
            e.printStackTrace()
        }
    }

    private fun parseDataAndSetToTournamentAdapter(data : ArrayList<TournamentESportsResponseItem>?){
        // Swaps the placeholder for the content once the merged list arrives.
        binding.shimmerEsp.visibility = View.GONE
        binding.scrollView.visibility=View.VISIBLE
        // Without a context, no adapter is made, and the list is given a null adapter.
        eSportsTournamentAdapter = context?.let { TournamentListAdapter(it) }
        data?.let { eSportsTournamentAdapter?.items = it }
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerViewTournament.layoutManager = manager
        binding.recyclerViewTournament.adapter = eSportsTournamentAdapter


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEsportsHomeBinding.inflate(inflater, container)
        Utils.log(0,TAG,"savedInstanceState: "+savedInstanceState)
        // Runs only on recreation: the session id and currency are reread from shared preferences
        // into Utils, defaulting to an empty string and 0, so the session check in onResume can
        // pass again; any failure is only logged.
        savedInstanceState?.let { outState ->
            context?.let {
                try {
                    (Utils.getDataFromSP(it, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING)
                        ?: "").let { sessionCookie ->
                        Utils.sessionId = sessionCookie.toString()
                    }
                    Utils.currencyValue = (
                        (Utils.getDataFromSP(it, Utils.JG_CURRENCY_VALUE_KEY, Utils.SPTYPE.INTEGER)
                            ?: 0) as Int)
                    isDarkTheme = outState.getBoolean("isDarkTheme")
                    currencyValue = Utils.currencyValue
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            // A page-view event is sent on every resume, not just the first.
            EventTracker(it).pv("e_hm", "", "", "")
        }

        // Data is loaded once per fragment view, and only after a session id exists; with none
        // it is tried again on the next resume.
        if(isFirst && Utils.sessionId.isNotEmpty()) {
            isFirst = false
            activity?.let {
                setupObservers(it)
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreateView when the fragment is recreated.
        outState.putBoolean("isDarkTheme", isDarkTheme)
        outState.putInt("currencyValue", currencyValue)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets a later view of the same fragment instance load its data again.
        isFirst = true
    }
}
