/*
 * Takes a text snapshot of memory figures for the device, the Java heap and the current process,
 * and returns it as key/value pairs for display. The collector first clears PerformanceLog, then
 * writes headers and lines under the memory tag in a fixed order, and finally returns
 * PerformanceLog.getLogs(). Because of the clear at the start, the result reflects only this call.
 * SummaryBuilder packs several labelled values onto one log line.
 */
package com.work.debugplugin.core.message.perform.basic;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.work.debugplugin.base.Pair2;

import java.util.ArrayList;
import java.util.Map;

public class MemoryInfoCollector {

    public static ArrayList<Pair2<String, String>> collectMemoryInfo(Activity context) {
        PerformanceLog.clear();

        PerformanceLog.log("memory", "---------   内存信息抓取 start ---------- ");
        PerformanceLog.log("memory", " ");
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PerformanceLog.log("memory", "系统内存信息: ");
        // getMemoryClass and getLargeMemoryClass give the per-app heap limits in megabytes, the
        // normal one and the one used with largeHeap.
        int memoryClass = activityManager.getMemoryClass();
        int largeMemoryClass = activityManager.getLargeMemoryClass();
        PerformanceLog.log("memory", new SummaryBuilder("sysinfo").appendInt("memory", memoryClass).appendInt("large", largeMemoryClass).build());
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        // MemoryInfo fields are in bytes and are divided by 1024*1024 to give megabytes as
        // doubles. For example, a totalMem of 4294967296 logs as 4096.0.
        PerformanceLog.log("memory", new SummaryBuilder("detail")
                .appendDouble("totalMem", (1.0 * outInfo.totalMem) / (1024 * 1024))
                .appendDouble("availMem", (1.0 * outInfo.availMem) / (1024 * 1024))
                .appendBoolean("lowMemory", outInfo.lowMemory)
                .appendDouble("threshold", (outInfo.threshold * 1.0) / (1024 * 1024)).build());
        PerformanceLog.log("memory", " ");

        // Runtime figures are also in bytes. Multiplying by 1.0 forces floating-point division
        // before the values are narrowed to float for logging.
        double maxMemory = (Runtime.getRuntime().maxMemory() * 1.0);
        double allocatedMemory = (Runtime.getRuntime().totalMemory() * 1.0);
        double notAllocatedMemory = Runtime.getRuntime().freeMemory() * 1.0;
        PerformanceLog.log("memory", "JVM 堆内存信息: ");
        PerformanceLog.log("memory", "JVM maxMemory: " + (float) (maxMemory / (1024 * 1024)));
        PerformanceLog.log("memory", "JVM totalMemory: " + (float) (allocatedMemory / (1024 * 1024)));
        PerformanceLog.log("memory", "JVM freeMemory: " + (float) (notAllocatedMemory / (1024 * 1024)));
        PerformanceLog.log("memory", " ");

        System.currentTimeMillis();
        // The returned array holds one entry per pid passed in, so index 0 is this process.
        Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        // getMemoryStats exists only from API 23, so on older devices the whole per-process
        // section is left out of the log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PerformanceLog.log("memory", "具体内存信息1: ");
            Map<String, String> memoryStats = processMemoryInfo[0].getMemoryStats();
            for (Map.Entry<String, String> entry : memoryStats.entrySet()) {
                String value = entry.getValue();
                try {
                    // Stats are in kilobytes and are converted to megabytes, so "2048" becomes
                    // "2.0". A zero or negative value keeps its original text. A non-numeric value
                    // throws, is caught, and is logged unchanged.
                    if (Integer.parseInt(value) > 0) {
                        value = ((Integer.parseInt(value) * 1.0) / 1024) + "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PerformanceLog.log("memory", entry.getKey() + " = " + value);
            }
            PerformanceLog.log("memory", " ");
            PerformanceLog.log("memory", "具体内存信息2: ");
            // These totals are in kilobytes and use integer division, so the megabyte value is
            // truncated; for example, 150000 becomes 146.
            PerformanceLog.log("memory", "getTotalPss: " + processMemoryInfo[0].getTotalPss() / 1024);
            PerformanceLog.log("memory", "getTotalPrivateClean: " + processMemoryInfo[0].getTotalPrivateClean() / 1024);
            PerformanceLog.log("memory", "getTotalPrivateDirty: " + processMemoryInfo[0].getTotalPrivateDirty() / 1024);
            PerformanceLog.log("memory", "getTotalSharedClean: " + processMemoryInfo[0].getTotalSharedClean() / 1024);
            PerformanceLog.log("memory", "getTotalSharedDirty: " + processMemoryInfo[0].getTotalSharedDirty() / 1024);
        }

        PerformanceLog.log("memory", " ");
        PerformanceLog.log("memory", "---------   内存信息抓取 end ---------- ");

        return PerformanceLog.getLogs();
    }

    /**
     * Builds one line made of the label, a colon, then key: value pairs each followed by a pipe.
     * For example, new SummaryBuilder("sysinfo").appendInt("memory", 256).build() gives "sysinfo:
     * memory: 256 | ", keeping the trailing separator.
     */
    public static class SummaryBuilder {

        private StringBuilder builder;

        public SummaryBuilder(String label) {
            builder = new StringBuilder();
            builder.append(label).append(":  ");
        }

        public SummaryBuilder appendInt(String key, int value) {
            builder.append(key).append(": ").append(value).append(" | ");
            return this;
        }

        public SummaryBuilder appendDouble(String key, double value) {
            builder.append(key).append(": ").append(value).append(" | ");
            return this;
        }

        public SummaryBuilder appendBoolean(String key, boolean value) {
            builder.append(key).append(": ").append(value).append(" | ");
            return this;
        }

        public String build() {
            return builder.toString();
        }

    }

}
