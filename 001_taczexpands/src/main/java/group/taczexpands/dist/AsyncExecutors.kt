/*
 * Holds two thread pools that are created on first use: a fixed pool sized to the CPU count for
 * background work, and a one-thread scheduler for delayed tasks. Each getter creates its pool on
 * the first call and returns that same pool afterwards. completeAfterDelay chains the two: it
 * waits on the scheduler, then completes a future on the fixed pool.
 */
package group.taczexpands.dist

import com.google.common.util.concurrent.ThreadFactoryBuilder
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.function.Supplier

/**
 * 异步线程池工具类
 *
 * 提供两个独立的线程池：
 * - [asyncExecutor]：模块的异步线程池
 * - [scheduledExecutor]：延时任务调度器
 */
object AsyncExecutors {
    private val strings: Array<String> = arrayOf(
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf())
    )

    /** 异步线程池，首次获取时创建 */
    var asyncExecutor: ExecutorService? = null

    /** 延时任务调度线程池（仅 1 条线程） */
    var scheduledExecutor: ScheduledExecutorService? = null

    /**
     * 获取异步业务线程池
     * 线程数 = CPU 核心数。
     */
    @Synchronized
    fun obtainAsyncExecutor(): ExecutorService {
        // The method is synchronized, so two threads making the first call together still create
        // only one pool.
        if (asyncExecutor == null) {
            val executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()
                    , ThreadFactoryBuilder().setNameFormat(strings[1]).setDaemon((0 xor 0x383217d or 0x2878dc3 xor 0xd0d42e shr 3 xor 0x6aef3b) != 0).build())
            asyncExecutor = executor
        }
        return asyncExecutor!!
    }

    private fun invokeTask(task: () -> Unit) {
        task.invoke()
    }

    /**
     * 执行延时任务
     *
     * @param delayMs 延时毫秒数
     * @param task 要执行的任务
     */
    fun runDelayed(delayMs: Long, task: () -> Unit) {
        // Delayed tasks run on the scheduler's single thread, so a slow task holds back every
        // delayed task due after it.
        obtainScheduledExecutor().schedule(Runnable { invokeTask(task) }, delayMs, TimeUnit.MILLISECONDS)
    }

    /**
     * 获取延时调度线程池
     * 单线程调度器。
     */
    fun obtainScheduledExecutor(): ScheduledExecutorService {
        if (scheduledExecutor == null) {
            val executor = Executors.newSingleThreadScheduledExecutor(ThreadFactoryBuilder().setDaemon((0 ushr 2 and 0x6f33a1f and 0x200acd9a shr 1 and 0x76cc157f xor 1) != 0).setNameFormat(strings[0]).build())
            scheduledExecutor = executor
        }
        return scheduledExecutor!!
    }

    /**
     * 提交任务到异步线程池。
     *
     * @param task 要执行的任务
     */
    fun executeAsync(task: () -> Unit) {
        obtainAsyncExecutor().execute({ invokeTaskAsync(task) })
    }

    /**
     * 创建 CompletableFuture 并在异步线程池中执行任务
     */
    fun <T> supplyAsync(task: Supplier<T>): CompletableFuture<T> {
        // An exception thrown by the supplier completes the returned future exceptionally instead
        // of reaching the caller.
        return CompletableFuture.supplyAsync(task, obtainAsyncExecutor())
    }

    private fun invokeTaskAsync(task: () -> Unit) {
        task.invoke()
    }

    /**
     * 在延时后使用异步线程池补全 CompletableFuture
     *
     * @param future 要补全的 CompletableFuture
     * @param task 异步任务
     * @param delayMs 延时毫秒数
     */
    fun <T> completeAfterDelay(future: CompletableFuture<T>, task: () -> T, delayMs: Long) {
        // The scheduler thread only hands the task on; the task runs on the fixed pool and its
        // result or exception goes into future. For example, delayMs 500 completes future about
        // half a second later, plus any time spent waiting in the queue.
        runDelayed(delayMs, { future.completeAsync(Supplier(task), obtainAsyncExecutor()) })
    }
}
