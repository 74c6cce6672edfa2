/*
 * Handles the result of a tournament join attempt. On success it stores the returned token under
 * the arena token key and then joins the given tournament item at its position; otherwise it shows
 * a short toast.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.widget.Toast
import com.galsavik.jiogamessdk.model.arena.viewAll.TournamentsItem
import com.galsavik.jiogamessdk.utils.Utils
import org.json.JSONArray

class TournamentJoinCallback(
    private val context: Context,
    private val holder: ArenaTournamentAdapter2.TournamentViewHolder,
    private val item: TournamentsItem,
    private val array: JSONArray,
    private val position: Int,

) : (Boolean?, String) -> Unit {
    override fun invoke(join: Boolean?, token: String): Unit {
        // A null result is handled like false and shows the toast.
        if (join == true) {
            Utils.putDataToSP(
                context,
                Utils.ARENA_TOKEN_KEY,
                token,
                Utils.SPTYPE.STRING
            )
            // The token is stored before this call, so the key already holds it when
            // joinTournament runs.
            ArenaTournamentAdapter2.TournamentViewHolder.joinTournament(token, context, item, array, position)
        } else {
            Toast.makeText(
                context,
                "Tournament couldn't be join right now. Please try later",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
