/*
 * A callable that stores the given layout resource id on the holder it was built with.
 */
package com.welrolix.convesationui.views.carousel

internal class CarouselItemsAdapterOnCreateViewHolderClosure1x1(private  val holder: CarouselItemHolder): (Int) -> Unit {
    override operator fun invoke(resId: Int) {
        holder.optionLayoutRes = resId
    }
}
