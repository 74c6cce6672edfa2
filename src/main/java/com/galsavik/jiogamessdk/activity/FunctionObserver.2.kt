package com.galsavik.jiogamessdk.activity

import androidx.lifecycle.Observer
import com.galsavik.jiogamessdk.ObserverCallback
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps an ObserverCallback as a LiveData Observer; equality goes by the wrapped callback, so
 * removing an observer works with a fresh wrapper around the same callback.
 */
class FunctionObserver(private val function: ObserverCallback): Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        // Two observers are equal when both expose the same function delegate, even if they are
        // different wrapper instances.
        return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    }

    /**
     * Hash matches equals by hashing only the wrapped callback.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }

    override val functionDelegate: Function<*>
        get() = function
}
