package com.galsavik.jiogamessdk

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Cleanup of the fragments BackHandler hosts: when the composition leaves (or its context changes)
 * the fragment in the container is removed from the manager that added it.
 */
class BackHandlerDisposable(
    private val fragment: Fragment?,
    private val context: Context,
    private val viewIdState: MutableState<Int>
) : DisposableEffectResult {

    override fun dispose() {
        val fragmentManager = fragment?.childFragmentManager
            ?: (context as? FragmentActivity)?.supportFragmentManager ?: return
        val hosted = fragmentManager.findFragmentById(viewIdState.value) ?: return
        if (!fragmentManager.isStateSaved) {
            fragmentManager.beginTransaction().remove(hosted).commit()
        }
    }
}
