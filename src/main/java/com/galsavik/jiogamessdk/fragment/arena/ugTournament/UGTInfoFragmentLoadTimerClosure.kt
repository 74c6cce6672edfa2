/*
 * Runs on each countdown tick for a tournament info screen and receives the formatted remaining
 * time and a flag. It fills the timer bar by the share of diff1 seconds that have passed since
 * startTime. The elapsed seconds and the ratio go into AtomicReferences that it shares with
 * whoever built it. When the flag is set the text turns red, and an all-zero time marks the
 * tournament ended and hides the host activity's join button; otherwise the text is green.
 */
package com.galsavik.jiogamessdk.fragment.arena.ugTournament

import android.view.View
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.activity.arena.ugTournament.UGTDetailsActivity
import androidx.core.content.ContextCompat as ContextColorCompat
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda

internal class UGTInfoFragmentLoadTimerClosure(
    private val diff2: AtomicReference<Double?>,
    private val startTime: Long,
    private val diff3: AtomicReference<Double?>,
    private val diff1: Double,
    private val infoFragment: UGTInfoFragment
) : Lambda<Unit>(2), (String?, Boolean?) -> Unit {
    override fun invoke(s: String?, b: Boolean?): Unit {
        // startTime is in epoch seconds, because the current millisecond time is divided by 1000
        // before subtracting; e.g. now 1030 s and startTime 1000 gives 30.0.
        diff2.set((Date().time / 1000 - startTime).toDouble())
        // Ratio of elapsed time to diff1; 30 s of a 60 s diff1 gives 0.5, which the bar shows as
        // 50.
        diff3.set(diff2.get()!! / diff1)

        infoFragment.binding.progressBarTimer.setProgress(
            (diff3.get()!! * 100).toInt()
        )
        // A negative ratio means startTime lies in the future, so the bar is shown full instead.
        if ((diff3.get()!! * 100).toInt() < 0) {
            infoFragment.binding.progressBarTimer.setProgress(100)
        }

        if (b == true) {
            infoFragment.context?.let {
                infoFragment.binding.textViewCountDown.setTextColor(
                    ContextColorCompat.getColor(
                        it,
                        R.color.timerRed
                    )
                )
            }
            if (s == "00h : 00m : 00s") {
                infoFragment.binding.textViewCountDown.setText(infoFragment.getString(R.string.ended))
                infoFragment.binding.progressBarTimer.setProgress(100)

                // Requires the fragment to be hosted in UGTDetailsActivity; the cast throws for
                // any other host.
                infoFragment.context?.let {
                    (it as UGTDetailsActivity).binding.buttonJoin.isEnabled = false
                    it.binding.buttonJoin.setBackgroundColor(
                        ContextColorCompat.getColor(
                            it,
                            R.color.viewAll
                        )
                    )
                    it.binding.buttonJoin.visibility = View.INVISIBLE
                }
            } else {
                infoFragment.binding.textViewCountDown.text = s.toString()
            }
        } else {
            infoFragment.context?.let {
                infoFragment.binding.textViewCountDown.setTextColor(
                    ContextColorCompat.getColor(
                        it,
                        R.color.jioGreen
                    )
                )
            }
            infoFragment.binding.textViewCountDown.text = s.toString()
        }
    }
}
