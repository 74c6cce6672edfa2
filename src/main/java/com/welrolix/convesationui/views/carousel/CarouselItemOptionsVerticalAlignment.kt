package com.welrolix.convesationui.views.carousel

/**
 * Defines the vertical alignment of the carousel item's options.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CarouselItemOptionsVerticalAlignment
