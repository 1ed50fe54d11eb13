/*
 * Coordinates a batch of download tasks on top of a TaskQueue, passing status changes, lookups and
 * pause through to the queue. The constructor registers a listener with the DownloadManager
 * singleton; after a download or an extraction completes, the listener calls tryFinish, which
 * announces onAllTasksDone once the active count has reached the limit and every task is COMPLETE.
 * release() unregisters that listener and drops the queue; afterwards each other public method
 * returns early, with null, -1 or false where a value is expected.
 */
package com.syronix.down.control.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.down.control.manager.DownloadManager;
import com.syronix.down.control.manager.DownloadManagerListener;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TaskScheduler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile because listener callbacks and most public methods read it without holding the lock
     * that release() takes; once set to true it is never reset.
     */
    private volatile boolean released = false;
    private TaskQueue queue;
    private TaskTracker tracker;
    private DownloadManagerListener downloadManagerListener;

    public TaskScheduler() {
        queue = new TaskQueue();
        tracker = new TaskTracker(this);
        downloadManagerListener = new DownloadManagerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTaskComplete(DownloadTaskRunnable downloadTaskRunnable) {
                // Ignored after release; otherwise each finished download triggers a check for the
                // whole batch being done.
                if (PatchProxy.proxy(new Object[]{downloadTaskRunnable}, this, changeQuickRedirect, false, 14211, new Class[]{DownloadTaskRunnable.class}, Void.TYPE).isSupported || released) {
                    return;
                }
                tryFinish();
            }

            @Override
            public void onUnzipComplete(DownloadTaskRunnable downloadTaskRunnable) {
                if (PatchProxy.proxy(new Object[]{downloadTaskRunnable}, this, changeQuickRedirect, false, 14212, new Class[]{DownloadTaskRunnable.class}, Void.TYPE).isSupported || released) {
                    return;
                }
                // Extraction completion also triggers the check, since archive tasks only become
                // COMPLETE once extraction succeeds.
                tryFinish();
            }

            @Override
            public void onUnzipError(DownloadTaskRunnable downloadTaskRunnable, Exception exc) {
                if (PatchProxy.proxy(new Object[]{downloadTaskRunnable, exc}, this, changeQuickRedirect, false, 14213, new Class[]{DownloadTaskRunnable.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Error callbacks only defer to the listener's default behaviour; they never
                // trigger tryFinish.
                super.onUnzipError(downloadTaskRunnable, exc);
            }

            @Override
            public void onTaskError(DownloadTaskRunnable downloadTaskRunnable, Exception exc) {
                if (PatchProxy.proxy(new Object[]{downloadTaskRunnable, exc}, this, changeQuickRedirect, false, 14214, new Class[]{DownloadTaskRunnable.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTaskError(downloadTaskRunnable, exc);
            }
        };
        DownloadManager.getInstance().addListener(downloadManagerListener);
    }

    public void addTasks(List<DownloadTask> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14197, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (released) {
            return;
        }
        // A null list is ignored; the scheduler itself is handed to the queue along with the
        // tasks.
        if (list == null) {
            return;
        }
        queue.enqueue(list, this);
    }

    public void updateStatus(DownloadTaskRunnable downloadTaskRunnable, TaskStatus taskStatus) {
        // Status changes arriving after release are dropped without error.
        if (!PatchProxy.proxy(new Object[]{downloadTaskRunnable, taskStatus}, this, changeQuickRedirect, false, 14198, new Class[]{DownloadTaskRunnable.class, TaskStatus.class}, Void.TYPE).isSupported && !released) {
            queue.updateStatus(downloadTaskRunnable, taskStatus);
        }
    }

    public DownloadTaskRunnable getCurrent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14199, new Class[0], DownloadTaskRunnable.class);
        if (proxy.isSupported) {
            return (DownloadTaskRunnable) proxy.result;
        }
        if (released) {
            return null;
        }
        // Delegates to the queue's next(); null after release.
        return queue.next();
    }

    public LinkedList<DownloadTask> getAllTasks() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14201, new Class[0], LinkedList.class);
        if (proxy.isSupported) {
            return (LinkedList) proxy.result;
        }
        if (released) {
            return null;
        }
        // Copies the tasks into a new list, so callers iterate their own list rather than the
        // queue's runnables; null after release.
        LinkedList<DownloadTaskRunnable> runnables = queue.getAll();
        LinkedList<DownloadTask> tasks = new LinkedList<>();
        for (DownloadTaskRunnable downloadTaskRunnable : runnables) {
            tasks.add(downloadTaskRunnable.getTask());
        }
        return tasks;
    }

    public boolean hasWaitingTasks() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14202, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (released) {
            return false;
        }
        return queue.hasWaiting();
    }

    public int getLimit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14206, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (released) {
            // -1 marks a released scheduler; callers such as the DownloadStats records in
            // DownloadTaskRunnable receive it unchanged.
            return -1;
        }
        return queue.getLimit();
    }

    public int getActiveCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14207, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (released) {
            return -1;
        }
        return queue.getActiveCount();
    }

    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (released) {
            return;
        }
        // Null check because release() sets the queue to null.
        TaskQueue taskQueue = this.queue;
        if (taskQueue != null) {
            taskQueue.pause();
        }
    }

    /**
     * Synchronized with tryFinish, so a completion check never runs halfway through teardown and
     * any check after it sees released already true.
     */
    public synchronized void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set first so any method entered from now on returns early before touching
        // the queue that is about to be nulled.
        this.released = true;
        DownloadManager.getInstance().removeListener(downloadManagerListener);
        TaskQueue taskQueue = this.queue;
        if (taskQueue != null) {
            taskQueue.release();
            this.queue = null;
        }
        this.tracker = null;
    }

    private synchronized void tryFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fires only when not released, the active count is at least the limit and every task is
        // COMPLETE: with limit 3 and 3 active, all COMPLETE notifies; with 2 active nothing
        // happens even if all are COMPLETE.
        if (!released && getActiveCount() >= getLimit() && allTasksComplete()) {
            DownloadManager.getInstance().onAllTasksDone();
        }
    }

    private boolean allTasksComplete() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14193, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An empty task list counts as all complete; tryFinish has already checked released, so
        // getAllTasks does not return null here.
        Iterator<DownloadTask> it = getAllTasks().iterator();
        while (it.hasNext()) {
            if (it.next().getStatus() != TaskStatus.COMPLETE) {
                return false;
            }
        }
        return true;
    }
}
