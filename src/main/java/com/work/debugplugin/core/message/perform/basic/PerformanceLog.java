/*
 * Collects tagged lines in one static list shared by every caller. clear starts a new snapshot,
 * and getLogs hands out a copy, so a reader's list does not grow with later log calls.
 */
package com.work.debugplugin.core.message.perform.basic;

import com.work.debugplugin.base.Pair2;

import java.util.ArrayList;

/** The lines of the last snapshot, each with its tag. */
public class PerformanceLog {
    private static final ArrayList<Pair2<String, String>> logs = new ArrayList<>();

    public static void clear() {
        logs.clear();
    }

    public static void log(String tag, String text) {
        logs.add(new Pair2<>(tag, text));
    }

    public static ArrayList<Pair2<String, String>> getLogs() {
        return new ArrayList<>(logs);
    }
}
