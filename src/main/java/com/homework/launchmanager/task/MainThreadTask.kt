/*
 * A LaunchTask that only changes isMainThread to true.
 */
package com.homework.launchmanager.task

/**
 * 类描述：主线程启动任务
 */
abstract class MainThreadTask(mTag: String = "") : LaunchTask(mTag) {
    override val isMainThread: Boolean
        get() = true
}
