/*
 * Applies a search response, which may be null, to SearchActivity's views. A non-null response
 * with a non-empty results list shows the results section and installs a fresh adapter with a
 * vertical LinearLayoutManager. A null response, or null or empty results, shows the no-results
 * layout instead. In every case the progress indicator becomes invisible, and the recommended
 * section is shown whenever Utils.recommendedGames holds items.
 */
package com.galsavik.jiogamessdk

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galsavik.jiogamessdk.activity.SearchActivity
import com.galsavik.jiogamessdk.model.SearchActivityResponse
import com.galsavik.jiogamessdk.utils.Utils

/**
 * Implements Kotlin's function type, so an instance can be passed wherever a
 * (SearchActivityResponse?) -> Unit callback is expected.
 */
class SearchResultsCallback(private val activity: SearchActivity) : (SearchActivityResponse?) -> Unit {

    override fun invoke(searchResponse: SearchActivityResponse?) {
        if (searchResponse != null) {
            // The progress indicator is hidden when a response arrives; a null response
            // hides it in the branch below.
            activity.binding.searchProgress.setVisibility(View.INVISIBLE)
            if (searchResponse.results != null && searchResponse.results!!.isNotEmpty()) {
                activity.binding.searchResultsLayout.setVisibility(View.VISIBLE)
                activity.binding.noResultsLayout.setVisibility(View.GONE)
                // A new adapter and layout manager are made on each call, replacing whatever list
                // the recycler showed before.
                val searchResultAdapter = SearchResultAdapter(
                    activity,
                    searchResponse.results
                )
                activity.binding.searchResultsRecycler.setAdapter(searchResultAdapter)
                val layoutManager = LinearLayoutManager(
                    activity
                )
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
                activity.binding.searchResultsRecycler.setLayoutManager(layoutManager)
            } else {
                // Non-null but empty results end in the same visible state as a null response.
                activity.binding.searchResultsLayout.setVisibility(View.GONE)
                activity.binding.noResultsLayout.setVisibility(View.VISIBLE)
            }
        } else {
            // The no-results layout is shown here and hidden again by a later non-empty
            // response.
            activity.binding.searchProgress.setVisibility(View.INVISIBLE)
            activity.binding.noResultsLayout.setVisibility(View.VISIBLE)
            activity.binding.searchResultsLayout.setVisibility(View.GONE)
        }
        // This step never hides the recommended layout; a null or empty list leaves it with the
        // visibility it already had.
        if (Utils.recommendedGames != null && Utils.recommendedGames!!.isNotEmpty()) {
            activity.binding.recommendedLayout.setVisibility(View.VISIBLE)
        }
    }
}
