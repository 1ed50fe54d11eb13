package com.work.debugplugin.core.message.perform.basic;

/** One row of the memory page; type 1 is a line of the snapshot. */
public class PerformanceData {
    private final String key;
    private final String value;
    private final int type;

    public PerformanceData(String key, String value) {
        this(key, value, 0);
    }

    public PerformanceData(String key, String value, int type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
