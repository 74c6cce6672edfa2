/*
 * Wraps a one-argument Kotlin function as a LiveData Observer of any value and calls it on each
 * change; equality and hash follow the wrapped function, so wrappers around the same function
 * compare equal.
 */
package com.galsavik.jiogamessdk.activity

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserverWrapper(private val function: Function1<Any?, Unit>) : Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value);
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function;
    }
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
