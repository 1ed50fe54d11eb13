/*
 * Keeps a reference to the scheduler passed at construction.
 */
package com.syronix.down.control.task;

/**
 * Follows a scheduler's tasks.
 */
public class TaskTracker {
    private final TaskScheduler scheduler;

    public TaskTracker(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
