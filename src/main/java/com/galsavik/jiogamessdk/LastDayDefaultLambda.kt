/*
 * A three-argument callback that ignores its first and third arguments and writes the label into
 * labelRef, using "Last Day" when the label is null.
 */
package com.galsavik.jiogamessdk

import kotlin.jvm.functions.Function3 as InvokeCallback3
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class LastDayDefaultLambda(private val labelRef: Ref.ObjectRef<String>) :
    Lambda<Unit>(3), InvokeCallback3<Long?, String?, Boolean?, Unit> {
    override fun invoke(
        days: Long?,
        label: String?,
        fragmentTag: Boolean?
    ): Unit {
        labelRef.element = if (label == null) "Last Day" else label
    }
}
