/*
 * Handles the host-tournament game list for UGTCreateTournamentActivity by writing into the
 * activity's fields and views. A 200 with a non-empty body selects the first game, shows its name
 * and thumbnail, and requests that game's tournament details. A 401 clears the stored arena token.
 * Only while retryCount is 1 does it raise the count to 2 and fetch a new token. A 401 at any
 * other count, or any other failure, shows a toast, dismisses the loading dialog and finishes the
 * activity.
 */
package com.galsavik.jiogamessdk

import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.activity.arena.ugTournament.UGTCreateTournamentActivity
import com.galsavik.jiogamessdk.model.arena.ugTournament.HostTournamentGameListResponseItem
import com.galsavik.jiogamessdk.utils.Utils
import retrofit2.Response

class TournamentGameListCallback(private val activity: UGTCreateTournamentActivity): Function1<Response<ArrayList<HostTournamentGameListResponseItem>>?, Unit>  {
    private fun handleGameListResponse(response: Response<ArrayList<HostTournamentGameListResponseItem>>?) {
        if (response != null) {
            if (response.code() == 200 && !response.body().isNullOrEmpty()) {
                // Resetting to 1 allows the single token retry again on a later 401.
                activity.retryCount = 1
                val hostTournamentGameList = response.body()
                activity.gameList = hostTournamentGameList
                Utils.log(0, activity.logTag,"tournament game list: $hostTournamentGameList")
                // The non-empty check above ensures index 0 exists.
                val firstGame = hostTournamentGameList!![0]
                // A game without an id falls back to 0, which is then passed to
                // fetchTournamentDetails.
                activity.gameId = firstGame.id ?: 0
                activity.selectedGameName = firstGame.name
                activity.binding.textViewGameTitle.text = activity.selectedGameName
                Glide.with(activity)
                    .load(firstGame.squareThumbnail)
                    .centerCrop()
                    .apply(RequestOptions().transform(RoundedCorners(4)).placeholder(R.color.grey_light).dontAnimate().diskCacheStrategy(
                        com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    .error(R.color.grey_light)
                    .into(activity.binding.imageViewGameIcon)
               activity.fetchTournamentDetails(activity.gameId)
            } else if (response.code() == 401) {
                // Every 401 overwrites the stored token with an empty string, whether or not a
                // retry follows.
                Utils.putDataToSP(
                    activity,
                    Utils.ARENA_TOKEN_KEY,
                    "",
                    Utils.SPTYPE.STRING
                )
                // For example, the first 401 with retryCount 1 raises it to 2 and fetches a token.
                // Another 401 while it is still 2 closes the screen.
                if(activity.retryCount == 1) {
                    activity.retryCount = activity.retryCount+1
                    activity.fetchArenaToken()
                }else {
                    Toast.makeText(activity, "Couldn't get Tournament details. Please try later", Toast.LENGTH_SHORT).show()
                    activity.loadingDialog.dismiss()
                    activity.finish()
                }
            } else {
                Toast.makeText(activity, "Couldn't get Tournament details. Please try later", Toast.LENGTH_SHORT).show()
                activity.loadingDialog.dismiss()
                activity.finish()
            }
        } else {
            Toast.makeText(activity, "Couldn't get Tournament details. Please try later", Toast.LENGTH_SHORT).show()
            activity.loadingDialog.dismiss()
            activity.finish()
        }
    }

    override fun invoke(
        response: Response<ArrayList<HostTournamentGameListResponseItem>>?
    ) {
        handleGameListResponse(response)
    }
}
