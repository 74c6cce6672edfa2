/*
 * Turns a page of home response items into list content for a JioGamesHomeFragment. The class acts
 * as a suspend lambda over a CoroutineScope. It first runs the fragment's optimizeResponse on the
 * IO dispatcher, then continues in the caller's context to change views. Only the first page
 * creates the adapter and layout manager; later pages reuse the existing adapter. After that it
 * loads JGS nodes and arena data when their local mappings are non-empty, refreshes one adapter
 * position and schedules the next step.
 */
package com.galsavik.jiogamessdk.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galsavik.jiogamessdk.OptimizedHomeAdapter2
import com.galsavik.jiogamessdk.model.home.HomeResponseItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Builds the home list off the main thread, then binds it to the fragment's views.
internal class JioGamesHomeFragmentParseHomeClosure(
    private val isFirstPage: Boolean,
    private val fragment: JioGamesHomeFragment,
    private val homeResponseItem: List<HomeResponseItem>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // withContext suspends until optimizeResponse returns, so optimizedHomeResponse is filled
        // before the adapter reads it. The view changes below run back in the context that invoked
        // this closure.
        withContext(Dispatchers.IO)
        {
            fragment.optimizeResponse(homeResponseItem)
        }

        if (isFirstPage) {
            // Setting itemAnimator to null turns off item change animations for the list.
            fragment.recyclerView.itemAnimator = null
            fragment.recyclerView.visibility = View.VISIBLE
            fragment.adapter = fragment.context?.let { OptimizedHomeAdapter2(it, fragment.optimizedHomeResponse) }
            fragment.recyclerView.layoutManager = LinearLayoutManager(fragment.context)
            fragment.recyclerView.adapter = fragment.adapter
        }
        if(fragment.jgsMappingLocal.isNotEmpty()){
            fragment.loadJgsNodes(false)
            // Registration is skipped when isRegistered is already true.
            if(!fragment.isRegistered){
                fragment.registerEventReceiver()
            }
        }
        if(fragment.arenaLocalMapping.isNotEmpty()){
            fragment.loadArena()
        }

        // The position notified equals the list size, one past the last item index. For example, 5
        // optimized items notify position 5.
        fragment.adapter?.notifyItemChanged(fragment.optimizedHomeResponse.size)

        // Hands off to JioGamesHomeRunnable with 1 after a fixed 500 ms delay on the main thread.
        Handler(Looper.getMainLooper()).postDelayed(JioGamesHomeRunnable(fragment, 1), 500)
    }
}
