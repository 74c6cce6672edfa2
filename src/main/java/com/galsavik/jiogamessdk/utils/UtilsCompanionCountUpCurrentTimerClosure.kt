package com.galsavik.jiogamessdk.utils

import android.os.CountDownTimer

/**
 * A class which extends {@link android.os.CountDownTimer}.
 */
class UtilsCompanionCountUpCurrentTimerClosure
    /**
     * Constructor with argument that initialize the Timer object
     * @param duration
     */
    (duration: Long) : CountDownTimer(duration, 1000) {

    /**
     * A callback method, which is invoked at the end of the time.
     */
    override fun onFinish() {
        // Do nothing
    }

    /**A callback method implementation which is invoked on each tick.
     * @param millisUntilFinished
     */
    override fun onTick(millisUntilFinished: Long) {
        // Counts one per tick, so Utils.currentTime goes up by about one for each second until the
        // duration ends.
        Utils.currentTime = Utils.currentTime + 1
    }
}
