/*
 * Startup task whose onFinish schedules Patrons.init on the main looper 10 seconds later and logs
 * its integer result; the constructor passes 5000 to PriorityTask and logs at construction time.
 */
package com.baidu.homework.startup;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.patronus.Patrons;
import com.homework.launchmanager.task.PriorityTask;
import com.syronix.common.logger.Logger;

/**
 * patrons SDK初始化，在主线程延迟执行
 */
public class OptPerformanceTask extends PriorityTask {

    public static Logger logger = new Logger("OptPerformanceTask", true);

    public OptPerformanceTask() {
        super(5000);
        logger.i("DispatcherLog", "OptPerformanceTask start init ");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Posting through a main-looper Handler makes the init run on the main thread, whichever
        // thread calls onFinish.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                int result = Patrons.init(null, null);
                logger.i("DispatcherLog", "OptPerformanceTask  Patrons init result " + result);
            }
        }, 10000);
    }
}
