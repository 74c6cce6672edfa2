package com.galsavik.jioads.util

import java.util.concurrent.TimeUnit

/**
 * The exception with its stack trace, for the SDK's log.
 */
fun getPrintableException(e: Throwable): String = e.stackTraceToString()

/**
 * A duration as "<d> days <h> hours <m> minutes" (negative durations count as 0).
 */
fun convertMsToDaysHoursMinutes(ms: Long): String {
    val millis = if (ms < 0) 0 else ms
    val days = TimeUnit.MILLISECONDS.toDays(millis)
    val hours = TimeUnit.MILLISECONDS.toHours(millis) % 24
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
    return "$days days $hours hours $minutes minutes"
}
