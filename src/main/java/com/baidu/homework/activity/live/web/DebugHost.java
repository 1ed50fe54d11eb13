package com.baidu.homework.activity.live.web;

/**
 * A screen that can show what it is for debugging.
 */
public interface DebugHost {
    void showDebugInfo();
}
