/*
 * Click listener that passes a tap, together with its fragment, label, tag, code and shared result
 * reference, to one of six static handlers on CustomExitAlertDialogFragment. The handler is chosen
 * once at construction, so each instance serves a single button.
 */
package com.galsavik.jiogamessdk.fragment

import android.view.View
import java.util.concurrent.atomic.AtomicReference

// selector picks which recommended-game handler the click is routed to
class ExitDialogClickListener(
    val fragment: com.galsavik.jiogamessdk.fragment.CustomExitAlertDialogFragment,
    val label: String,
    val tag: String,
    val code: Int,
    val resultRef: AtomicReference<Any?>,
    val selector: Int
): View.OnClickListener
{
    override fun onClick(it: View?) {
        // Selectors 0 to 4 map to Game12 down to Game4 in steps of two, and any other value, such
        // as 5 or -1, falls to Game2.
        when(selector){
            0 -> CustomExitAlertDialogFragment.onRecommendedGame12Click(fragment, label, tag, code, resultRef, it)
            1 -> CustomExitAlertDialogFragment.onRecommendedGame10Click(fragment, label, tag, code, resultRef, it)
            2 -> CustomExitAlertDialogFragment.onRecommendedGame8Click(fragment, label, tag, code, resultRef, it)
            3 -> CustomExitAlertDialogFragment.onRecommendedGame6Click(fragment, label, tag, code, resultRef, it)
            4 -> CustomExitAlertDialogFragment.onRecommendedGame4Click(fragment, label, tag, code, resultRef, it)
            else -> CustomExitAlertDialogFragment.onRecommendedGame2Click(fragment, label, tag, code, resultRef, it)
        }
    }
}
