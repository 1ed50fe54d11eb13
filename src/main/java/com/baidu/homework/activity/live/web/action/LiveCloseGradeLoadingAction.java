package com.baidu.homework.activity.live.web.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.page.activity.BaseCacheHybridActivity;

import org.json.JSONObject;

/**
 * loadingTypeClose: a page opened with a loadingType other than 0 closes the loading view itself.
 */
public class LiveCloseGradeLoadingAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        if (activity instanceof BaseCacheHybridActivity) {
            ((BaseCacheHybridActivity) activity).onCloseLoading();
        }
        callback.call(new JSONObject());
    }
}
