package com.welrolix.convesationui.views

import android.view.View

/**
 * What the sticky datestamp decoration asks of the chat adapter about its header rows.
 */
interface AdapterAccess {

    fun getHeaderPositionForItem(position: Int, direction: Int = -1): Int

    fun getHeaderLayoutId(headerPosition: Int): Int

    fun bindHeader(header: View, headerPosition: Int)

    fun isHeader(position: Int): Boolean
}
