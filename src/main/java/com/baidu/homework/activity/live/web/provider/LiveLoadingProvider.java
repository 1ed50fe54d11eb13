package com.baidu.homework.activity.live.web.provider;

import com.syronix.page.provider.LoadingProvider;

/**
 * The live page's loading view, which the page itself may close.
 */
public class LiveLoadingProvider extends LoadingProvider {
    public void dismissLoading() {
        showMainView();
    }
}
