package com.syronix.down.control.task;

/**
 * A task's state: NORMAL until it ends as COMPLETE, DOWN_FAIL or UNZIP_FAIL.
 */
public enum TaskStatus {
    NORMAL, COMPLETE, DOWN_FAIL, UNZIP_FAIL
}
