/*
 * A shared no-argument function that returns a fresh CustomReadMoreAlertDialogFragment each time
 * it is invoked.
 */
package com.galsavik.jiogamessdk.activity

import com.galsavik.jiogamessdk.fragment.CustomReadMoreAlertDialogFragment

import kotlin.jvm.internal.Lambda

internal object ReadMoreFragmentFactory : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return CustomReadMoreAlertDialogFragment()
    }
}
