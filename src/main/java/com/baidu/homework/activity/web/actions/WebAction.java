package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An action a web page calls by name, with JSON params; it answers through the callback. One
 * instance serves a web view's calls of its name, and gets the results of the screens it starts.
 */
public abstract class WebAction {
    private static int nextRequestCode = 0x7000;

    /** A request code no other action uses, for startActivityForResult. */
    public static synchronized int generateRequestCode() {
        nextRequestCode = nextRequestCode >= 0xffff ? 0x7000 : nextRequestCode + 1;
        return nextRequestCode;
    }

    public abstract void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException;

    public void onActivityResult(Activity activity, HybridWebView view, int requestCode, int resultCode, Intent data) {
    }
}
