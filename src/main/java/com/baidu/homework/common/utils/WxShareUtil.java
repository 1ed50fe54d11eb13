/*
 * Builds WeChat media messages for a bitmap, an image file or a web page and sends them through a
 * newly created API object. Failures that happen at once reach the instance's callback through
 * fail. WeChat's later answer arrives at the static onResp, which finds the callback through the
 * static pending field. Only one share waits at a time, because a second send replaces pending.
 * setShareCallback must come before sharing, since send copies the callback when it runs.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.homework.router.service.IWXShareUtil;
import com.syronix.design.toast.ToastHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Shares to WeChat through the WeChat open SDK. WeChat answers the app's WXEntryActivity, which
 * hands the answer to onResp; the callback then hears onSuccess or onFail.
 */
public class WxShareUtil {
    /** The app's AppID on the WeChat open platform (a placeholder here). */
    public static final String APP_ID = "YOUR_WX_APP_ID";
    /** onFail codes: sending failed or WeChat refused; WeChat is not installed; the user cancelled. */
    public static final int CODE_FAILED = -1;
    public static final int CODE_NOT_INSTALLED = -2;
    public static final int CODE_CANCELLED = -3;
    /**
     * Thumbnail width in pixels; the height follows the bitmap's aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /** The callback of the share that waits for WeChat's answer. */
    private static ShareCallback pending;
    /**
     * Per-instance callback; send copies it into pending so that the static onResp can reach it.
     */
    private ShareCallback callback;

    public interface ShareCallback {
        /**
         * Receives WeChat's errStr as msg.
         */
        void onSuccess(String msg);

        /**
         * errorCode is always one of the CODE_ constants.
         */
        void onFail(int errorCode, String msg);
    }

    public void setShareCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public static IWXAPI createApi(Context context) {
        // Uses the application context so the API object does not hold the activity; false turns
        // off the SDK's signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, false);
        // Registers the app with APP_ID; send does this again on every share.
        api.registerApp(APP_ID);
        return api;
    }

    public void shareBitmap(Activity activity, IWXShareUtil.ShareType shareTo, Bitmap bitmap) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // Example: a 600 x 400 bitmap gives a 150 x 100 thumbnail, since 150 * 400 / 600 = 100;
        // Math.max keeps a zero width from dividing by zero.
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth()), true));
        send(activity, shareTo, message);
    }

    public void shareImage(Activity activity, IWXShareUtil.ShareType shareTo, File image) {
        // decodeFile returns null for a missing or non-image file, and that is reported as
        // CODE_FAILED before WeChat is contacted.
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
        if (bitmap == null) {
            fail(CODE_FAILED, "分享失败");
            return;
        }
        shareBitmap(activity, shareTo, bitmap);
    }

    public void shareWebPage(Activity activity, IWXShareUtil.ShareType shareTo, String title, String description, File thumb, String url) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        try {
            // If the thumb cannot be read, thumbData stays unset and the page is still shared.
            message.thumbData = Files.readAllBytes(thumb.toPath());
        } catch (IOException e) {
            // no thumb
        }
        send(activity, shareTo, message);
    }

    private void send(Activity activity, IWXShareUtil.ShareType shareTo, WXMediaMessage message) {
        IWXAPI api = createApi(activity);
        // Checked before building the request, so CODE_NOT_INSTALLED comes with a toast and
        // nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastHelper.show("您还没有安装微信");
            fail(CODE_NOT_INSTALLED, "未安装微信");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with the current milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // Any share type other than TIMELINE goes to a chat session.
        req.scene = shareTo == IWXShareUtil.ShareType.TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Set before sending because onResp reads pending; a failed send clears it so that no
        // later answer reaches this callback.
        pending = callback;
        if (!api.sendReq(req)) {
            pending = null;
            fail(CODE_FAILED, "分享失败");
        }
    }

    private void fail(int code, String msg) {
        // Without a callback, failures are dropped silently.
        if (callback != null) {
            callback.onFail(code, msg);
        }
    }

    /** WeChat's answer to the last share. */
    public static void onResp(BaseResp resp) {
        // Reads and clears pending first, so each answer reaches a callback at most once, and an
        // answer with nothing pending is ignored.
        ShareCallback callback = pending;
        pending = null;
        if (callback == null) {
            return;
        }
        // Only ERR_OK counts as success; a cancel maps to CODE_CANCELLED, and every other code
        // maps to CODE_FAILED.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess(resp.errStr);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onFail(CODE_CANCELLED, resp.errStr);
        } else {
            callback.onFail(CODE_FAILED, resp.errStr);
        }
    }
}
