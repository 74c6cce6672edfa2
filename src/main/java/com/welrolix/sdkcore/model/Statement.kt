package com.welrolix.sdkcore.model

/**
 * A chat statement: its text and when it was made.
 */
open class Statement(open var text: String?, var timestamp: Long)
