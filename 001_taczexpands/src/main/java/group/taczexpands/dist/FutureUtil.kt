/*
 * Hands the future, a supplier that returns the already captured value, and the millisecond time
 * to AsyncExecutors.completeAfterDelay.
 */
@file:JvmName("FutureUtil")

package group.taczexpands.dist

import java.util.concurrent.CompletableFuture

fun <T : Any?> completeAfter(
    future: CompletableFuture<T>,
    value: T,
    timeMs: Long,
) {
    AsyncExecutors.completeAfterDelay(
        future,
        { value },
        timeMs
    )
}
