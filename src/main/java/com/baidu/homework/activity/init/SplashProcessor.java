/*
 * Drives one splash-ad session. start() begins the download and arms a 5 s timeout. The downloader
 * then calls back with the ad data, which shows the skip button and click areas and arms a 5 s
 * auto-hide, and later with the bitmap or a failure. Every exit (timeout, skip, auto-hide, ad
 * click, failure) goes through requestJump, which hands the host at most one result. Tracking
 * pings go out through SdkInitTask, with timing macros computed from startTime, the downloader's
 * response time and deliverTime. All delayed work runs on one main-looper Handler, and destroy()
 * cancels it and drops the references.
 */
package com.baidu.homework.activity.init;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.homework.activity.init.sdkinfo.SdkInitTask;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.AdxAdExchange.ListItem;
import com.baidu.homework.livecommon.event.EventReporter;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.FastClickUtil;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.routernative.NativeRouter;
import com.syronix.airclass.R;
import com.syronix.common.logger.Logger;
import com.syronix.splash.SplashState;

public class SplashProcessor implements SplashDownloadListener {

    /**
     * Shared with SdkInitTask, which logs every ping through it.
     */
    public static final Logger LOG = new Logger("splash", true);

    /**
     * Static, so it outlives this instance; set true only in jumpToAd, just before the ad URL is
     * opened, and never reset here.
     */
    public static boolean jumpedOut = false;

    /**
     * Counted from start(); it is removed only when the bitmap is shown or the skip button is
     * pressed.
     */
    private static final int CANCEL_DELAY_MILLISECONDS = 5000;

    /**
     * Counted from onSplashData rather than from start(), so the ad can stay up to 5 s after its
     * data arrives.
     */
    private static final int HIDE_DELAY_MILLISECONDS = 5000;

    /**
     * Applied in handleAdClick only when the user is not logged in; logged-in users jump with no
     * delay.
     */
    private static final int EXTRA_JUMP_DELAY_WHEN_LOGIN_MILLISECONDS = 1500;

    private Activity activity;

    private ViewGroup container;

    private SplashResultHandler host;

    private SplashDownloader adLoader;

    private Handler handler;

    /**
     * One-shot guard: the first requestJump delivers a result and clears this flag, so every later
     * source is ignored.
     */
    private boolean canJump = true;

    /**
     * Set once the bitmap is on screen; it decides whether an ad click jumps to the ad or only
     * sends the third-party click ping.
     */
    private boolean imageLoaded = false;

    /**
     * Both come from SystemClock.elapsedRealtime, so their differences are unaffected by
     * wall-clock changes; startTime stays 0 until start() runs.
     */
    private long startTime, deliverTime;

    private ImageView splashImage;

    private FrameLayout clickLayout;

    private View hotClickView;

    private View thirdPartView;

    /**
     * Timeout path: stops the download, requests a plain jump, reports the timeout and tears
     * everything down. The jump request is dropped if another source already got one.
     */
    private Runnable cancelRunnable = new Runnable() {
        @Override
		public void run() {
            LOG.e("SplashProcessor", "cancelNetRun，time = " + getElapsedTime());
            if (adLoader != null) {
                adLoader.release();
            }
            requestJump(null);
            EventReporter.report(SplashEventLog.requestTimeoutEvent);
            destroy();
        }
    };

    /**
     * Auto-hide path; unlike the timeout, it does not call destroy.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
		public void run() {
            LOG.e("SplashProcessor", "hideImageRun，自动隐藏， time = " + getElapsedTime());
            requestJump(null);
            EventReporter.report(SplashEventLog.skipAutoEvent);
        }
    };

    public SplashProcessor(Activity activity, SplashResultHandler host, ViewGroup container) {
        this.activity = activity;
        this.host = host;
        this.container = container;
        adLoader = new SplashDownloader(activity, this);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Must run before the callbacks arrive, because getElapsedTime and both delivery macros
     * subtract startTime.
     */
    public void start() {
        startTime = SystemClock.elapsedRealtime();
        adLoader.startDownload();
        handler.postDelayed(cancelRunnable, CANCEL_DELAY_MILLISECONDS);
    }

