package com.baidu.homework.eventbus.core;

/**
 * An event known by its type number, with optional data.
 */
public class CommonEvent {
    public final int type;
    public final Object data;

    public CommonEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
