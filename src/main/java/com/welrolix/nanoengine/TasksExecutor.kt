/*
 * Runs a callback as a coroutine on a shared scheduled thread pool, after an optional delay in
 * milliseconds, and can hand the call to the main dispatcher. executeRunnable wraps a Runnable and
 * forwards it, passing its timeout as the delay.
 */
package com.welrolix.nanoengine

import java.util.concurrent.Executors
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers.Main as UI
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext as run

class TasksExecutor {

    companion object Exec {

        /**
         * Sized at twice the processor count, so 8 cores give 16 threads, and every call shares
         * it.
         */
        internal val executor = Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors())

        @JvmStatic
        fun executeRunnable(runnable: Runnable,
                            timeout: Long = 0,
                            runOnUI: Boolean): Job? {

            return execute({ runnable.run() }, timeout, runOnUI)
        }

        @JvmStatic
        fun execute(fn: () -> Unit,
                    delayMl: Long = 0,
                    runOnUI: Boolean): Job? {

            return GlobalScope.launch(executor.asCoroutineDispatcher()) {

                delay(delayMl)

                // When runOnUI is false, the coroutine's own context is reused, so fn stays on a
                // pool thread.
                run(if (runOnUI) UI else this.coroutineContext) {
                    fn()
                }
            }
        }
    }
}
