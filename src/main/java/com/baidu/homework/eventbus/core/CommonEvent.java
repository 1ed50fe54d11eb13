/*
 * An untyped-data Event that EventCenter.post(int) builds from a bare type number.
 */
package com.baidu.homework.eventbus.core;

public class CommonEvent extends Event<Object> {
    public CommonEvent(int type) {
        super(type);
    }
}
