/*
 * Schedules startup tasks on the main looper, each after its own delay; start returns at once and
 * may be called from any thread, since all posting goes through one main-thread Handler.
 */
package com.homework.launchmanager

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.homework.launchmanager.task.LaunchTask
import com.homework.launchmanager.task.PriorityTask

/**
 * 类描述：启动任务调度。任务按 priority 升序排列，priority 即延迟毫秒数；
 * isMainThread 的任务在主线程执行，其余交给任务自己的线程池。
 */
object LaunchManager {
    private const val TAG = "DispatcherLog"
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun start(tasks: List<PriorityTask>) {
        for (task in tasks.sorted()) {
            Log.v(TAG, "schedule ${task.tag} after ${task.priority} ms")
            handler.postDelayed({ dispatch(task) }, task.priority.toLong())
        }
    }

    private fun dispatch(task: LaunchTask) {
        val work = Runnable {
            // Blocks until the task is ready, so for a main-thread task this wait holds up the
            // main thread.
            task.awaitReady()
            Log.v(TAG, "run ${task.tag}")
            task.onFinish()
        }
        if (task.isMainThread) work.run() else task.getExecutor().execute(work)
    }
}
