package com.baidu.homework.activity.user.livecommon.service;

/**
 * Whether the small-traffic switches have come from the server yet.
 */
public interface TrafficStateService {
    boolean isCallbackReceived();
}
