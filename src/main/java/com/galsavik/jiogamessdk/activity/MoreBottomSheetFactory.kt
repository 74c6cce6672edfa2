/*
 * A shared no-argument function that builds a new MoreBSFragment on every invocation.
 */
package com.galsavik.jiogamessdk.activity

import com.galsavik.jiogamessdk.fragment.MoreBSFragment

import kotlin.jvm.internal.Lambda

internal object MoreBottomSheetFactory : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return MoreBSFragment()
    }
}
