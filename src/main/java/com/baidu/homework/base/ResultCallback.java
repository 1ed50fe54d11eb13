package com.baidu.homework.base;

public interface ResultCallback<T> {
    void callback(T result);
}
