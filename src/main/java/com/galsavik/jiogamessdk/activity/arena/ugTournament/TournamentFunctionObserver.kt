package com.galsavik.jiogamessdk.activity.arena.ugTournament

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each value to the wrapped function and compares by that function
class TournamentFunctionObserver<T>(private val function: Function1<T?, Unit>) : Observer<T?>,
    FunctionAdapter {

    /**
     * Exposes the wrapped function for equality checks against other adapters.
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T?) {

        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        // Matches any Observer that is a FunctionAdapter with an equal delegate, so a fresh
        // wrapper around the same function counts as equal.
        return other is Observer<*> && other is FunctionAdapter && this.function == other.functionDelegate
    }

    /**
     * Delegates to the wrapped function so equal observers share a hash.
     */
    override fun hashCode(): Int {
        return this.function.hashCode()
    }
}
