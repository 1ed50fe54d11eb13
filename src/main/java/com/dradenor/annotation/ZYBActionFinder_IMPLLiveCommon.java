/*
 * Maps command names from web pages to the fully qualified names of the action classes that handle
 * them. It returns each name as a plain string and neither loads nor creates the class. The
 * constructor fills a static HashMap that every instance shares, and findAction looks the command
 * up there. Before that lookup, findAction lets the Robust hot-patch proxy supply the answer; the
 * map decides only when no patch claims the call. A command with no entry yields null, so callers
 * must treat null as "no handler".
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Implements WebActionContainer.IActionFinder, and findAction is its only behaviour: it returns a
 * class name string or null.
 */
public final class ZYBActionFinder_IMPLLiveCommon implements WebActionContainer.IActionFinder {
    /**
     * Robust patch hook that PatchProxy reads on each findAction call; while no patch has assigned
     * it, the table lookup always decides.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so all instances share one table. Each constructor call puts the same keys with the
     * same values again, which overwrites rather than duplicates, so the contents stay the same
     * after the first instance. Keys must match the command string exactly and are case-sensitive:
     * "openApp" matches, "OpenApp" does not.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<String, String>();

    /**
     * The table is filled only here, so lookups need at least one instance to have been built;
     * because findAction is an instance method, any caller already holds one.
     */
    public ZYBActionFinder_IMPLLiveCommon() {
        annoCaches.put("startAudio", "com.baidu.homework.activity.web.actions.LiveAudioStartAction");
        annoCaches.put("pauseAudio", "com.baidu.homework.activity.web.actions.LiveAudioPauseAction");
        annoCaches.put("resumeAudio", "com.baidu.homework.activity.web.actions.LiveAudioResumeAction");
        annoCaches.put("openSalelist", "com.baidu.homework.activity.web.actions.OpenSaleListWebAction");
        annoCaches.put("saleWxSign", "com.baidu.homework.activity.web.actions.SaleWxSignAction");
        annoCaches.put("memData", "com.baidu.homework.activity.web.actions.MemDataWebAction");
        annoCaches.put("liveShowRealNameAlert", "com.baidu.homework.activity.web.actions.LiveShowRealNameAction");
        annoCaches.put("getAudioDuration", "com.baidu.homework.activity.web.actions.LiveAudioGetDurationAction");
        annoCaches.put("goToLiveTab", "com.baidu.homework.activity.web.actions.LiveHomeWebAction");
        annoCaches.put("reLoginDialog", "com.baidu.homework.activity.web.actions.LiveReLoginDialogWebAction");
        annoCaches.put("recordUserBehavior", "com.baidu.homework.activity.web.actions.recordUserBehaviorAction");
        annoCaches.put("goToLessonList", "com.baidu.homework.activity.web.actions.LiveLessonListWebAction");
        annoCaches.put("closeWebCacheVc", "com.baidu.homework.activity.web.actions.LiveCloseWebCacheVcAction");
        annoCaches.put("liveExitWebPage", "com.baidu.homework.activity.web.actions.LiveExitWebPageAction");
        // Targets do not all share one package: this entry and ArcActionOutRoom point into a
        // feaction package, and liveNlog, saleDestroyPage, liveStatSendData and liveOpenWxApplet
        // point elsewhere, so each value has to be the complete qualified name.
        annoCaches.put("ArcActionInRoom", "com.baidu.homework.action.feaction.ArcInRoomAction");
        annoCaches.put("loadDataAndShowForceUpgradeView", "com.baidu.homework.activity.web.actions.LiveLoadUpgradeDataAndShowUpdateView");
        annoCaches.put("afterSaveAddressAction", "com.baidu.homework.activity.web.actions.AfterSaveAddressAction");
        annoCaches.put("httpRequst", "com.baidu.homework.activity.web.actions.H5HttpRequestAction");
        annoCaches.put("AddToCalendarWebAction", "com.baidu.homework.activity.web.actions.AddToCalendarWebAction");
        annoCaches.put("openLiveWindow", "com.baidu.homework.activity.web.actions.OpenLiveWindowAction");
        annoCaches.put("volumeListener", "com.baidu.homework.activity.web.actions.VolumeListenerAction");
        annoCaches.put("openYikeWindow", "com.baidu.homework.activity.web.actions.OpenWindowStatisticWebAction");
        annoCaches.put("exportPdf", "com.baidu.homework.activity.web.actions.LiveExportPdfWebAction");
        annoCaches.put("zybGetSYSVolume", "com.baidu.homework.activity.web.actions.ZybGetSYSVolumeAction");
        annoCaches.put("dismissCustomDialog", "com.baidu.homework.activity.web.actions.DismissCustomDialog");
        annoCaches.put("openOrderWindow", "com.baidu.homework.activity.web.actions.OpenOrderWindowWebAction");
        annoCaches.put("fullstatus", "com.baidu.homework.activity.web.actions.FullStatusAction");
        annoCaches.put("feLogcat", "com.baidu.homework.activity.web.actions.LiveBaseFeLogcatWebAction");
        annoCaches.put("slideUpWebView", "com.baidu.homework.activity.web.actions.SlideUpWebViewAction");
        annoCaches.put("liveGoUrlPage", "com.baidu.homework.activity.web.actions.LiveGoUrlPageAction");
        annoCaches.put("openApp", "com.baidu.homework.activity.web.actions.OpenAppAction");
        annoCaches.put("ArcActionOutRoom", "com.baidu.homework.action.feaction.ArcOutRoomAction");
        annoCaches.put("speedAudio", "com.baidu.homework.activity.web.actions.LiveAudioSpeedAction");
        annoCaches.put("closeAudio", "com.baidu.homework.activity.web.actions.LiveAudioCloseAction");
        annoCaches.put("liveCheckNetWork", "com.baidu.homework.activity.web.actions.LiveCheckNetWorkAction");
        annoCaches.put("saleCallPhone", "com.baidu.homework.activity.web.actions.SaleCallPhoneAction");
        annoCaches.put("jumptolist", "com.baidu.homework.activity.web.actions.AfterSaleJumpAction");
        annoCaches.put("startAnswerAnimation", "com.baidu.homework.activity.web.actions.StartAnswerAnimationAction");
        annoCaches.put("showDialog", "com.baidu.homework.activity.web.actions.CommonShowDialogAction");
        annoCaches.put("webCacheFinishPage", "com.baidu.homework.activity.web.actions.WebCacheFinishPageAction");
        annoCaches.put("goInterviewPage", "com.baidu.homework.activity.web.actions.LiveGoInterviewAction");
        annoCaches.put("liveOpenWebPage", "com.baidu.homework.activity.web.actions.LiveOpenWebPageAction");
        annoCaches.put("openRobotChat", "com.baidu.homework.activity.web.actions.OpenRobotChatWebAction");
        annoCaches.put("checkNewHomework", "com.baidu.homework.activity.web.actions.CheckNewHomeworkAction");
        annoCaches.put("getAudioCurPosition", "com.baidu.homework.activity.web.actions.LiveAudioGetCurPosationAction");
        annoCaches.put("saleDestroyPage", "com.baidu.homework.action.SaleDestroyPageAction");
        annoCaches.put("liveGoCourseView", "com.baidu.homework.activity.web.actions.LiveGoCourseViewAction");
        annoCaches.put("closeAndOpenWindow", "com.baidu.homework.activity.web.actions.closeAndOpenWindowWebAction");
        annoCaches.put("openQiyuService", "com.baidu.homework.activity.web.actions.openQiyuServiceAction");
        annoCaches.put("showCustomDialog", "com.baidu.homework.activity.web.actions.ShowCustomDialog");
        // This value lies outside the homework packages that most entries use, and the finder
        // treats it the same way because it only hands back the string.
        annoCaches.put("liveNlog", "com.syronix.airclass.live.log.LiveNLogAction");
        annoCaches.put("getSelectGrade", "com.baidu.homework.activity.web.actions.LiveSelectGradeWebAction");
        annoCaches.put("closeWebAudio", "com.baidu.homework.activity.web.actions.LiveCloseWebAudioAction");
        annoCaches.put("openPdfPreview", "com.baidu.homework.activity.web.actions.OpenPdfPreviewAction");
        annoCaches.put("liveHideLoad", "com.baidu.homework.activity.web.actions.LiveHideLoadAction");
        annoCaches.put("liveStatSendData", "com.baidu.homework.action.LiveStatSendDataAction");
        annoCaches.put("goToCouponList", "com.baidu.homework.activity.web.actions.CouponListWebAction");
        annoCaches.put("webCacheForbidBack", "com.baidu.homework.activity.web.actions.WebCacheForbidBackAction");
        annoCaches.put("liveOpenWxApplet", "com.baidu.homework.action.LiveOpenWxAppletAction");
        annoCaches.put("gotoMyCourseTable", "com.baidu.homework.activity.web.actions.GotoMyCourseTableAction");
        annoCaches.put("loadingTypeClose", "com.baidu.homework.activity.web.actions.LiveCacheLoadingTypeClose");
        annoCaches.put("liveKeyBoardHeight", "com.baidu.homework.activity.web.actions.LiveKeyBoardHeightAction");
        annoCaches.put("goShopCar", "com.baidu.homework.activity.web.actions.GoShopCarAction");
        annoCaches.put("ui_safeAreaInsets", "com.baidu.homework.activity.web.actions.SafeAreaAction");
        annoCaches.put("openAppRuoterPage", "com.baidu.homework.activity.web.actions.OpenAppRuoterPageAction");
        annoCaches.put("seekAudio", "com.baidu.homework.activity.web.actions.LiveAudioSeekAcition");
        annoCaches.put("liveShowForceUpgradeView", "com.baidu.homework.activity.web.actions.LiveShowForceUpgradeView");
        annoCaches.put("sendQYCommodityInfo", "com.baidu.homework.activity.web.actions.SaleSendQYCommodityInfoAction");
        annoCaches.put("preloadAudio", "com.baidu.homework.activity.web.actions.LiveAudioPreLoadAction");
    }

    /**
     * Turns a command into a handler class name. For example, with no patch installed,
     * findAction("seekAudio") returns the LiveAudioSeekAcition name, while findAction("unknown")
     * or findAction(null) returns null because HashMap.get finds no such key.
     */
    @Override
    public String findAction(String command) {
        // Passes the argument, the receiver, the patch hook, a non-static flag, and the parameter
        // and return types to PatchProxy, whose result reports whether an installed patch handles
        // this method.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 16433, new Class[]{String.class}, String.class);
        // When a patch supports the call, its result replaces the table lookup completely, even if
        // it is null or names a different class.
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Fallback path: a miss returns null rather than throwing, and the map is never
            // changed here.
            return annoCaches.get(command);
        }
    }
}
