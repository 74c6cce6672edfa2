/*
 * Source-retained IntDef that limits annotated ints to the six TYPE_ constants; only lint checks
 * it, not the runtime.
 */
package com.welrolix.nanoengine.chatelement

import androidx.annotation.IntDef

@IntDef(value = [
    TYPE_BUBBLE_LOCAL,
    TYPE_BUBBLE_REMOTE,
    TYPE_QUICK_OPTIONS,
    TYPE_PERSISTENT_OPTIONS,
    TYPE_CAROUSEL,
    TYPE_DATESTAMP_HEADER
])
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE, AnnotationTarget.TYPE_PARAMETER, AnnotationTarget.VALUE_PARAMETER)
annotation class ChatElementType
