/*
 * Wraps a DetailsResponseHandler as a LiveData Observer, casting each value to a Retrofit Response
 * of UGTDetailResponse before passing it on.
 */
package com.galsavik.jiogamessdk.activity.arena.ugTournament

import androidx.lifecycle.Observer
import com.galsavik.jiogamessdk.model.arena.ugTournament.UGTDetailResponse
import retrofit2.Response
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: DetailsResponseHandler) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        // The observed LiveData must emit only Response<UGTDetailResponse> or null for this cast
        // to hold.
        function.invoke(value as Response<UGTDetailResponse>?)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Wrappers around the same handler compare equal and share its hash code, so LiveData treats
     * them as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
