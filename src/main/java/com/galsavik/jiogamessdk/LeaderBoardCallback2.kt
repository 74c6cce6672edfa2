/*
 * Hides the game-play screen's leader board when the response or its leaders list is null or when
 * that list is empty, and otherwise leaves its visibility unchanged.
 */
package com.galsavik.jiogamessdk

import android.view.View
import com.galsavik.jiogamessdk.activity.GamePlayActivity
import com.galsavik.jiogamessdk.model.leaderBoardDetails.LeaderBoardResponseDetails

class LeaderBoardCallback2(private val activity: GamePlayActivity) : Function1<LeaderBoardResponseDetails?, Unit> {

    override fun invoke(response: LeaderBoardResponseDetails?) {
        if(response?.leaders!=null){
            if(response?.leaders!!.isEmpty()){
                activity.binding.leaderBoard.visibility = View.GONE
            }
        } else {
            activity.binding.leaderBoard.visibility = View.GONE
        }
    }
}
