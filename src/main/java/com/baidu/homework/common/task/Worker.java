package com.baidu.homework.common.task;

/**
 * A unit of work for TaskUtils.
 */
public abstract class Worker implements Runnable {
    public abstract void work();

    @Override
    public void run() {
        work();
    }
}
