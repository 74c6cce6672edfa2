package com.welrolix.convesationui.views.carousel

/**
 * Defines the alignment of the carousel item's description (title and subtitle).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.EXPRESSION)
annotation class CarouselItemInfoAlignment
