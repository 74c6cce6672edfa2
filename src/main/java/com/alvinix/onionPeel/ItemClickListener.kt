package com.alvinix.onionPeel

import android.view.View

/**
 * A tap on a page tells the adapter's callback which page it was.
 */
class ItemClickListener(private val adapter: OnionPeelAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.callback.onItemClick(position)
    }
}
