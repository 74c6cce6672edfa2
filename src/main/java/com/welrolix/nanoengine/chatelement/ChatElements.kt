/*
 * Defines chat element type codes 0 to 5; isBubbleType counts every type except the datestamp
 * header as a bubble.
 */
@file:JvmName("ChatElements")

package com.welrolix.nanoengine.chatelement

const val TYPE_BUBBLE_LOCAL = 0
const val TYPE_BUBBLE_REMOTE = 1
const val TYPE_QUICK_OPTIONS = 2
const val TYPE_PERSISTENT_OPTIONS = 3
const val TYPE_CAROUSEL = 4
const val TYPE_DATESTAMP_HEADER = 5

fun isBubbleType(@ChatElementType type: Int): Boolean {
    return type != TYPE_DATESTAMP_HEADER
}
