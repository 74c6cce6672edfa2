/*
 * Declares a contract for handlers that run an action per item id.
 */
package com.welrolix.sdkcore.utils.data

interface DataHandler<T> {
    fun execute(itemId: String)
}
