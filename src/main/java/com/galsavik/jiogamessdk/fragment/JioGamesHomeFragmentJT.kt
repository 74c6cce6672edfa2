/*
 * Shows the games home screen as a tab strip over a ViewPager2 whose visible tabs come from a
 * locally stored JSON array. onAttach wraps that array in LiveData on a fragment-scoped view
 * model. onCreateView themes and inflates the layout with loading placeholders running.
 * onViewCreated then calls loadData, which attaches the pager adapter and observes the tabs. Each
 * delivered tab list resizes the adapter, rebuilds the tabs and marks the fragment loaded.
 * loadData's finally block always stops the placeholders, and Utils.viewPager keeps a reference to
 * the pager for other code.
 */
package com.galsavik.jiogamessdk.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonArray
import com.galsavik.jiogamessdk.ApiProvider2
import com.galsavik.jiogamessdk.GameHomeJtBinding
import com.galsavik.jiogamessdk.HomeViewModel2
import com.galsavik.jiogamessdk.GameTabsAdapter
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.utils.Utils
import kotlinx.coroutines.launch

class JioGamesHomeFragmentJT : Fragment() {
    /**
     * Nullable backing field for the view binding; the binding getter below throws if it is read
     * while this is still null.
     */
    private var _binding: GameHomeJtBinding? = null
    val binding: GameHomeJtBinding get() = _binding!!
    private var TAG = "---FragmentArenaJTHome---"
    private lateinit var homeViewModel: HomeViewModel2
    /**
     * Number of visible tabs from the last tab list that was delivered.
     */
    var tabSize = 0
    private var ty = ""
    lateinit var recyclerView: RecyclerView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Utils.log(1, TAG, "onAttach: ...")
        // The view model is scoped to this fragment, and its repository and tab LiveData are
        // assigned on every attach.
        homeViewModel = ViewModelProvider(this)[HomeViewModel2::class.java]
        homeViewModel.homeRepo = ApiProvider2(context)
        val tabsLiveData = MutableLiveData<JsonArray>()
        // setValue stores the stored array synchronously, so the LiveData already holds data
        // before any observer is attached in loadData.
        tabsLiveData.setValue(Utils.locallyStoredMiniAppTabsArray)
        Utils.log(3, Utils.TAG, "---- getTabDetails ---- ")
        homeViewModel.homeTabsLiveData = tabsLiveData
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        Utils.log(1, TAG, "onCreateView ...")
        try {
            // The theme is applied to the inflater's context before inflation so the inflated
            // views resolve that theme's attributes.
            if (Utils.isDarkTheme) {
                inflater.context.setTheme(R.style.FullScreenDarkTheme)
            } else {
                inflater.context.setTheme(R.style.FullScreenLightTheme)
            }
            _binding = GameHomeJtBinding.inflate(inflater, container)

            // The shimmer and animation stay visible until the finally block in loadData hides
            // them.
            binding.shimmerLayout.visibility = View.VISIBLE
            binding.lottieAnimationView.visibility = View.VISIBLE
            binding.shimmerLayout.startShimmer()


        } catch (e: Exception) {
            e.printStackTrace()
        }
        Utils.log(1, TAG, "onCreateView ...end")
        return binding.rootLayout
    }
    override fun onPause() {
        super.onPause()
        Utils.pauseAdVideo(true)

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The empty spacer view is shown only when Utils.isMyJio() is true.
            if (Utils.isMyJio()) {
                binding.viewEmpty.visibility = View.VISIBLE
            } else {
                binding.viewEmpty.visibility = View.GONE
            }

            loadData()



        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun loadData() {
        // Launched in the view lifecycle scope, so the work is cancelled when this fragment's view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The adapter is null when the fragment has no context, and the later adapter
                // updates are then skipped.
                val adapter = context?.let { GameTabsAdapter(it, childFragmentManager, lifecycle) }
                binding.viewPager.apply {
                    setAdapter(adapter)
                    // Swiping is disabled, so pages change only through the tabs or through code
                    // that holds Utils.viewPager.
                    isUserInputEnabled = false
                    Utils.viewPager = this
                }



                // 1. Setup ViewPager data
                homeViewModel.homeTabsLiveData.observe(viewLifecycleOwner, FunctionObserver(1, { tabsList: JsonArray? ->

                    Utils.log(1, TAG,"onViewCreated: getTabDetails ...")

                    // Only entries whose isVisible key is present and true are kept. For example,
                    // given
                    // [{name:"home",isVisible:true},{name:"x",isVisible:false},{name:"arena"}],
                    // tabSize becomes 1 and the names list is ["HOME"].
                    val visibleTabs = tabsList!!
                        .map { it.asJsonObject }
                        .filter { it.has("isVisible") && it.get("isVisible").asBoolean }

                    tabSize = visibleTabs.size

                    val visibleNames = visibleTabs.map {
                        it.get("name").asString
                            .uppercase()
                    }

                    adapter?.apply {
                        itemCount = tabSize
                        tabNames = visibleNames
                        notifyDataSetChanged()
                    }


                    // The limit keeps every tab page alive, so 3 tabs give a limit of 3. With 0
                    // tabs the default is used instead, because ViewPager2 accepts only a value of
                    // at least 1 or the default.
                    binding.viewPager.offscreenPageLimit =
                        if (tabSize > 0) tabSize else ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

                    setupTabs(visibleNames)

                    Utils.fragmentLoaded = true
                    Handler(Looper.getMainLooper()).postDelayed(
                        DelayedFragmentRunnable(0, this@JioGamesHomeFragmentJT), 1000)
                }))

                binding.viewPager.setCurrentItem(0, true)
                binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrolled(
                        position: Int, positionOffset: Float, positionOffsetPixels: Int,
                    ) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                        // Any pager scroll pauses the ad video, the same call that onPause makes.
                        Utils.pauseAdVideo(true)
                    }
                })


                // The indicator colour is chosen by host: the NormeVex check wins first, then
                // JioTv, and every other host gets green.
                context?.let { ctx ->
                    if(Utils.isNormeVex()){
                        binding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(ctx,R.color.jio_blue))
                    }else if(Utils.isJioTv()){
                        binding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(ctx,R.color.jt_indicator))
                    }else{
                        binding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(ctx,R.color.jioGreen))
                    }
                }



            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // This runs whether or not the setup above threw, so the loading placeholders are
                // always removed.
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.visibility = View.GONE
                binding.lottieAnimationView.visibility = View.GONE
            }
        }
    }

    private fun setupTabs(tabList: List<String>) {
        Utils.log(1, TAG,"setupTabs ...")
        // Old tabs are cleared first so that a repeated delivery does not append a second set.
        binding.tabLayout.removeAllTabs()
        for (title in tabList) {
            val tab = binding.tabLayout.newTab().setText(title)
            binding.tabLayout.addTab(tab)
        }
        // When attached, the mediator builds the tabs from the adapter's itemCount, which was set
        // to the size of this list, so tabList[position] stays in range.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabList[position]
        }.attach()


    }

    fun setTysrc(tysrc: String) {
        ty = tysrc

    }
}
