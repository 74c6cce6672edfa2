/*
 * Hooks for binding and clearing a holder; both default to no-ops.
 */
package com.welrolix.convesationui.viewholder.base

interface BindableViewHolder {
    fun bind() {}
    fun clear() {}
}
