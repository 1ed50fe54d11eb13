package com.baidu.homework.activity.user.livecommon.base;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * Base screen of the account pages: a live-module screen with its title bar.
 */
public class BaseUserActivity extends LiveBaseActivity {
}
