/*
 * Routes lambdas to three shared executors. Disk work runs one at a time on a single thread,
 * network work runs on four pooled threads, and main-thread work goes through MAIN_EXECUTOR.
 */
package kt.framework

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * With only one thread, disk tasks run in submission order and never overlap.
 */
private val IO_EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()

private val NETWORK_EXECUTOR: ExecutorService = Executors.newFixedThreadPool(4)

private val MAIN_EXECUTOR = MainThreadExecutor()

fun diskIO(f: () -> Unit) {
    IO_EXECUTOR.execute { f() }
}

fun networkIO(f: () -> Unit) {
    NETWORK_EXECUTOR.execute { f() }
}

fun mainThread(f: () -> Unit) {
    MAIN_EXECUTOR.execute { f() }
}
