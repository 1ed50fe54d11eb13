/*
 * Receives the final SplashProcessor.JumpAction to follow after the splash.
 */
package com.baidu.homework.activity.init;

public interface SplashResultHandler {

    /**
     * 处理最终的跳转路径
     */
    void onResult(SplashProcessor.JumpAction jumpAction);
}
