package com.welrolix.convesationui.views.carousel

import com.welrolix.nanoengine.model.MultiAnswerItem

// Orders items by their persistent options count, largest first.
class CarouselItemsAdapterDataItemsInlinedSortedByDescendingClosure<T> : Comparator<T> {
    /**
     * Arguments are swapped to sort descending; an item with null options compares as smaller than
     * any count, so it ends up last.
     */
    override fun compare(o1: T, o2: T) = compareValues((o2 as MultiAnswerItem).persistentOptions?.size, (o1 as MultiAnswerItem).persistentOptions?.size)
}
