package com.baidu.homework.uba;

import android.util.Log;

import com.baidu.homework.uba.api.IUBAService;

/**
 * Stand-in for the user-behaviour analytics upload, which is not rebuilt here: it only records
 * that uploading has started.
 */
public class UBAService implements IUBAService {
    private volatile boolean uploading;

    @Override
    public void startUpload() {
        uploading = true;
        Log.i("UBAService", "upload started");
    }

    public boolean isUploading() {
        return uploading;
    }
}
