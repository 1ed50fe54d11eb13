package com.baidu.homework.activity.init;

import android.graphics.Bitmap;

import com.baidu.homework.common.net.model.v1.AdxAdExchange;

/**
 * What SplashDownloader reports: the ad's data as soon as it came, then its decoded image, or a
 * failure at any stage.
 */
public interface SplashDownloadListener {
    void onSplashData(AdxAdExchange.ListItem ad);

    void onFailed(String errorMsg);

    void onSuccess(Bitmap bitmap, AdxAdExchange.ListItem ad);
}
