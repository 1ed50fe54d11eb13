package com.baidu.homework.eventbus;

public enum ThreadMode {
    /** On the thread that posted. */
    POSTING,
    /** On the main thread. */
    MAIN
}
