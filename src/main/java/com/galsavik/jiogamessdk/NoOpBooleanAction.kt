/*
 * A function object that takes a nullable Boolean and does nothing.
 */
package com.galsavik.jiogamessdk

internal object NoOpBooleanAction : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {

    }
}
