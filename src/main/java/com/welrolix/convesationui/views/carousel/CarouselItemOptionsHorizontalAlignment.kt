package com.welrolix.convesationui.views.carousel

/**
 * Defines the horizontal alignment of the carousel item's options,
 * applied as the gravity of the options container.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CarouselItemOptionsHorizontalAlignment
