/*
 * Callback interface that delivers a single result of type T through onComplete.
 */
package com.welrolix.sdkcore.utils

interface Completion<T> {
    fun onComplete(result: T)
}
