package com.baidu.homework.activity.live.web.observer;

/**
 * Asks the live page to send the volume keys to its page (status 1, under actionType) or to stop.
 */
public class VolumeEvent {
    public final int status;
    public final String actionType;

    public VolumeEvent(int status, String actionType) {
        this.status = status;
        this.actionType = actionType;
    }
}
