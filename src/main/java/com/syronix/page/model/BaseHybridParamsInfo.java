package com.syronix.page.model;

import android.content.Intent;

/**
 * What a hybrid page was opened with, read from its intent's extras.
 */
public class BaseHybridParamsInfo {
    public String inputUrl;
    public String inputHtml;
    public String staticTitle;
    public boolean isShowTitleBar;
    public boolean isHideStatus;
    public boolean isLandscape;
    /** Closing the page as the app's last screen opens the home screen. */
    public boolean stayApp;
    public boolean isHomeClick;

    public void parse(Intent intent) {
        inputUrl = intent.getStringExtra("url");
        inputHtml = intent.getStringExtra("inputHtml");
        staticTitle = intent.getStringExtra("staticTitle");
        isShowTitleBar = intent.getIntExtra("hideNav", 0) == 0;
        isHideStatus = intent.getIntExtra("hideStatus", 0) == 1;
        isLandscape = intent.getIntExtra("isLandscape", 0) == 1;
        stayApp = intent.getBooleanExtra("stayApp", false);
    }
}
