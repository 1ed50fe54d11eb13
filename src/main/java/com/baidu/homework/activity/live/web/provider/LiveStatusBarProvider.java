package com.baidu.homework.activity.live.web.provider;

import com.syronix.page.provider.StatusBarProvider;

/**
 * The live page's status bar: the plain one.
 */
public class LiveStatusBarProvider extends StatusBarProvider {
}
