/*
 * Internal contract: implementers accept RecyclerView item touch listeners through its one method.
 */
package com.welrolix.convesationui.views

import androidx.recyclerview.widget.RecyclerView

internal interface RecyclerAccess {

    fun addOnItemTouchListener(touchListener: RecyclerView.OnItemTouchListener)
}
