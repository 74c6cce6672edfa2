package com.galsavik.jiogamessdk.activity.arena

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each value to the wrapped function and compares by that function
class FunctionObserver(private val function: ViewAllCallback) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {

        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        // Equal to any observer exposing the same function, so removing an observer built around
        // the same callback matches this one.
        return other is Observer<*> && other is FunctionAdapter && this.function == other.functionDelegate
    }

    /**
     * Hashes the wrapped function, keeping hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return this.function.hashCode()
    }
}
