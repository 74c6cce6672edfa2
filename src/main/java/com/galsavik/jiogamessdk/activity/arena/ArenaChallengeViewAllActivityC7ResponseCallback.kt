/*
 * Handles a view-all challenge response for ArenaChallengeViewAllActivityC7. On a 200 with a body,
 * it swaps the shimmer for the list and binds the tasks. On a 401, it drops the saved arena token
 * and refetches once while pageIndex is 1. A null response or any other status code does nothing,
 * so the shimmer stays as it is.
 */
package com.galsavik.jiogamessdk.activity.arena

import android.view.View
import android.widget.Toast
import com.galsavik.jiogamessdk.model.arena.viewAll.ChallengeViewAllResponse
import com.galsavik.jiogamessdk.utils.Utils
import retrofit2.Response

class ArenaChallengeViewAllActivityC7ResponseCallback(
    private val activity: ArenaChallengeViewAllActivityC7
) : Function1<Response<ChallengeViewAllResponse>?, Unit> {

    override fun invoke(t: Response<ChallengeViewAllResponse>?) {
        if (t != null) {
            if (t.code()==200 && t.body() != null) {
                activity.binding.shimmer.stopShimmer();
                activity.binding.shimmer.visibility = View.GONE
                activity.binding.recycler.visibility = View.VISIBLE

                val list : ChallengeViewAllResponse? = t.body()
                // A 200 body without tasks still hides the shimmer and shows the recycler, but
                // shows a toast instead of binding data.
                if(list?.tasks == null){
                    Toast.makeText(activity, "Something went wrong, Please try again latter!!", Toast.LENGTH_SHORT).show()
                }else {
                    Utils.log(1, Utils.TAG, " ArenaCrownChallengeViewAllListAdapter list t.body: $list" )
                    activity.bindChallengeData(list)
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
                // Bumping pageIndex from 1 to 2 before fetching means a second 401 skips the
                // refetch for as long as pageIndex stays above 1.
                if(activity.pageIndex == 1) {
                    activity.pageIndex = activity.pageIndex+1
                    activity.fetchArenaData()
                }
            }
        }
    }
}
