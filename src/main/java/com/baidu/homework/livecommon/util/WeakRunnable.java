package com.baidu.homework.livecommon.util;

import com.baidu.homework.common.task.Worker;

import java.lang.ref.WeakReference;

/**
 * Work that runs only while its owner (a screen, say) is still held somewhere else.
 */
public abstract class WeakRunnable extends Worker {
    private final WeakReference<?> owner;

    public WeakRunnable(WeakReference<?> owner) {
        this.owner = owner;
    }

    public abstract void safeRun();

    @Override
    public void work() {
        if (owner.get() != null) {
            safeRun();
        }
    }
}
