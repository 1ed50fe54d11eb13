/*
 * Startup task whose onFinish looks up IUBAService through ServiceFactory and starts its upload,
 * with verbose DispatcherLog lines before and after.
 */
package com.baidu.homework.startup;

import android.util.Log;

import com.baidu.homework.uba.api.IUBAService;
import com.homework.launchmanager.task.PriorityTask;
import com.dradenor.router.ServiceFactory;

/**
 * 延迟启动UBA上传
 */
public class UBAUploadStartDelayTask extends PriorityTask {
    public UBAUploadStartDelayTask() {
        super(3000);
        setTag("UBAUploadStartDelayTask");
    }

    @Override
    public void onFinish() {
        Log.v("DispatcherLog", "UBAUploadStartDelayTask run start");
        IUBAService iubaService = ServiceFactory.getService(IUBAService.class);
        // Without a registered service the upload is simply not started and no error is raised.
        if (iubaService != null) {
            iubaService.startUpload();
        }
        Log.v("DispatcherLog", "UBAUploadStartDelayTask run end");
    }
}
