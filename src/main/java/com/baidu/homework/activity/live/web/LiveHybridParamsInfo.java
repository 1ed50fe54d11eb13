package com.baidu.homework.activity.live.web;

import android.content.Intent;

import com.syronix.page.model.BaseHybridParamsInfo;

/**
 * The live page's extras beside the base ones: hideLoading 1 shows no loading view; loadingType
 * other than 0 keeps the loading view until the page closes it; backgroundColor without its '#'.
 */
public class LiveHybridParamsInfo extends BaseHybridParamsInfo {
    public int hideLoading;
    public int loadingType;
    public String backgroundColor;

    @Override
    public void parse(Intent intent) {
        super.parse(intent);
        hideLoading = intent.getIntExtra("hideLoading", 0);
        loadingType = intent.getIntExtra("loadingType", 0);
        backgroundColor = intent.getStringExtra("backgroundColor");
    }
}
