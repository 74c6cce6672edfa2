package org.jetbrains.anko

import android.view.View
import android.view.ViewGroup

/*
 * Stand-in for the one function of the Anko library (not served) that the conversation UI calls:
 * the child views of a view, in order (none for a view that is no ViewGroup).
 */
fun View.childrenSequence(): Sequence<View> {
    val group = this as? ViewGroup ?: return emptySequence()
    return (0 until group.childCount).asSequence().map { group.getChildAt(it) }
}
