/*
 * Reports at startup whether the process runs 64-bit: onFinish compares AbiUtils' 64-bit flag with
 * an ABI inferred from the app's native library directory, sends both in one statistics event, and
 * writes the same values to the log.
 */
package com.baidu.homework.startup;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.homework.base.AbiUtils;
import com.baidu.homework.common.statistics.StatisticsHelper;
import com.homework.launchmanager.task.PriorityTask;
import com.syronix.common.logger.Logger;

public class AbiStatTask extends PriorityTask {
    public static Logger logger = new Logger("AbiStat", true);
    private static int delayMillis = 2000;
    Application application;

    public AbiStatTask(Application application) {
        super(delayMillis);
        this.application = application;
        setTag("AbiStatTask");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        String abi = getCpuAbi();
        // The array alternates keys and values, so the event carries three pairs; for a directory
        // ending in "arm64" it sends bugly_abi=arm64-v8a and bugly_is64=1.
        StatisticsHelper.logEvent("cpu_abi_points", new String[]{"net_post_is64", "" + (AbiUtils.INSTANCE.is64Bit() ? 1 : 0), "bugly_abi", "" + abi, "bugly_is64", "" + (is64BitAbi(abi) ? 1 : 0)});
        logger.e("cpu_abi_points", "net_post_is64: " + (AbiUtils.INSTANCE.is64Bit() ? 1 : 0)
                + "; bugly_abi: " + abi
                + "; bugly_is64: " + (is64BitAbi(abi) ? 1 : 0));
    }

    public boolean is64BitAbi(String abi) {
        return "arm64-v8a".equals(abi) || "mips_64".equals(abi) || "x86_64".equals(abi);
    }

    public String getCpuAbi() {
        // Stays "fail" when the application or its info is null, or when the directory ends in
        // none of the four recognised suffixes; an empty directory returns it at once.
        String finalAbi = "fail";
        if (application != null && application.getApplicationInfo() != null) {
            String abi = application.getApplicationInfo().nativeLibraryDir;
            if (TextUtils.isEmpty(abi)) {
                return finalAbi;
            } else if (abi.endsWith("arm")) {
                finalAbi = "armeabi-v7a";
            } else if (abi.endsWith("arm64")) {
                finalAbi = "arm64-v8a";
            } else if (abi.endsWith("x86")) {
                finalAbi = "x86";
            } else if (abi.endsWith("x86_64")) {
                finalAbi = "x86_64";
            }
        }
        return finalAbi;
    }
}
