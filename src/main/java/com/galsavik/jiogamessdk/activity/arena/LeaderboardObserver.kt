/*
 * Adapts a LeaderboardResponseCallback into a LiveData Observer of nullable Retrofit leaderboard
 * responses, and forwards each emitted value, null included, to the callback.
 */
package com.galsavik.jiogamessdk.activity.arena

import androidx.lifecycle.Observer
import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderboardResponse
import kotlin.jvm.internal.FunctionAdapter
import retrofit2.Response

     internal class LeaderboardObserver(
         private val function: LeaderboardResponseCallback
    ) : Observer<Response<LeaderboardResponse>?>,
         FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(response: Response<LeaderboardResponse>?) {
        function.invoke(response)
    }

    /**
     * Equality and hash come from the wrapped callback, which does not override equals, so two
     * adapters match only when they wrap the same callback instance.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
               other is FunctionAdapter &&
               this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
