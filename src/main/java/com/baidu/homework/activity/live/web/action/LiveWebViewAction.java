/*
 * Answers a page's request by copying two extras of the activity's launch intent into a JSON
 * reply, which goes to the callback at once.
 */
package com.baidu.homework.activity.live.web.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * requestDataFromNative: the page asks for the data its opener handed it
 * (LaunchBuilder.setPostFunction): {postFunction, postParam}.
 */
public class LiveWebViewAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
        JSONObject result = new JSONObject();
        // Without a postFunction extra, 0 is sent. A missing postParam is null, and JSONObject.put
        // with null leaves that key out.
        result.put("postFunction", activity.getIntent().getIntExtra("postFunction", 0));
        result.put("postParam", activity.getIntent().getStringExtra("postParam"));
        callback.call(result);
    }
}
