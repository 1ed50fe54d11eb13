/*
 * Requests one config value and compares it with the installed version code. It may show a dialog
 * on the given activity, where showDialog allows the dialog and force makes it not cancellable,
 * and it reports the outcome through the callback.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.AppConfig;

/**
 * The app-update check: the server's config "latest_version_code" against this version. The
 * callback hears 1 when an update was found, 2 when there is none, 0 when the check failed.
 */
public class UpdateDialogUtils {
    public static final String KEY_LATEST_VERSION = "latest_version_code";

    public static void checkUpdate(Activity activity, boolean showDialog, boolean force, ResultCallback<Integer> callback) {
        NetCallbacks.request(activity, AppConfig.Input.buildInput(KEY_LATEST_VERSION), new NetCallbacks.ResponseListener<AppConfig>() {
            @Override
            public void onResponse(AppConfig response) {
                boolean newer;
                try {
                    // The value must be a plain integer after trimming: "120" against version 118
                    // is newer, while "1.2.0" fails to parse.
                    newer = Integer.parseInt(response.val.trim()) > BaseApplication.getVersionCode();
                } catch (NumberFormatException e) {
                    // An unparseable value counts as no update, so the callback hears 2, not 0.
                    newer = false;
                }
                // isFinishing avoids attaching a dialog to a closing activity, which can throw a
                // window error.
                if (newer && showDialog && !activity.isFinishing()) {
                    // When force is true the dialog is not cancellable, so Back and outside taps
                    // do not close it; the button has no listener and only dismisses.
                    new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage("请到应用商店更新")
                            .setCancelable(!force).setPositiveButton("知道了", null).show();
                }
                // The callback runs right after the dialog is shown, not after the user closes it.
                callback.callback(newer ? 1 : 2);
            }
        }, new NetCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                callback.callback(0);
            }
        });
    }
}
