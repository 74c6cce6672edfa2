/*
 * Wraps a one-argument Kotlin function as a LiveData Observer and casts it so any value can be
 * passed through. The selector is stored, but onChanged never reads it.
 */
package com.galsavik.jiogamessdk.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards every change to a function and compares equal by that function
class FunctionObserver(val selector: Int, val function: Function1<*, *>): Observer<Any?>, FunctionAdapter
{
    override fun onChanged(t: Any?) {
        val function = function as kotlin.jvm.functions.Function1<Any?, Any?>
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Equal to any Observer that is also a FunctionAdapter over an equal function, which keeps
    // equals consistent with hashCode.
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter)
            return false
        else
            return function == other.functionDelegate
    }
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
