package com.welrolix.convesationui.views

/**
 * Sentinels meaning no value was given; NoneColor is -666 rather than -1 because -1 is a valid
 * ARGB colour (opaque white).
 */
const val TAG = "ChatTextView"
const val NoneRes = -1
const val NoneSize = -1
const val NoneColor = -666
