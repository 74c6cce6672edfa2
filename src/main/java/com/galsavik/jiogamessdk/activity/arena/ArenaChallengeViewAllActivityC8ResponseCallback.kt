/*
 * Handles a view-all challenge response for ArenaChallengeViewAllActivityC8. On a 200 with a body,
 * it hides the shimmer, shows recyclerViewViewTypeChallengeC8 and hands the tasks to
 * onChallengesLoaded. On a 401, it drops the saved arena token and calls fetchToken once while
 * page is 1. A null response or any other status code does nothing, so the shimmer keeps running.
 */
package com.galsavik.jiogamessdk.activity.arena

import android.view.View
import android.widget.Toast
import com.galsavik.jiogamessdk.model.arena.viewAll.ChallengeViewAllResponse
import com.galsavik.jiogamessdk.utils.Utils
import retrofit2.Response

class ArenaChallengeViewAllActivityC8ResponseCallback(
    private val activity: ArenaChallengeViewAllActivityC8
) : Function1<Response<ChallengeViewAllResponse>?, Unit> {

    override fun invoke(t: Response<ChallengeViewAllResponse>?) {
        if (t != null) {
            if (t.code()==200 && t.body() != null) {
                activity.binding.shimmerChallengeViewAll.stopShimmer();
                activity.binding.shimmerChallengeViewAll.visibility = View.GONE
                activity.binding.recyclerViewViewTypeChallengeC8.visibility = View.VISIBLE

                val list : ChallengeViewAllResponse? = t.body()
                // A 200 body without tasks still hides the shimmer and shows the recycler, but
                // shows a toast instead of loading data.
                if(list?.tasks == null){
                    Toast.makeText(activity, "Something went wrong, Please try again latter!!", Toast.LENGTH_SHORT).show()
                }else {
                    Utils.log(1, Utils.TAG, " ArenaCrownChallengeViewAllListAdapter list t.body: $list" )
                    activity.onChallengesLoaded(list)
                }
            } else if (t.code() == 401) {
                // Unauthorized: clear the stored token and reload once
                activity.clearArenaToken();

                Utils.putDataToSP(
                    activity,
                    Utils.ARENA_TOKEN_KEY,
                    "",
                    Utils.SPTYPE.STRING
                )
                // Moving page from 1 to 2 through setPageNumber before fetchToken means a second
                // 401 skips the retry for as long as page stays above 1.
                if(activity.page == 1) {
                    activity.setPageNumber(activity.page+1)
                    activity.fetchToken()
                }
            }
        }
    }
}
