package com.baidu.homework.eventbus.core;

/**
 * An event known by its type number, with optional data.
 */
public class Event<T> {
    public final int type;
    private T data;

    public Event(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
