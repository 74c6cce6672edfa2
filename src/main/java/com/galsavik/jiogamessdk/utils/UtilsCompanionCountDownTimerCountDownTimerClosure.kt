package com.galsavik.jiogamessdk.utils

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

/**
 * Counts down from millis in one-second ticks and reports days left, an "hh : mm : ss" string and
 * a flag that is true in the last five minutes and at the end.
 */
class UtilsCompanionCountDownTimerCountDownTimerClosure(
    millis: Long,
    private val tickerCallBack: (Long, String, Boolean) -> Unit
) : CountDownTimer(millis, 1000) {

    /**A callback method, which is invoked at the end of the time.
     *
     */
    override fun onFinish() {
        tickerCallBack.invoke(0, "00h : 00m : 00s", true)
    }

    /**A callback method implementation which is invoked on each tick along with context of time and days.
     *
     */
    override fun onTick(millisUntilFinished: Long) {
        val days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
        // Each unit is taken from what remains after the larger units; 90,061,000 ms gives 1 day,
        // 1 h, 1 m, 1 s.
        val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished - TimeUnit.DAYS.toMillis(days))
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes))

        // Both branches give the same string, so days never show in the text and hours stay below
        // 24.
        val timeDisplay = if (days.toInt() == 0) {
            String.format("%02dh: %02dm : %02ds", hours, minutes, seconds)
        } else {
            String.format("%02dh: %02dm : %02ds", hours, minutes, seconds)
        }
        // The flag turns true only when under five minutes remain with no whole hour or day left.
        if (days == 0L && hours == 0L && minutes < 5L) {
            tickerCallBack.invoke(days, timeDisplay, true)
        } else {
            tickerCallBack.invoke(days, timeDisplay, false)
        }

    }
}
