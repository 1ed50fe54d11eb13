/*
 * Handles a router URI by reading its address query parameter, requesting that address through
 * LiveRequestHelper and acting on the OpenUrlAfterRequest reply. A reply with an error description
 * is shown as a centered custom toast. Otherwise, when canJump is 1 and a url is present,
 * NativeRouter opens that url. A network failure shows the error code's info text. showMessage
 * moves the display onto the main thread when a callback arrives on another thread, and showToast
 * builds and shows the toast.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.OpenUrlAfterRequest;
import com.baidu.homework.common.ui.dialog.ViewStyler;
import com.baidu.homework.livecommon.LiveRequestHelper;
import com.baidu.homework.routernative.NativeRouter;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenUrlAfterRequestServiceImpl implements RouterService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.router.service.RouterService
    public void init(Context context) {
    }

    @Override // com.baidu.homework.router.service.RouterService
    public void handleOpenUrl(final Activity activity, Uri uri) {
        // Stops early for a null uri, a null activity or an activity that is already finishing,
        // because the request callbacks and the toast all use that activity.
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 9910, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported || uri == null || activity == null || activity.isFinishing()) {
            return;
        }
        String address = uri.getQueryParameter("address");
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // Relative addresses are resolved against the base URL
        if (!address.startsWith("http") && !address.startsWith("https") && !address.startsWith("zyb://")) {
            address = LiveRequestHelper.getBaseUrl() + address;
        }
        // The reply is parsed as OpenUrlAfterRequest, and onSuccess checks that type before
        // casting.
        LiveRequestHelper.request(activity, new LiveRequestHelper.RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.livecommon.LiveRequestHelper.RequestCallback
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9915, new Class[]{Object.class}, Void.TYPE).isSupported || response == null || !(response instanceof OpenUrlAfterRequest)) {
                    return;
                }
                OpenUrlAfterRequest openUrlAfterRequest = (OpenUrlAfterRequest) response;
                // errDesc takes priority: a non-empty description is shown and no jump happens,
                // even if canJump is 1. A jump needs canJump to be exactly 1 and a non-empty url;
                // otherwise nothing visible happens.
                if (!TextUtils.isEmpty(openUrlAfterRequest.errDesc)) {
                    OpenUrlAfterRequestServiceImpl.this.showMessage(activity, openUrlAfterRequest.errDesc);
                } else if (openUrlAfterRequest.canJump == 1 && !TextUtils.isEmpty(openUrlAfterRequest.url)) {
                    NativeRouter.open(activity, openUrlAfterRequest.url);
                }
            }

            @Override // com.baidu.homework.livecommon.LiveRequestHelper.RequestCallback
            public void onFailure(NetError netError) {
                // A failure without an error code is dropped without any message.
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 9916, new Class[]{NetError.class}, Void.TYPE).isSupported || netError == null || netError.getErrorCode() == null) {
                    return;
                }
                OpenUrlAfterRequestServiceImpl.this.showMessage(activity, netError.getErrorCode().getErrorInfo());
            }
        }, address, null, OpenUrlAfterRequest.class, 1);
    }

    private void showMessage(final Activity activity, final String message) {
        if (PatchProxy.proxy(new Object[]{activity, message}, this, changeQuickRedirect, false, 9911, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Toasts and views need the main thread, so a call from another thread posts the display
        // to the activity's main looper instead of running it in place.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(activity.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9917, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    OpenUrlAfterRequestServiceImpl.this.showToast(activity, message);
                }
            });
        } else {
            showToast(activity, message);
        }
    }

    private void showToast(Activity activity, String message) {
        if (PatchProxy.proxy(new Object[]{activity, message}, this, changeQuickRedirect, false, 9912, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Toast toast = new Toast(activity);
        // The layout is inflated with the application context while the toast itself uses the
        // activity, and ViewStyler.style runs before the message text is set.
        View view = View.inflate(activity.getApplicationContext(), R.layout.live_common_open_url_after_request_toast_layout, null);
        ViewStyler.style(view);
        ((TextView) view.findViewById(R.id.open_url_after_request_toast_message)).setText(message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // setView and show are wrapped so that any Throwable they raise is printed and swallowed
        // instead of reaching the caller.
        try {
            toast.setView(view);
            toast.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
