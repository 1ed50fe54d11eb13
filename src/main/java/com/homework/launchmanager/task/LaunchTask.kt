/*
 * Base for a startup task: subclasses override the open properties to choose thread, timeout,
 * dependencies, delay, process and stage. awaitReady blocks until countDown has been called once
 * for each entry in dependencies.
 */
package com.homework.launchmanager.task

import com.homework.launchmanager.executor.ExecutorHolder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService

/**
 * 类描述：定义启动任务
 */
abstract class LaunchTask(mTag: String = "") {
    /**
     * 类的tag
     */
    var tag = mTag

    // 按依赖任务数量计数，依赖全部完成后放行
    private val latch: CountDownLatch by lazy {
        // Sized from dependencies on first use, so later changes to that list do not change the
        // count; a null or empty list gives zero and awaitReady returns at once.
        CountDownLatch(dependencies?.size ?: 0)
    }

    open fun onFinish() {}

    /**
     * 默认使用公共线程池
     */
    open fun getExecutor(): ExecutorService {
        return ExecutorHolder.executors.get()
    }

    open val isMainThread: Boolean
        /**
         * 任务是否在主线程执行
         */
        get() = false

    open val timeout: Int
        /**
         * 异步线程最长执行时间
         */
        get() = 10

    open val dependencies: MutableList<Class<out LaunchTask>>?
        /**
         * 任务依赖列表。
         */
        get() = null

    open val isDelayed: Boolean
        /**
         * 是否需要在首屏渲染完成后后运行
         */
        get() = false

    open val isInMainProcess: Boolean
        /**
         * 是否在主进程运行
         */
        get() = false

    open val isLazy: Boolean
        /**
         * 是否需要主动调用await接口
         */
        get() = false

    open val stage: Int
        get() = 1

    /* 等待线程就绪 */
    fun awaitReady() {
        try {
            // An interrupted or failed wait is swallowed, so the caller carries on as if ready.
            latch.await()
        } catch (e: Exception) {
        }
    }

    fun countDown() {
        latch.countDown()
    }
}
