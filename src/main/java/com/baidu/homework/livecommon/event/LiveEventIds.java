/*
 * Analytics event ids, each string equal to its constant's name.
 */
package com.baidu.homework.livecommon.event;

public class LiveEventIds {
    public static final String MMKV_STORAGE_SIZE = "MMKV_STORAGE_SIZE";
}
