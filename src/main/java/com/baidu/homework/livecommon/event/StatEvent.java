package com.baidu.homework.livecommon.event;

/**
 * An analytics event: its display name and its report id.
 */
public class StatEvent {
    public final String name;
    public final String id;

    public StatEvent(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
