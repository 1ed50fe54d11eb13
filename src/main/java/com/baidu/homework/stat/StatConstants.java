package com.baidu.homework.stat;

public class StatConstants {
    /** The groups events are reported under. */
    public static class EventGroup {
        public static final String common = "common";
    }
}
