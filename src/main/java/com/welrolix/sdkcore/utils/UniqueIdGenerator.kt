/*
 * Hands out view ids, from the platform generator on API 17 and later and from a shared atomic
 * counter below that.
 */
package com.welrolix.sdkcore.utils

import android.os.Build
import android.view.View

import java.util.concurrent.atomic.AtomicInteger

object UniqueIdGenerator {
    private val sNextGeneratedId = AtomicInteger(1)

    fun generateId(): Int { // to support android versions < 17
        if (Build.VERSION.SDK_INT < 17) {
            var result: Int
            var newValue: Int
            // The compare-and-set retries if another thread moved the counter first, so concurrent
            // callers get distinct ids.
            do {
                result = sNextGeneratedId.get()
                newValue = result + 1
                // wrap around within the 24-bit id range
                if (newValue > 0x00FFFFFF) newValue = 1
            } while (!sNextGeneratedId.compareAndSet(result, newValue))
            // Returns the pre-increment value, so a counter at 5 yields 5 and stores 6.
            return result
        } else {
            return View.generateViewId()
        }
    }
}
