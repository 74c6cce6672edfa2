/*
 * Adapts an ArenaChallengeViewAllActivityC7ResponseCallback into a LiveData Observer of nullable
 * Retrofit challenge responses, and passes each emitted value, null included, straight to the
 * callback.
 */
package com.galsavik.jiogamessdk.activity.arena

import androidx.lifecycle.Observer
import com.galsavik.jiogamessdk.model.arena.viewAll.ChallengeViewAllResponse
import kotlin.jvm.internal.FunctionAdapter
import retrofit2.Response

     internal class ArenaChallengeViewAllActivityC7Observer(
         private val function: ArenaChallengeViewAllActivityC7ResponseCallback
    ) : Observer<Response<ChallengeViewAllResponse>?>,
         FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(response: Response<ChallengeViewAllResponse>?) {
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
