/*
 * Completes a tournament join request. On HTTP 200 it records an enrolment analytics event, marks
 * the calling screen as enrolled, opens arena gameplay with the tournament's game details, and
 * deducts the entry fee from the locally held balance. Any other status, or a network failure,
 * shows the same short toast and changes nothing else.
 */
package com.galsavik.jiogamessdk.utils

import android.content.Context
import android.widget.Toast
import com.google.gson.JsonObject
import com.galsavik.jiogamessdk.AnalyticsTracker
import com.galsavik.jiogamessdk.activity.arena.ugTournament.UGTDetailsActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UtilsCompanionJoinTournamentClosure(
    private val appTracker: AnalyticsTracker,
    private val gameID: String,
    private val gameName: String,
    private val tournamentID: String,
    private val context : Context,
    private val gamePlayUrl: String,
    private val orientation : Int,
    private val gameIcon : String,
    private val rewards : String,
    private val challengeType: String,
    private val fees: Int
) : Callback<JsonObject> {

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Toast.makeText(context,"Tournament couldn't be joined. Please try later.",Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(
        call: Call<JsonObject>,
        response: Response<JsonObject>
    ) {
        if(response.code() == 200){
            // The enrolled flag below is set only when the context is a UGTDetailsActivity; for
            // any other context the safe cast skips it.
            appTracker.markTourEnroll(gameID, gameName, tournamentID) // Analytic Event
            (context as? UGTDetailsActivity)?.enrolled = true
            Navigation.toArenaGamePlay(
                context,
                tournamentID,
                gameID,
                gamePlayUrl,
                orientation,
                gameName = gameName,
                gameIcon = gameIcon,
                rewards = rewards,
                challengeType = challengeType
            )
            // The fee comes off the in-memory balance, which is then saved, with no new server
            // fetch; for example, a balance of 100 with fees of 20 leaves 80. A zero fee skips the
            // write.
            if (fees != 0) {
                Utils.currencyValue = Utils.currencyValue - fees
                Utils.putDataToSP(
                    context,
                    Utils.JG_CURRENCY_VALUE_KEY,
                    Utils.currencyValue,
                    Utils.SPTYPE.INTEGER
                )
            }
        }else{
            Toast.makeText(context,"Tournament couldn't be joined. Please try later.",Toast.LENGTH_SHORT).show()
        }
    }

}
