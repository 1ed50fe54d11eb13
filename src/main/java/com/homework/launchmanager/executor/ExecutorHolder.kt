/*
 * Holds one shared pool of two fixed threads, and the AtomicReference lets callers swap it for
 * another pool.
 */
package com.homework.launchmanager.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

/**
 * 类描述：启动任务的公共线程池
 */
object ExecutorHolder {
    @JvmField
    val executors: AtomicReference<ExecutorService> = AtomicReference(Executors.newFixedThreadPool(2))
}
