package com.welrolix.nanoengine

import java.util.concurrent.Executors
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.asCoroutineDispatcher
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.run

class TasksExecutor {

    companion object Exec {

        /**
         * Pool size is twice the processor count; for example, 4 cores give 8 threads shared by
         * every task launched here.
         */
        internal val executor = Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors())

        @JvmStatic
        fun executeRunnable(runnable: Runnable,
                            timeout: Long = 0,
                            runOnUI: Boolean): Job? {

            // Wraps the Runnable so Java callers share the same delay and thread choice as
            // execute.
            return execute({ runnable.run() }, timeout, runOnUI)
        }

        @JvmStatic
        fun execute(fn: () -> Unit,
                    delayMl: Long = 0,
                    runOnUI: Boolean): Job? {

            return launch(executor.asCoroutineDispatcher()) {

                // Waits on the pool without blocking a thread; a delay of 0 runs almost at once.
                delay(delayMl)

                // Only the body switches to the UI thread, so the delay never holds the main
                // thread.
                run(if (runOnUI) UI else this.context) {
                    fn()
                }
            }
        }
    }
}
