/*
 * Resolves H5 plugin command names to plugin action class names, in the same way as the common
 * finder: a static HashMap filled by the constructor holds the pairs, and findAction first lets a
 * Robust patch answer, then returns the mapped name or null.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLLiveH5Plugin implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared static table; building more instances puts identical entries again, so it keeps these
     * nine pairs.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<String, String>();

    public ZYBActionFinder_IMPLLiveH5Plugin() {
        annoCaches.put("canClickableWholeH5Page", "com.syronix.plugin.action.CanClickaleWholeH5PageAction");
        annoCaches.put("pageLoadingComplete", "com.syronix.plugin.action.PageLoadingCompleteAction");
        annoCaches.put("disableWebScroll", "com.syronix.plugin.action.DisableWebScrollAction");
        annoCaches.put("getStorageValue", "com.syronix.plugin.action.GetStorageValueAction");
        annoCaches.put("webExit", "com.syronix.plugin.action.WebExitAction");
        annoCaches.put("changeH5PlugLevel", "com.syronix.plugin.action.ChangeH5PlugLevelAction");
        annoCaches.put("resizeH5PlugFrame", "com.syronix.plugin.action.ResizeH5PlugFrameAction");
        annoCaches.put("storage", "com.syronix.plugin.action.StorageAction");
        annoCaches.put("requestDataFromNative", "com.syronix.plugin.action.RequestDataFromNativeAction");
    }

    @Override
    public String findAction(String command) {
        // If a patch is present and supports this call, it decides the result; otherwise the table
        // is consulted.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 16434, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Returns null for any command outside the nine entries, such as "startAudio", which
            // this table does not contain.
            return annoCaches.get(command);
        }
    }
}
