package com.baidu.homework.base;

/**
 * Hands one result back to the caller.
 */
public interface ResultCallback<T> {
    void callback(T result);
}
