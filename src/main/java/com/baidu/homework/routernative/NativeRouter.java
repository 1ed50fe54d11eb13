package com.baidu.homework.routernative;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;

/**
 * Opens a link: a web address or an app scheme, with the app that handles it, or a web page in
 * the app.
 */
public class NativeRouter {
    public static void open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Opens the web page at url in the app's hybrid page. */
    public static void openUrl(Context context, String url) {
        Intent intent = new LiveCacheHybridActivity.LaunchBuilder(context).setUrl(url).getIntent();
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
