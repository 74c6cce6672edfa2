/*
 * Function object that creates a new JioGamesSdkManager for each Context it receives.
 */
package com.galsavik.jiogamessdk.utils

import android.content.Context

internal object JioGamesSdkManagerFactory : Function1<Context, JioGamesSdkManager> {
    override fun invoke(context: Context): JioGamesSdkManager {
        return JioGamesSdkManager(context)

    }
}
