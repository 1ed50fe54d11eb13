/*
 * Maps the names a page calls to WebAction class names for the app module. WebActionContainer asks
 * each finder in turn and creates the first class it is given.
 */
package com.dradenor.annotation;

import java.util.HashMap;

/**
 * The app module's @FeAction classes, name to class, in the form of the other modules' finders.
 */
public final class ZYBActionFinder_IMPLApp implements WebActionContainer.IActionFinder {
    /**
     * The map is static, so all instances share it. Each constructor call puts the same six
     * entries again, which only overwrites them.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<String, String>();

    public ZYBActionFinder_IMPLApp() {
        annoCaches.put("core_userfeedbackcamera", "com.baidu.homework.activity.web.actions.CoreUserFeedbackCamera");
        annoCaches.put("core_userfeedbackphoto", "com.baidu.homework.activity.web.actions.CoreUserFeedbackPhoto");
        annoCaches.put("app_zyb_openWXKF", "com.baidu.homework.activity.web.actions.OpenWeChatKeFuAction");
        annoCaches.put("app_zyb_uploadImage", "com.baidu.homework.activity.web.actions.ZybUploadImageAction");
        annoCaches.put("fetchPayInfos", "com.baidu.homework.action.FetchPayInfosAction");
        annoCaches.put("webviewTopHeight", "com.baidu.homework.action.WebviewTopHeightAction");
    }

    @Override
    public String findAction(String command) {
        // Returns null for a command not listed here, so WebActionContainer moves on to the next
        // finder.
        return annoCaches.get(command);
    }
}
