/*
 * A generic LiveData Observer that forwards each value to a wrapped function; equality and hash
 * code follow that function, so two wrappers of the same function count as one observer.
 */
package com.galsavik.jiogamessdk.activity.pelvoRix

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: Function1<T?, Unit>) : Observer<T?>, FunctionAdapter {

    override fun onChanged(value: T?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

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