    @Override
	public void onSplashData(final ListItem ad) {
        LOG.e("SplashProcessor", "onDownloadStart，url = " + ad.img + ",time = " + getElapsedTime());
        // After destroy() nulls container and adLoader, late ad data is ignored.
        if (container != null && adLoader != null) {
            // Reset so that a click before the bitmap arrives only pings; onSuccess sets it to
            // true.
            imageLoaded = false;
            SplashState.adStatus = 1;
            View jumpButton = container.findViewById(R.id.tv_init_jump);
            clickLayout = container.findViewById(R.id.fl_click_layout);
            splashImage = container.findViewById(R.id.tv_init_splash);
            hotClickView = container.findViewById(R.id.fr_bottom_hot_click);
            thirdPartView = container.findViewById(R.id.fr_bottom_go_thrid_part);
            View adLogo = container.findViewById(R.id.fr_bottom_logo_root);
            adLogo.setVisibility(View.VISIBLE);
            jumpButton.setVisibility(View.VISIBLE);
            clickLayout.setVisibility(View.VISIBLE);
            jumpButton.setOnClickListener(view -> onJumpClick(view));
            hotClickView.setOnClickListener(view -> onHotClick(ad, view));
            thirdPartView.setOnClickListener(view -> onThirdPartClick(ad, view));
            handler.postDelayed(hideRunnable, HIDE_DELAY_MILLISECONDS);
            EventReporter.report(SplashEventLog.skipShowEvent);

            // Worked example: startTime 1000, server response at 1800, now 1900 gives
            // __DELIVER_TIME__ 800 (start to response) and __REALDELIVER_TIME__ 100 (response to
            // display).
            deliverTime = SystemClock.elapsedRealtime();
            SdkInitTask.replaceAndPing(ad.rdposturl, "__DELIVER_TIME__", String.valueOf(adLoader.getResponseTime() - startTime),
                    "__REALDELIVER_TIME__", String.valueOf(deliverTime - adLoader.getResponseTime()));
        }
    }

    /**
     * Removes only the timeout. A later auto-hide still reports its event, but requestJump no
     * longer passes anything to the host.
     */
    private void onJumpClick(View view) {
        LOG.e("SplashProcessor", "jumpBtn click，移除cancelRun, time = " + getElapsedTime());
        EventReporter.report(SplashEventLog.skipClickEvent);
        if (handler != null) {
            handler.removeCallbacks(cancelRunnable);
        }
        requestJump(null);
    }

    private void onHotClick(ListItem ad, View view) {
        handleAdClick(ad);
    }

    private void onThirdPartClick(ListItem ad, View view) {
        handleAdClick(ad);
    }

    @Override
	public void onFailed(String errorMsg) {
        // A failure does not remove cancelRunnable. After 5 s it still releases the loader,
        // reports a timeout and destroys, while its own jump request is dropped by canJump.
        LOG.e("SplashProcessor", "onDownloadError: " + errorMsg + "，time = " + getElapsedTime());
        SplashState.adStatus = 0;
        requestJump(null);
    }

    @Override
	public void onSuccess(Bitmap bitmap, ListItem ad) {
        LOG.e("SplashProcessor", "onDownloadSuccess, 移除cancelRun, url = " + (ad == null ? "" : ad.img) + ",time = " + getElapsedTime());
        // splashImage is only set by onSplashData. A success without a prior start shows
        // nothing and leaves the timeout armed.
        if (splashImage != null && ad != null && adLoader != null) {
            imageLoaded = true;
            // The bitmap is shown, so the load timeout no longer applies; the auto-hide armed in
            // onSplashData keeps running.
            handler.removeCallbacks(cancelRunnable);
            splashImage.setImageBitmap(bitmap);
            EventReporter.report(SplashEventLog.splashRealShowEvent);

            // __CTDP_TIME__ is the time from onSplashData to the bitmap being shown; for example,
            // deliverTime 1900 and now 2300 give 400.
            SdkInitTask.replaceAndPing(ad.creativedisplayurl, "__DELIVER_TIME__", String.valueOf(adLoader.getResponseTime() - startTime),
                    "__REALDELIVER_TIME__", String.valueOf(deliverTime - adLoader.getResponseTime()),
                    "__CTDP_TIME__", String.valueOf(SystemClock.elapsedRealtime() - deliverTime));
        }
    }

