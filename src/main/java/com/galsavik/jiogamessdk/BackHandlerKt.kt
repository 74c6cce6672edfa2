/*
 * Embeds a fragment container inside Compose and decides who handles the system back press. The
 * caller's commit lambda fills the container through the child fragment manager of the enclosing
 * fragment, or through the activity's manager when there is none. On back, a hosted
 * JioGamesHomeFragment gets the press first, and handleBackPress runs only if that fragment does
 * not consume it. Cleanup when the context changes or the composable leaves is handed to
 * BackHandlerDisposable.
 */
package com.galsavik.jiogamessdk

import android.view.View
import androidx.activity.compose.BackHandler as ActivityBackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.findFragment
import com.galsavik.jiogamessdk.fragment.JioGamesHomeFragment
import com.galsavik.jioads.videomodule.utility.logDebug

@Composable
fun BackHandler(modifier: Modifier = Modifier, handleBackPress: () -> Unit, commit: FragmentTransaction.(Int) -> Unit) {
    val context = LocalContext.current
    val localView = LocalView.current

    // Fragment hosting this composition, null when hosted directly by an activity
    val fragment = remember(localView) {
        // findFragment throws IllegalStateException when the view is not inside a fragment, which
        // is mapped to null here.
        try {
            localView.findFragment<Fragment>()
        } catch (e: IllegalStateException) {
            null
        }
    }
    // rememberSaveable keeps the same generated id across recreation, so a restored fragment finds
    // a container with its original id.
    val viewIdState = rememberSaveable { mutableStateOf(View.generateViewId()) }
    val containerState = remember { mutableStateOf<FragmentContainerView?>(null) }

    ActivityBackHandler {
        val fragmentManager = fragment?.childFragmentManager
            ?: (context as? FragmentActivity)?.supportFragmentManager

        // Before the factory has run, containerState is null and the lookup uses id 0.
        val currentFragment = fragmentManager?.findFragmentById(containerState.value?.id ?: 0)
        val isFragmentBackPressConsumed = when (currentFragment) {
            is JioGamesHomeFragment -> currentFragment.onBackPressed()
            else -> false
        }

        "currentFragment: $currentFragment".logDebug("backPress")

        // Only hand the press to the caller when the hosted fragment did not consume it
        if (!isFragmentBackPressConsumed) {
            handleBackPress()
        }
    }

    AndroidView<View>(
        factory = { ctx ->
            val fragmentContainerView = FragmentContainerView(ctx).apply {
                id = viewIdState.value
            }

            val fragmentManager = fragment?.childFragmentManager
                ?: (ctx as? FragmentActivity)?.supportFragmentManager

            fragmentManager?.run {
                // Inside apply, commit(id) calls the caller's FragmentTransaction.(Int) lambda
                // with the container id, while this.commit() is FragmentTransaction.commit, which
                // submits the transaction; the lambda must run first so its operations are
                // included.
                beginTransaction().apply {
                    commit(fragmentContainerView.id)
                    this.commit()
                }
            }

            containerState.value = fragmentContainerView
            fragmentContainerView
        },
        modifier = modifier,
        update = { },
    )

    DisposableEffect(context) {
        // Receives the same saveable id state used for the container.
        BackHandlerDisposable(fragment, context, viewIdState)
    }
}
