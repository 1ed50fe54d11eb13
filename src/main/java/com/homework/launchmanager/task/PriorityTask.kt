/*
 * A main-thread task ordered by priority; compareTo sorts lower priority values first.
 */
package com.homework.launchmanager.task

/**
 * 类描述：优先级任务
 */
open class PriorityTask @JvmOverloads constructor(
    open val priority: Int = 0,
    mTag: String = ""
) : MainThreadTask(mTag), Comparable<PriorityTask> {
    override fun compareTo(other: PriorityTask): Int {
        return priority - other.priority
    }
}
