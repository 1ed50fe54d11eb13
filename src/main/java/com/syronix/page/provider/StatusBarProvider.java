package com.syronix.page.provider;

import android.app.Activity;
import android.view.WindowManager;

import com.syronix.page.model.BaseHybridParamsInfo;

/**
 * The status bar over a page: hidden when the page asks for it.
 */
public class StatusBarProvider {
    public void apply(Activity activity, BaseHybridParamsInfo paramsInfo) {
        if (paramsInfo.isHideStatus) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
