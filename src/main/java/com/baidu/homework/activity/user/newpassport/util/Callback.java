/*
 * Single-method generic callback that receives one result value.
 */
package com.baidu.homework.activity.user.newpassport.util;

public interface Callback<T> {
    void callback(T result);
}
