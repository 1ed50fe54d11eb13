package com.baidu.homework.router.service;

/**
 * WeChat sharing: where a share goes.
 */
public interface IWXShareUtil {
    enum ShareType {
        /** A chat with a friend. */
        SESSION,
        /** The friends' circle (timeline). */
        TIMELINE
    }
}
