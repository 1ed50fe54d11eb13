/*
 * Runs queued Worker tasks one at a time after startup, lowest priority number first. addTasks
 * wraps each task in a PrioritizedTask and queues it. start sorts the queue once and lets two
 * consumers poll the same list: an idle handler registered after firstDelay, and a self-reposting
 * timer chain that begins after secondDelay. Because poll removes a task, each task runs at most
 * once, whichever consumer takes it. clear empties the queue and drops pending handler work.
 */
package com.baidu.homework.activity.index;

import android.os.Looper;
import android.os.MessageQueue;

import com.baidu.homework.common.task.TaskUtils;
import com.baidu.homework.common.task.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.LinkedList;

public class IdleTaskScheduler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delay before the idle handler is registered.
     */
    private int firstDelay = 500;
    /**
     * Not sorted on add; only start sorts it, so tasks added after start run after the rest in
     * arrival order.
     */
    private LinkedList<PrioritizedTask> pendingTasks = new LinkedList<>();
    /**
     * Gap between timer-chain steps while tasks remain.
     */
    private int retryDelay = 50;
    /**
     * Delay before the timer chain takes its first task.
     */
    private int secondDelay = 1500;

    public void addTasks(int taskPriority, Worker... tasks) {
        // A null varargs array adds nothing. Null entries are queued, and their work() does
        // nothing.
        if (!PatchProxy.proxy(new Object[]{new Integer(taskPriority), tasks}, this, changeQuickRedirect, false, 666, new Class[]{Integer.TYPE, Worker[].class}, Void.TYPE).isSupported && tasks != null) {
            for (Worker task : tasks) {
                this.pendingTasks.add(new PrioritizedTask(taskPriority, task));
            }
        }
    }

    public void start() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 667, new Class[0], Void.TYPE).isSupported) {
            // Collections.sort is stable, so tasks of equal priority keep their add order.
            // Priorities added as 2, 0, 1 run as 0, 1, 2.
            Collections.sort(this.pendingTasks);
            // Run pending tasks one at a time whenever the main looper becomes idle
            TaskUtils.postDelayed(new Worker() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void work() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 669, new Class[0], Void.TYPE).isSupported) {
                        // Uses the message queue of the thread this worker runs on, so that thread
                        // needs a Looper.
                        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public boolean queueIdle() {
                                boolean ran = false;
                                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 670, new Class[0], Boolean.TYPE);
                                if (result.isSupported) {
                                    return ((Boolean) result.result).booleanValue();
                                }
                                PrioritizedTask task = IdleTaskScheduler.this.pendingTasks.poll();
                                if (task != null) {
                                    task.work();
                                    ran = true;
                                }
                                // Returning false removes the handler, so after one idle moment
                                // with an empty queue it no longer runs.
                                return ran;
                            }
                        });
                    }
                }
            }, this.firstDelay);
            // Also drain the remaining tasks on a timer
            TaskUtils.postDelayed(new Worker() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void work() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 671, new Class[0], Void.TYPE).isSupported) {
                        PrioritizedTask task = IdleTaskScheduler.this.pendingTasks.poll();
                        if (task != null) {
                            task.work();
                            // Reposts itself only while tasks remain; an empty queue ends the
                            // chain.
                            if (!IdleTaskScheduler.this.pendingTasks.isEmpty()) {
                                TaskUtils.postDelayed(this, IdleTaskScheduler.this.retryDelay);
                            }
                        }
                    }
                }
            }, this.secondDelay);
        }
    }

    public void clear() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 668, new Class[0], Void.TYPE).isSupported) {
            this.pendingTasks.clear();
            // Removes every pending callback and message on that handler, not only the workers
            // that start posted.
            TaskUtils.getHandler().removeCallbacksAndMessages(null);
        }
    }

    /**
     * Wraps a Worker with its priority so the queue can be sorted; work() delegates to the wrapped
     * task.
     */
    public static class PrioritizedTask extends Worker implements Comparable {
        public static ChangeQuickRedirect changeQuickRedirect;
        int priority;
        Worker task;

        @Override
        public int compareTo(Object other) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 673, new Class[]{Object.class}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // A non-PrioritizedTask argument throws ClassCastException. A null argument reaches
            // comparePriority and sorts this task after it.
            return comparePriority((PrioritizedTask) other);
        }

        public PrioritizedTask(int priority, Worker task) {
            this.priority = priority;
            this.task = task;
        }

        @Override
        public void work() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 672, new Class[0], Void.TYPE).isSupported && this.task != null) {
                this.task.work();
            }
        }

        public int comparePriority(PrioritizedTask prioritizedTask) {
            if (prioritizedTask == null) {
                return 1;
            }
            // Ascending order by priority: 1 against 3 gives -2, so priority 1 runs first.
            return this.priority - prioritizedTask.priority;
        }
    }
}
