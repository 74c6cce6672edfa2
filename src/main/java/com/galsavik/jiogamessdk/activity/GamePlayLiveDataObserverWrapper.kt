/*
 * Adapts a LeaderBoardCallback2 into a LiveData Observer of leaderboard details, and forwards each
 * value, including null, to the callback.
 */
package com.galsavik.jiogamessdk.activity

import androidx.lifecycle.Observer

import com.galsavik.jiogamessdk.LeaderBoardCallback2
import com.galsavik.jiogamessdk.model.leaderBoardDetails.LeaderBoardResponseDetails

import kotlin.jvm.internal.FunctionAdapter

class GamePlayLiveDataObserverWrapper(private val function: LeaderBoardCallback2) : Observer<LeaderBoardResponseDetails?>,
    FunctionAdapter {

    override fun onChanged(value: LeaderBoardResponseDetails?) {
        function.invoke(value);
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hash follow the wrapped callback, so two wrappers around the same callback
        // match when an observer is looked up for removal.
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function;
    }
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
