package com.baidu.homework.activity.live.web.provider;

import com.syronix.page.provider.TitleBarProvider;

/**
 * The live page's title bar: the plain one.
 */
public class LiveTitleBarProvider extends TitleBarProvider {
}
