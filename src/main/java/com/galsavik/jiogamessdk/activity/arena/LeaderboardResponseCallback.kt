/*
 * Handles a leaderboard page response for FullLeaderboardActivity. On a 200 with a body, it
 * advances page and shows the entries. Any other outcome, including a null response, shows a toast
 * and finishes the activity; a 401 first overwrites the saved arena token.
 */
package com.galsavik.jiogamessdk.activity.arena

import android.view.View
import android.widget.Toast
import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderboardResponse
import com.galsavik.jiogamessdk.utils.Utils
import retrofit2.Response

internal class LeaderboardResponseCallback(
    private val activity: FullLeaderboardActivity
) : Function1<Response<LeaderboardResponse>?, Unit> {
    override fun invoke(t: Response<LeaderboardResponse>?) {
        // These are reset before the response is inspected, so on every outcome the loading
        // indicator clears and another page request is allowed.
        activity.canLoadMore = true
        activity.binding.progressbarLeaderboardMore.visibility = View.GONE
        if (t != null) {
            val code = t.code()
            val response = t.body()

            if (code == 200 && response != null) {
                // page goes up by one only on success, for example from 1 to 2, before
                // showLeaderboard renders the response.
                activity.page += 1
                activity.showLeaderboard(response)
            } else if (code == 401) {
                Utils.putDataToSP(
                    activity, Utils.ARENA_TOKEN_KEY,
                    "", Utils.SPTYPE.STRING
                )
                Toast.makeText(
                    activity, "Couldn't get tournament details.",
                    Toast.LENGTH_SHORT
                ).show()
                activity.finish()
            } else {
                Toast.makeText(
                    activity, "Couldn't get tournament details.",
                    Toast.LENGTH_SHORT
                ).show()
                activity.finish()
            }
        } else {
            Toast.makeText(
                activity, "Couldn't get tournament details.",
                Toast.LENGTH_SHORT
            ).show()
            activity.finish()
        }
    }
}