    private void handleAdClick(ListItem ad) {
        // Rapid repeated taps are filtered out before anything else.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (imageLoaded) {
            LOG.e("SplashProcessor", "splash click，移除hideRun，time = " + getElapsedTime());
            // With no landing URL the click does nothing at all: no event is reported and the
            // auto-hide keeps running.
            if (TextUtils.isEmpty(ad.adurl)) {
                return;
            }
            // Stops the auto-hide so it cannot claim the one-shot jump before the ad jump does.
            handler.removeCallbacks(hideRunnable);
            EventReporter.report(SplashEventLog.splashClickEvent);

            int delay = 0;
            if (!LoginUtils.getInstance().isLoggedIn()) {
                delay = EXTRA_JUMP_DELAY_WHEN_LOGIN_MILLISECONDS;
            }
            // delay is reassigned above, so it is copied into an effectively final local for the
            // lambda.
            int jumpDelay = delay;
            // The host receives an action instead of a direct jump. When it calls doJump, jumpToAd
            // is posted after 0 ms, or 1500 ms when not logged in. If a jump was already
            // requested, the action is dropped.
            requestJump(finishListener -> jumpAfterDelay(ad, jumpDelay, finishListener));
        } else {
            //imp未上报时点击，只进行3rd_click
            LOG.e("SplashProcessor", "splash click, 图片未加载完成, 只进行点击上报");
            // No jump happens on this branch; the splash stays up until the timeout, a skip or a
            // later click.
            SdkInitTask.ping(ad.thirdclickurl);
        }
    }

    private void jumpAfterDelay(ListItem ad, int delay, JumpFinishListener finishListener) {
        // Posted to the same handler, so calling destroy() before the delay runs out cancels the
        // jump.
        handler.postDelayed(() -> jumpToAd(ad, finishListener), delay);
    }

    private void jumpToAd(ListItem ad, JumpFinishListener finishListener) {
        jumpedOut = true;
        // The ad's handlescheme is stored before the URL is opened.
        LivePreferenceUtils.put(LiveCommonPreference.KEY_IMP_JUMP_OTHER_APP_SWITCH, ad.handlescheme);
        NativeRouter.open(activity, ad.adurl);
        SdkInitTask.ping(ad.thirdclickurl);
        // The listener is notified last, after the open call and the click ping.
        if (finishListener != null) {
            finishListener.onJumpFinish();
        }
    }

    /**
     * 请求跳转，源统一到这里：
     * 1，超时
     * 2，跳过按钮点击
     * 3，倒计时结束
     * 4. 点击广告，且图片已加载完成
     * 5. 广告下载失败
     */
    private void requestJump(JumpAction action) {
        // canJump is cleared even when host is null, so a result is never delivered later.
        if (canJump) {
            if (host != null) {
                host.onResult(action);
            }
            canJump = false;
        }
    }


    /**
     * removeCallbacksAndMessages(null) clears the timeout, the auto-hide and any pending jumpToAd
     * together. The nulled fields make later download callbacks fall through their guards.
     */
    public void destroy() {
        if (adLoader != null) {
            adLoader.release();
            adLoader = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        activity = null;
        host = null;
        container = null;
    }

    /**
     * Before start() this returns milliseconds since boot; the int cast wraps only after about 24
     * days.
     */
    private int getElapsedTime() {
        return (int) (SystemClock.elapsedRealtime() - startTime);
    }

    /**
     * requestJump passes null for every source except an ad click, which passes a lambda
     * implementing this.
     */
    public interface JumpAction {
        void doJump(JumpFinishListener finishListener);
    }

    /**
     * jumpToAd calls this after the ad URL is opened and the click ping is queued.
     */
    public interface JumpFinishListener {
        void onJumpFinish();
    }
}
