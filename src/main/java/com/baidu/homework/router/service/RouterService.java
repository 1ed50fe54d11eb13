package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

/**
 * A handler of the app's router links: set up once, then handed each link it serves.
 */
public interface RouterService {
    void init(Context context);

    void handleOpenUrl(Activity activity, Uri uri);
}
