/*
 * Applies a recommendation result to CategoryListActivity. A null result closes the activity.
 * Otherwise the body is shown, the first result swaps the shimmer for the list, and the list is
 * rendered again.
 */
package com.galsavik.jiogamessdk

import android.view.View
import com.galsavik.jiogamessdk.activity.CategoryListActivity
import com.galsavik.jiogamessdk.model.recommendation.RecommendationResponse

class RecommendationCallback(private val activity: CategoryListActivity): Function1<RecommendationResponse?, Unit> {
    override fun invoke(recommendationResponse: RecommendationResponse?) {
        if(recommendationResponse != null) {
            with(activity) {
                binding.constraintLayoutBody.visibility = View.VISIBLE
                // On a later result the old list is emptied and the adapter is notified before the
                // new list is assigned and rendered.
                if (userRecommendations == null) {
                    userRecommendations = recommendationResponse.userRecommendation
                    binding.shimmerCategoryList.visibility = View.GONE
                    binding.recyclerViewCategoryList.visibility = View.VISIBLE
                } else {
                    userRecommendations?.clear()
                    adapter?.notifyDataSetChanged()
                }
                userRecommendations =
                    recommendationResponse.userRecommendation
                renderRecommendationUI(
                    userRecommendations
                )
            }
        }else {
            activity.finish()
        }
    }
}
