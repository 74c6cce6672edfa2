/*
 * Handles a category list response for CategoryListActivity: it calls allowLoadMore, schedules the
 * progress card to hide, then either marks the last page on an empty list or passes results to
 * updateResults, or on a null response may finish the activity.
 */
package com.galsavik.jiogamessdk.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import com.galsavik.jiogamessdk.model.categoryList.CategoryListResponse
import com.galsavik.jiogamessdk.utils.Utils

class ResponseHandler(val activity: CategoryListActivity) : Function1<CategoryListResponse?, Unit> {

    override fun invoke(response: CategoryListResponse?) {
        handleResponse(response)
    }

    fun handleResponse(response: CategoryListResponse?) {
        activity.allowLoadMore()
        // The hide runs on the main thread 500 ms later, whichever branch below is taken.
        val handler = Handler(Looper.getMainLooper())
        // Hide the progress bar shortly after the response arrives
        val runnable = Runnable { hideProgressBar(activity) }
        handler.postDelayed(runnable, 500L)
        if (response != null) {
            activity.binding.shimmerCategoryList.visibility = View.GONE
            activity.binding.constraintLayoutBody.visibility = View.VISIBLE
            Utils.log(
                1, activity.TAG, "ok {\"count\"" +
                        "  t.results ${response.results?.size.toString()}"
            )
            // A null results list is not treated as empty here and goes to updateResults.
            if (response.results?.size == 0) {
                activity.markLastPage()
            } else {
                activity.updateResults(response.results, activity.sliderResponse)
            }
        } else {
            Utils.log(1, activity.TAG, "t is null")
            // Only at offset 0 does a null response close the screen; at any other offset the
            // activity stays open with its current views.
            if (activity.offset == 0) {
                activity.finish()
            }
        }
    }

    companion object {
        fun hideProgressBar(activity: CategoryListActivity) {
            activity.binding.cardViewProgress.visibility = View.GONE
        }
    }
}
