/*
 * Startup task whose onFinish logs a start marker and then calls
 * CrashStackFileManager.processCrashFiles; the constructor passes 1000 to PriorityTask and sets
 * the task's tag.
 */
package com.baidu.homework.startup;

import com.baidu.homework.activity.index.CrashStackFileManager;
import com.homework.launchmanager.task.PriorityTask;
import com.syronix.common.logger.Logger;

/**
 * 处理崩溃分析
 */
public class CrashAnalysisTask extends PriorityTask {

    public static Logger logger = new Logger("CrashAnalysis", true);
    private static int delayMillis = 1000;

    public CrashAnalysisTask() {
        super(delayMillis);
        setTag("CrashAnalysisTask");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        logger.i("DispatcherLog", "CrashAnalysis  analysisCrash start");
        CrashStackFileManager.processCrashFiles();
    }
}
