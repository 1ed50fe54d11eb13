/*
 * Runs the app's share flows. It copies a ShareBuilder's options into instance fields through
 * prepareShareData, can render a web page into an image in a hidden WebView, and then either shows
 * a channel-picker dialog or goes straight to a WeChat channel. shareToWeixin picks between a
 * bitmap, a downloaded or rendered image and a web-page card according to ShareType, and reports
 * clicks and successes to StatisticsHelper through channelEventMap, which is keyed by dialog view
 * ids. showShareLayout shows a poster dialog, redraws the poster offscreen once Glide has loaded
 * its images, and saves or shares that snapshot through the same WeChat path. Results go out
 * through the ShareEventBus singleton, and prepareShareData must succeed before any dispatch
 * because the later methods read only the fields it sets.
 */
package com.baidu.homework.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.ActivityShareSuccess;
import com.baidu.homework.common.statistics.StatisticsHelper;
import com.baidu.homework.common.task.TaskUtils;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.net.LiveNetHelper;
import com.baidu.homework.livecommon.permission.PermissionHelper;
import com.baidu.homework.livecommon.widget.round.RoundCornerImageView;
import com.baidu.homework.router.service.IWXShareUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sybeto.magicbook.net.model.CustomizedShareModel;
import com.syronix.airclass.R;
import com.syronix.common.web.WebView;
import com.syronix.design.dialog.CustomDialog;
import com.syronix.design.toast.ToastHelper;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

public class ShareUtils {
    /**
     * Static hook read by the PatchProxy.proxy guard at the top of each method in this class. When
     * the proxy reports the call as supported, the method returns at once, with the proxy's result
     * if it has a return value, and the body below it does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 分享图标资源
     */
    public enum SHARE_ICON_RES {
        /**
         * rawResId is the resource that the last fallback branch of shareToWeixin copies into
         * iconFile. Only this one constant exists, and iconRes defaults to it.
         */
        LAUNCHER(com.dradenor.api.R.drawable.ic_launcher, "http://img.share.example/ic_launcher.png"),;

        public static ChangeQuickRedirect changeQuickRedirect;
        public int rawResId;
        public String url;

        private SHARE_ICON_RES(int rawResId, String url) {
            this.rawResId = rawResId;
            this.url = url;
        }
    }

    /**
     * 分享的资源类型
     */
    public enum ShareType {
        //分享图片：bitmap或下载后的图片
        SHARE,
        //分享 通过Web 渲染出图片
        SHARE_URL2IMG,
        //分享 文字标题加描述  图片等分享平台直接传递
        SHARE_NG,
        //针对邀请好友流程
        INVITE,;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Static so that the static report methods can attach it as "share_origin". Every
     * prepareShareData call overwrites it, so with several ShareUtils instances alive, events
     * carry the origin of whichever one was prepared last.
     */
    private static String shareOrigin;
    // 各渠道对应的统计事件：[0]为分享，[1]为邀请
    private static SparseArray<String[]> channelEventMap = new SparseArray<>();

    static {
        // Keys are view ids from the share dialog layout. reportShareSuccess appends
        // "_SHARE_SUCCESS" to index 0, so a WeChat friends success is logged as
        // "SHARE_CHANNEL_WEIXIN_MSG_CLK_SHARE_SUCCESS".
        channelEventMap.put(R.id.common_share_ll_qq_friend, new String[]{"SHARE_CHANNEL_QQ_CLICK", "INVITE_CHANNEL_QQ_CLICK"});
        channelEventMap.put(R.id.common_share_ll_qq_zone, new String[]{"SHARE_CHANNEL_QZONE_CLICK", "INVITE_CHANNEL_QZONE_CLICK"});
        channelEventMap.put(R.id.common_share_ll_wechat_friends,
                new String[]{"SHARE_CHANNEL_WEIXIN_MSG_CLK", "INVITE_CHANNEL_WEIXIN_MSG_CLK"});
        channelEventMap.put(R.id.common_share_ll_wechat_circle,
                new String[]{"SHARE_CHANNEL_WEIXIN_TL_CLK", "INVITE_CHANNEL_WEIXIN_TL_CLK"});
        // Index 0 is null, so reportShareClick logs a QR code click only when the share type is
        // INVITE.
        channelEventMap.put(R.id.common_share_ll_qr_code, new String[]{null, "INVITE_CHANNEL_QRCODE_CLICK"});
    }

    /**
     * iconFile ("icon.jpg") and shareImageFile ("share.jpg") sit in the image directory. The
     * constructor deletes both, so a new instance does not reuse copies left by an earlier one.
     * shareImageFile exists only after prepareShareData copies the invite resource into it, and
     * SHARE_NG checks that to skip a download.
     */
    File iconFile;
    private File shareImageFile;

    /**
     * These fields from activity to shareType are copied from the builder by prepareShareData and
     * are read by the dialog, render and WeChat methods that run after it.
     */
    Activity activity;
    String title;
    String content;
    String shareUrl;
    String imageUrl;
    String extraText;
    /**
     * After a successful prepareShareData this is always icon1.jpg in the image directory, never
     * the builder's file. It is the file that renderUrlToImage writes and that the downloads in
     * shareToWeixin fill.
     */
    File imageFile;
    /**
     * -1 means no invite code. A value above 0 is used as a raw resource id to copy into
     * shareImageFile, and any value other than -1 is shown as text in the QR code dialog.
     */
    int inviteCode;
    File thumbnailFile;
    ShareType shareType;
    /**
     * A single CustomDialog serves as the "处理中..." spinner, the share panel and the QR code
     * dialog. dismissViewDialog closes whichever view dialog is open, which is why the QR code
     * handler dismisses before it shows.
     */
    CustomDialog loadingDialog;

    /**
     * -1 opens the picker dialog, 2 goes to WeChat friends and 3 to WeChat Moments. Any other
     * value, including 0 and 1, leads dispatchShare to do nothing.
     */
    int channelType = -1;

    SHARE_ICON_RES iconRes = SHARE_ICON_RES.LAUNCHER;

    /**
     * When true, bindShareActions skips the channel filtering and leaves every channel as the
     * layout defines it.
     */
    private boolean channelsDisabled;

    /**
     * Provides empty callbacks so that subclasses override only the ones they need, as
     * shareBitmapToWeixin does.
     */
    public static class ShareListenerAdapter implements ShareListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onShareClick(ShareChannel channel) {

        }

        @Override
        public void onShareSuccess(ShareChannel channel) {

        }

        @Override
        public void onShareFailed(ShareChannel channel, int errorCode, String msg) {

        }

        @Override
        public void onShareCancel(ShareChannel channel) {

        }
    }

    /**
     * Collects share options through chained setters. ShareUtils reads the package-private fields
     * directly and also writes back into them: prepareShareData sets imageFile, thumbnailFile and
     * imageUrl, and showShareDialog sets shareText. A builder is therefore changed by the share
     * that uses it.
     */
    public static class ShareBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * This default title matters to SHARE_NG Moments shares, which replace a title equal to
         * "直播课" with the content text.
         */
        String title = "直播课";
        String content = "";
        String url = "";
        String imageUrl = "";
        String extraText = "";
        int inviteCode = -1;

        /**
         * Becomes the share dialog's title. When it is empty, showShareDialog fills in the
         * common_share_share string.
         */
        CharSequence shareText = "";

        /**
         * prepareShareData fills these when they are null or missing on disk. imageFile gets the
         * bundled icon, and thumbnailFile gets the invite resource when inviteCode is above 0.
         */
        File imageFile;
        File thumbnailFile;
        Activity activity;

        /**
         * With ShareType.SHARE, a non-null bitmap is handed to WxShareUtil.shareBitmap with no
         * download.
         */
        Bitmap bitmap = null;

        @Deprecated
        String legacyText = "";

        String origin = "";

        private boolean dismissOnFinish = true;

        /**
         * 1 makes share render shareUrl into an image first. Any other value dispatches at once.
         */
        int displayMode;
        ShareType shareType = ShareType.SHARE;

        /**
         * May be null; every call site checks for null before calling it.
         */
        ShareListener listener;

        //如果设置了，它将显示这些平台，否则显示所有
        List<Integer> channels;

        //如果不是-1，那么会直接分享给这个渠道
        int channelType = -1;

        /**
         * Each setter stores its value unchecked and returns this, so null strings are kept as
         * given.
         */
        public ShareBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public ShareBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareBuilder setContent(String content) {
            this.content = content;
            return this;
        }


        public ShareBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ShareBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        // 直接分享bitmap set
        public ShareBuilder setBitmap(Bitmap bitmap) {
            // Stored by reference, and the builder does not recycle it.
            this.bitmap = bitmap;
            return this;
        }

        public ShareBuilder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }


        /**
         * @param legacyText 已过时
         * @return this
         */
        @Deprecated
        public ShareBuilder setLegacyText(String legacyText) {
            this.legacyText = legacyText;
            return this;
        }


        public ShareBuilder setOrigin(String origin){
            this.origin = origin;
            return this;
        }

        public ShareBuilder setShareType(ShareType type) {
            shareType = type;
            return this;
        }

        public ShareBuilder setInviteCode(int inviteCode) {
            this.inviteCode = inviteCode;
            return this;
        }

        public ShareBuilder setListener(ShareListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Entries are channel numbers: 0 QQ friend, 1 QQ zone, 2 WeChat friends, 3 WeChat Moments.
         * setupChannelVisibility applies the list only when it has one to four entries and
         * otherwise shows the full layout. The list is kept by reference.
         */
        public ShareBuilder setChannels(List<Integer> channels) {
            this.channels = channels;
            return this;
        }

        /**
         *
         * @param mode 为1时先通过Web渲染出图片再分享
         * @return this
         */
        public ShareBuilder setDisplayMode(int mode) {
            displayMode = mode;
            return this;
        }

        /**
         * Set to 2 or 3 to skip the picker dialog and share straight to WeChat friends or Moments.
         */
        public ShareBuilder setChannelType(int channelType) {
            this.channelType = channelType;
            return this;
        }
    }

    /**
     * Resolves both working files in the image directory and deletes them. The next
     * prepareShareData then has to copy fresh resources before the files can be used.
     */
    public ShareUtils() {
        iconFile = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "icon.jpg");
        shareImageFile = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "share.jpg");
        loadingDialog = new CustomDialog();
        FileHelper.delete(iconFile);
        FileHelper.delete(shareImageFile);
    }

    /**
     * 通用分享入口
     *
     * @param shareBuilder 参数
     */
    public void share(ShareBuilder shareBuilder) {
        if (PatchProxy.proxy(new Object[]{shareBuilder}, this, changeQuickRedirect, false, 6098, new Class[]{ShareBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Normal entry point: fastShare is false here, so the WeChat link never gets the
        // sharechannel parameter.
        share(shareBuilder, false);
    }

    /**
     * Runs prepareShareData first, because every later step reads the fields it sets. With
     * displayMode 1 the page at shareUrl is rendered into imageFile behind a spinner, and dispatch
     * happens only if rendering returns 0. fastShare affects only the link built in shareToWeixin.
     */
    public void share(final ShareBuilder shareBuilder, final boolean fastShare) {
        if (PatchProxy.proxy(new Object[]{shareBuilder, new Byte(fastShare ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6099, new Class[]{ShareBuilder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A true result means a failure toast has already been shown, so there is nothing left to
        // do.
        boolean isFailure = prepareShareData(shareBuilder);
        if (isFailure)
            return;

        if (shareBuilder.displayMode == 1) {
            // Overrides the builder's type, so that shareToWeixin sends the rendered file,
            // whatever type the caller chose.
            shareType = ShareType.SHARE_URL2IMG;

            loadingDialog.showWaitingDialog(activity, "处理中...");
            renderUrlToImage(activity, shareUrl, imageFile, new ResultCallback<Integer>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Integer result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6127, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onRendered(result);
                }

                public void onRendered(Integer result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6126, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    loadingDialog.dismissWaitingDialog();
                    // renderUrlToImage reports 0 on success and -1 on a load error, a timeout or a
                    // snapshot or compression failure.
                    if (result == 0) {
                        dispatchShare(shareBuilder, fastShare);
                    } else {
                        CustomDialog.showToast("图片生成失败，请稍后重试！");
                    }
                }
            });
        } else {
            dispatchShare(shareBuilder, fastShare);
        }
    }

    /**
     * Returns true on failure and false when the fields are ready. A null builder or a null
     * builder activity throws NullPointerException before anything else happens. The image checks
     * come first, and the instance fields other than activity are written only after they pass.
     */
    public boolean prepareShareData(ShareBuilder shareBuilder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareBuilder}, this, changeQuickRedirect, false, 6100, new Class[]{ShareBuilder.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Objects.requireNonNull(shareBuilder, "shareBuilder must not be null");
        Objects.requireNonNull(shareBuilder.activity, "shareBuilder's activity must not be null");

        activity = shareBuilder.activity;

        // Both copies below need this: external storage must be mounted and the app's external
        // files directory must be available.
        boolean useSD = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                activity.getExternalFilesDir(null) != null;

        boolean isFailure = false;

        // A caller-supplied image file that exists is kept. Otherwise the bundled R.raw.icon is
        // copied into iconFile, and without storage the call fails with the "no SD" toast.
        if (shareBuilder.imageFile != null && shareBuilder.imageFile.exists()) {
            // 优先使用上层传下来的缩略图
        } else if (useSD) {
            isFailure = !FileHelper.copyRawResource(activity, R.raw.icon, iconFile);
            if (isFailure) {
                CustomDialog.showToast(activity, R.string.common_share_fail, false);
                loadingDialog.dismissViewDialog();
            } else {
                shareBuilder.imageFile = iconFile;
            }
        } else {
            isFailure = true;
            CustomDialog.showToast(activity, R.string.common_share_fail_nosd, false);
            loadingDialog.dismissViewDialog();
        }

        // inviteCode doubles as a raw resource id here. For example, with the default -1 this
        // block is skipped; with a positive resource id, that resource is copied into share.jpg
        // and becomes the thumbnail.
        if ((shareBuilder.thumbnailFile == null || !shareBuilder.thumbnailFile.exists()) && shareBuilder.inviteCode > 0) {
            if (useSD) {
                isFailure = !FileHelper.copyRawResource(activity, shareBuilder.inviteCode, shareImageFile);
                if (isFailure) {
                    CustomDialog.showToast(activity, R.string.common_share_fail, false);
                    loadingDialog.dismissViewDialog();
                } else {
                    shareBuilder.thumbnailFile = shareImageFile;
                }
            } else {
                isFailure = true;
                CustomDialog.showToast(activity, R.string.common_share_fail_nosd, false);
                loadingDialog.dismissViewDialog();
            }
        }

        // On this path the instance fields other than activity keep the values from the previous
        // share.
        if (isFailure) {
            return true;
        }

        if (TextUtils.isEmpty(shareBuilder.imageUrl)) {
            // Gives shareToWeixin's downloads a URL to fetch when the caller set none.
            shareBuilder.imageUrl = "http://img.share.example/default_share.jpg";
        }

        title = shareBuilder.title;
        content = shareBuilder.content;
        // Adds the appid parameter to the link used for sharing and statistics; builder.url itself
        // is left as given.
        shareUrl = com.baidu.homework.activity.live.helper.UrlParamHelper.appendParam(shareBuilder.url, "appid", "YOUR_APP_ID", false, "");
        imageUrl = shareBuilder.imageUrl;
        imageFile = shareBuilder.imageFile;
        extraText = shareBuilder.extraText;
        inviteCode = shareBuilder.inviteCode;
        thumbnailFile = shareBuilder.thumbnailFile;
        shareType = shareBuilder.shareType;
        channelType = shareBuilder.channelType;
        shareOrigin = shareBuilder.origin;

        // On every successful call the target becomes a cleared icon1.jpg, so a render or download
        // writes a fresh file. builder.imageFile keeps the file chosen above.
        imageFile = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "icon1.jpg");
        FileHelper.delete(imageFile);
        return false;
    }

    private void dispatchShare(ShareBuilder shareBuilder, boolean fastShare) {
        if (PatchProxy.proxy(new Object[]{shareBuilder, new Byte(fastShare ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6101, new Class[]{ShareBuilder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // channelType comes from the builder through prepareShareData. Values outside -1, 2 and 3
        // fall through every branch without doing anything.
        if (channelType == -1) {
            showShareDialog(shareBuilder, fastShare);
        } else if (channelType == 0 || channelType == 1) {
            // QQ渠道不处理
        } else if (channelType == 2) {
            shareToWeixin(R.id.common_share_ll_wechat_friends, false, shareBuilder, fastShare);
        } else if (channelType == 3) {
            shareToWeixin(R.id.common_share_ll_wechat_circle, true, shareBuilder, fastShare);
        }
    }

    private void showShareDialog(ShareBuilder shareBuilder, boolean fastShare) {
        if (PatchProxy.proxy(new Object[]{shareBuilder, new Byte(fastShare ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6102, new Class[]{ShareBuilder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated fresh for each dialog, and its listeners are bound before the
        // dialog is shown.
        View contentView = View.inflate(activity, R.layout.common_dialog_share, null);

        bindShareActions(contentView, shareBuilder, fastShare);

        // Writes the default back into the builder, so a reused builder keeps this title.
        if (TextUtils.isEmpty(shareBuilder.shareText)) {
            shareBuilder.shareText = activity.getString(R.string.common_share_share);
        }

        // Neither a back press nor a touch outside closes the panel. It closes through the cancel
        // button, a WeChat share that calls dismissViewDialog, or the QR code handler.
        loadingDialog.viewDialog(activity)
                .setPadding(0, 0, 0, 0)
                .setView(contentView)
                .setCancelable(false)
                .setTitle(shareBuilder.shareText.toString())
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * Loads url into an invisible WebView added to the activity's content root. 500 ms after the
     * page finishes, it draws the view into a bitmap at most 720 px wide and compresses the bitmap
     * into outputFile. callback gets 0 on success and -1 on failure, and a 20-second timer fails
     * the render if the view is still attached by then.
     */
    private static void renderUrlToImage(final Activity activity, String url, final File outputFile, final ResultCallback<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{activity, url, outputFile, callback}, null, changeQuickRedirect, true, 6103, new Class[]{Activity.class, String.class, File.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The web view must sit in the view hierarchy to be measured and laid out; its measured
        // size drives the bitmap size below.
        final FrameLayout rootView = activity.findViewById(android.R.id.content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets draw() render the whole document rather than only the part in view, which the
            // full-height snapshot relies on. It holds only for web views made after it.
            android.webkit.WebView.enableSlowWholeDocumentDraw();
        }
        final HybridWebView webView = new HybridWebView(activity);

        ScrollView scrollView = new ScrollView(activity);
        // A ScrollView measures its child without a height limit, so the web view's measured
        // height can follow the page instead of the screen.
        scrollView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        rootView.addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Alpha 0 hides the view from the user while it still takes part in layout, and the
        // snapshot calls draw on it directly.
        webView.setAlpha(0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHapticFeedbackEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setDomainMonitorEnabled(true);
        webView.setDomainBlockerEnabled(true);
        webView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 6137, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);

                // The delay gives the finished page time to settle before the snapshot.
                webView.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6139, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            // Example: measured 1080 × 3000 gives desiredWidth 720, scale 0.667
                            // and desiredHeight 2000. A width of 600 keeps scale 1. A width of 0
                            // makes the float division NaN, (int) NaN is 0, createBitmap rejects a
                            // 0 size, and the catch reports -1.
                            int desiredWidth = webView.getMeasuredWidth() > 720 ? 720 : webView.getMeasuredWidth();
                            int desiredHeight = (int) ((desiredWidth / (float) webView.getMeasuredWidth()) * webView.getMeasuredHeight());
                            final float scale = desiredWidth / (float) (webView.getMeasuredWidth());
                            final Bitmap bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            canvas.scale(scale, scale);
                            // The canvas scale shrinks the full-width drawing to fit the smaller
                            // bitmap.
                            webView.draw(canvas);

                            // work() compresses the already-drawn bitmap and hands its Boolean to
                            // post(). post() turns true into 0 and false into -1 for the callback.
                            TaskUtils.execute(new TaskUtils.Work<Boolean>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void post(Boolean success) {
                                    if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 6142, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    onCompressed(success);
                                }

                                @Override
                                public Boolean work() {
                                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6143, new Class[0], Object.class);
                                    if (result.isSupported) {
                                        return (Boolean) result.result;
                                    }
                                    return compressBitmap();
                                }

                                public Boolean compressBitmap() {
                                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6140, new Class[0], Boolean.class);
                                    if (result.isSupported) {
                                        return (Boolean) result.result;
                                    }
                                    return ImageUtils.compressToFile(bitmap, outputFile, 70);
                                }

                                public void onCompressed(Boolean success) {
                                    if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 6141, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (callback != null) {
                                        callback.callback(success.booleanValue() ? 0 : -1);
                                    }
                                }
                            });
                        } catch (Throwable th) {
                            // Catches Throwable, so an OutOfMemoryError from a very tall page
                            // bitmap also ends in -1 rather than escaping.
                            if (callback != null) {
                                callback.callback(-1);
                            }
                        } finally {
                            // The bitmap already holds the pixels, so the web view is removed
                            // before compression finishes. Removing it also detaches it, which
                            // makes the 20-second timer do nothing.
                            try {
                                destroyWebView(webView);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }, 500);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 6138, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error reports -1 and tears the view down at once.
                if (callback != null) {
                    callback.callback(-1);
                }
                try {
                    destroyWebView(webView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        webView.loadUrl(url);

        // 超过20s仍未渲染完成，回调失败并销毁WebView
        webView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6144, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A view that still has a parent has not been torn down by the success or
                    // error paths, so only then does the timeout report -1. This keeps the timer
                    // from adding a second callback after those paths.
                    if (webView != null && webView.getParent() != null) {
                        if (callback != null) {
                            callback.callback(-1);
                        }
                        destroyWebView(webView);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 20 * DateUtils.SECOND_IN_MILLIS);
    }

    private static void destroyWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 6104, new Class[]{WebView.class}, Void.TYPE).isSupported || webView == null) {
            return;
        }
        // The ScrollView wrapper is detached from the content root first, then the web view is
        // taken out of it, and destroy comes last, once the view is out of the hierarchy.
        ViewParent parent = webView.getParent();
        if (parent instanceof ScrollView) {
            ViewHelper.removeFromParent((View) parent);
        }
        ViewHelper.removeFromParent(webView);
        webView.destroy();
    }

    /**
     * Shown channels are moved to the front of row 1 and hidden ones to the end, and leftover
     * slots are made INVISIBLE so the visible items keep their positions. Row 2 is hidden when
     * three or fewer channels remain. A null list, an empty list or a list of five or more leaves
     * the layout untouched.
     */
    private void setupChannelVisibility(View contentView, ShareBuilder shareBuilder) {
        if (PatchProxy.proxy(new Object[]{contentView, shareBuilder}, this, changeQuickRedirect, false, 6105, new Class[]{View.class, ShareBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        final View wxFriendView = contentView.findViewById(R.id.common_share_ll_wechat_friends);
        final View wxCircleView = contentView.findViewById(R.id.common_share_ll_wechat_circle);
        final View qqFriendView = contentView.findViewById(R.id.common_share_ll_qq_friend);
        final View qqZoneView = contentView.findViewById(R.id.common_share_ll_qq_zone);
        final View qrCodeView = contentView.findViewById(R.id.common_share_ll_qr_code);

        List<Integer> channels = shareBuilder.channels;
        // Example, assuming row 1 starts as QQ friend, QQ zone, WeChat friends: channels [2, 3]
        // leaves row 1 as WeChat friends, WeChat Moments and an invisible QQ zone slot. QQ friend
        // moves to row 2, and row 2 is then hidden.
        if (channels != null && channels.size() != 0 && channels.size() < 5) {
            qrCodeView.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) contentView;
            ViewGroup parentRow1 = (ViewGroup) parent.getChildAt(0);
            ViewGroup parentRow2 = (ViewGroup) parent.getChildAt(1);
            int cnt = 0;
            // contains receives an autoboxed Integer, so entries must be Integer objects with the
            // channel numbers 0 to 3.
            if (channels.contains(0)) {
                cnt++;
                qqFriendView.setVisibility(View.VISIBLE);
            } else {
                qqFriendView.setVisibility(View.GONE);
                // Removing and re-adding a view moves it to the end of its row, behind the visible
                // ones.
                parentRow1.removeView(qqFriendView);
                parentRow1.addView(qqFriendView);
            }

            if (channels.contains(1)) {
                cnt++;
                qqZoneView.setVisibility(View.VISIBLE);
            } else {
                qqZoneView.setVisibility(View.GONE);
                parentRow1.removeView(qqZoneView);
                parentRow1.addView(qqZoneView);
            }

            if (channels.contains(2)) {
                cnt++;
                wxFriendView.setVisibility(View.VISIBLE);
            } else {
                wxFriendView.setVisibility(View.GONE);
                parentRow1.removeView(wxFriendView);
                parentRow1.addView(wxFriendView);
            }

            if (channels.contains(3)) {
                cnt++;
                wxCircleView.setVisibility(View.VISIBLE);
                // With one to three visible channels, the Moments view is pulled from row 2 into
                // slot cnt - 1 of row 1, and the view it displaces goes to row 2. For example,
                // with cnt 2 it takes index 1.
                if (cnt < 4) {
                    parentRow2.removeView(wxCircleView);

                    int index = cnt - 1;
                    View displacedView = parentRow1.getChildAt(index);
                    parentRow1.removeView(displacedView);

                    parentRow1.addView(wxCircleView, index);
                    parentRow2.addView(displacedView);
                }
            } else {
                wxCircleView.setVisibility(View.GONE);
                parentRow2.removeView(wxCircleView);
                parentRow2.addView(wxCircleView);
            }

            // 根据展示数判断是否要整体位移居中
            if (cnt <= 3) {
                // GONE views in the tail slots become INVISIBLE, so they take up space and the
                // visible ones stay where they are. Example: cnt 2 makes row 1 index 2 invisible.
                for (int i = 0; i < 3 - cnt; i++) {
                    parentRow1.getChildAt(cnt + i).setVisibility(View.INVISIBLE);
                }

                parentRow2.setVisibility(View.GONE);
            } else if (cnt < 6) {
                // Reached only with all four channels (cnt 4): row 2 indexes 1 and 2 become
                // invisible placeholders next to the Moments view.
                for (int i = 0; i < 6 - cnt; i++) {
                    parentRow2.getChildAt((cnt - 3) + i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void bindShareActions(View contentView, final ShareBuilder shareBuilder, final boolean fastShare) {
        if (PatchProxy.proxy(new Object[]{contentView, shareBuilder, new Byte(fastShare ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6106, new Class[]{View.class, ShareBuilder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final View wxFriendView = contentView.findViewById(R.id.common_share_ll_wechat_friends);
        final View wxCircleView = contentView.findViewById(R.id.common_share_ll_wechat_circle);
        final View qqFriendView = contentView.findViewById(R.id.common_share_ll_qq_friend);
        final View qqZoneView = contentView.findViewById(R.id.common_share_ll_qq_zone);
        final View qrCodeView = contentView.findViewById(R.id.common_share_ll_qr_code);

        // Filtering applies only to SHARE and SHARE_NG. Invite and rendered-image shares keep the
        // layout's channel set, QR code included.
        if (!channelsDisabled) {
            // 邀请不支持设定
            if (shareType == ShareType.SHARE || shareType == ShareType.SHARE_NG) {
                // INVISIBLE keeps the QR code's slot. setupChannelVisibility then sets it to GONE
                // when a channel list applies.
                qrCodeView.setVisibility(View.INVISIBLE);
                setupChannelVisibility(contentView, shareBuilder);
            }
        }

        View.OnClickListener weixinClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6145, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // One listener serves both WeChat views, and the clicked view's identity picks
                // Moments. The view id is passed on so the statistics can look up the matching
                // channelEventMap entry.
                boolean shareToCircle = view == wxCircleView;
                shareToWeixin(view.getId(), shareToCircle, shareBuilder, fastShare);
            }
        };
        wxFriendView.setOnClickListener(weixinClickListener);
        wxCircleView.setOnClickListener(weixinClickListener);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // QQ分享暂不处理
                if (view == qqFriendView) {
                }
            }
        };

        qqFriendView.setOnClickListener(onClickListener);
        qqZoneView.setOnClickListener(onClickListener);

        qrCodeView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6146, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The QR code option only tells the listener onShareClick. No success, failure or
                // cancel callback follows from this path.
                if (shareBuilder.listener != null) {
                    shareBuilder.listener.onShareClick(ShareChannel.QRCODE);
                }
                View dlgView = View.inflate(activity, R.layout.common_dialog_qrcode_share, null);

                // The code is shown as a plain decimal. With -1, both the invite title and the
                // code are hidden.
                if (inviteCode != -1) {
                    TextView inviteCodeView = dlgView.findViewById(R.id.common_share_tv_invite_code);
                    inviteCodeView.setText(String.valueOf(inviteCode));
                } else {
                    dlgView.findViewById(R.id.common_tv_qr_invite_title).setVisibility(View.GONE);
                    dlgView.findViewById(R.id.common_share_tv_invite_code).setVisibility(View.GONE);
                }

                // The share panel is closed first because the same loadingDialog then shows the QR
                // code dialog.
                loadingDialog.dismissViewDialog();
                loadingDialog.showViewDialog(activity, null, null,
                        null, null, dlgView, true, true, null);

                // The click is logged for INVITE only, because the QR code's share-event entry is
                // null.
                reportShareClick(v.getId(), shareType, shareUrl, imageUrl);
            }
        });

        contentView.findViewById(R.id.common_share_cancel_button).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6147, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismissViewDialog();
            }
        });
    }

    /**
     * Sends the prepared share to WeChat friends or Moments. It logs the click, tells the
     * listener, and then picks the payload from shareType: a bitmap or downloaded image for SHARE,
     * the rendered file for SHARE_URL2IMG, a web-page card for SHARE_NG, and otherwise a web-page
     * card after a storage check. Success and failure arrive later through WxShareUtil's callback.
     */
    public void shareToWeixin(int viewId, boolean inCircle, ShareBuilder shareBuilder, boolean fastShare) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewId), new Byte(inCircle ? (byte) 1 : (byte) 0), shareBuilder, new Byte(fastShare ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6107, new Class[]{Integer.TYPE, Boolean.TYPE, ShareBuilder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //fastShare为true时，分享链接需要拼上sharechannel参数
        String shareUrlTemp = fastShare ? (inCircle ? com.baidu.homework.activity.live.helper.UrlParamHelper.appendParam(shareUrl,
                "sharechannel", "wechatCircle", true, "_") : com.baidu.homework.activity.live.helper.UrlParamHelper.appendParam(shareUrl,
                "sharechannel", "wechatFriend", true, "_") ): shareUrl;

        WxShareUtil wxUtil = new WxShareUtil();
        // A one-element array so that the anonymous download listeners can replace the title while
        // the variable stays effectively final.
        final String[] shareTitle = new String[]{title};
        final String shareContent = content;
        wxUtil.setShareCallback(new WxShareUtil.ShareCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String msg) {
                ShareChannel channel;
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6148, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success statistics and the server report use shareUrl without the sharechannel
                // parameter.
                ShareUtils.reportShareSuccess(viewId, shareUrl, imageUrl);
                if (inCircle) {
                    channel = ShareChannel.WEIXIN_CIRCLE;
                } else {
                    channel = ShareChannel.WEIXIN_FRIEND;
                }
                if (shareBuilder.listener != null) {
                    shareBuilder.listener.onShareSuccess(channel);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ShareChannel channel;
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 6149, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (inCircle) {
                    channel = ShareChannel.WEIXIN_CIRCLE;
                } else {
                    channel = ShareChannel.WEIXIN_FRIEND;
                }

                if (shareBuilder.listener != null) {
                    // -3 from WxShareUtil is reported as a cancel; any other code goes to
                    // onShareFailed together with the message.
                    if (errorCode == -3) {
                        shareBuilder.listener.onShareCancel(channel);
                    } else {
                        shareBuilder.listener.onShareFailed(channel, errorCode, msg);
                    }
                }
            }
        });
        IWXShareUtil.ShareType shareTo;
        if (inCircle) {
            // The click event and onShareClick fire before the share starts, so they are sent even
            // if the download or copy below fails.
            StatisticsHelper.onEvent("AT_SHARE_CLICK", "type", "wxcircle", "source", shareBuilder.legacyText);
            if (shareBuilder.listener != null) {
                shareBuilder.listener.onShareClick(ShareChannel.WEIXIN_CIRCLE);
            }
            shareTo = IWXShareUtil.ShareType.TIMELINE;
        } else {
            StatisticsHelper.onEvent("AT_SHARE_CLICK", "type", "wxfriend", "source", shareBuilder.legacyText);
            if (shareBuilder.listener != null) {
                shareBuilder.listener.onShareClick(ShareChannel.WEIXIN_FRIEND);
            }
            shareTo = IWXShareUtil.ShareType.SESSION;
        }
        // A non-null bitmap goes straight out. Otherwise imageUrl is downloaded into imageFile,
        // and that file, not the listener's argument, is then shared.
        if (shareType == ShareType.SHARE) {
            if (shareBuilder.bitmap != null) {
                wxUtil.shareBitmap(activity, shareTo, shareBuilder.bitmap);
                loadingDialog.dismissViewDialog();
            } else {
                NetCallbacks.getInstance().download(imageFile.getPath(), imageUrl, new Response.Listener<File>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(File file) {
                        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 6150, new Class[]{File.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        wxUtil.shareImage(activity, shareTo, imageFile);
                        loadingDialog.dismissViewDialog();
                    }
                });
            }
        } else if (shareType == ShareType.SHARE_URL2IMG) {
            // imageFile already holds the render that share finished before dispatch.
            wxUtil.shareImage(activity, shareTo, imageFile);
            loadingDialog.dismissViewDialog();
        } else if (shareType == ShareType.SHARE_NG) {
            // A copied invite thumbnail (share.jpg) is used when it exists; otherwise the card
            // image is downloaded from imageUrl.
            if (shareImageFile != null && shareImageFile.exists()) {
                if (shareTo == IWXShareUtil.ShareType.TIMELINE) {
                    // Moments shows only the title, so the title is used twice and a default title
                    // falls back to content. Example: title "直播课" and content "Join us" produce a
                    // card titled "Join us" with description "Join us".
                    if (shareTitle[0].equals("直播课")) shareTitle[0] = shareContent;
                    wxUtil.shareWebPage(activity, shareTo, shareTitle[0],
                            shareTitle[0], shareImageFile, shareUrlTemp);
                } else if (shareTo == IWXShareUtil.ShareType.SESSION) {
                    wxUtil.shareWebPage(activity, shareTo, shareTitle[0],
                            shareContent, shareImageFile, shareUrlTemp);
                }
                loadingDialog.dismissViewDialog();

            } else {
                LiveLog.log("ShareUtils", "begin download");
                NetCallbacks.getInstance().download(imageFile.getPath(), imageUrl, new Response.Listener<File>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(File file) {
                        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 6128, new Class[]{File.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LiveLog.log("ShareUtils", "download success");
                        if (shareTo == IWXShareUtil.ShareType.TIMELINE) {
                            if (shareTitle[0].equals("直播课")) shareTitle[0] = shareContent;
                            wxUtil.shareWebPage(activity, shareTo, shareTitle[0],
                                    shareTitle[0], imageFile, shareUrlTemp);
                        } else if (shareTo == IWXShareUtil.ShareType.SESSION) {
                            wxUtil.shareWebPage(activity, shareTo, shareTitle[0],
                                    shareContent, imageFile, shareUrlTemp);
                        }
                        loadingDialog.dismissViewDialog();
                    }
                });
            }
        } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                activity.getExternalFilesDir(null) != null) {

            // Covers INVITE and any other remaining type. The success of the launcher icon copy
            // only decides whether the download and the web-page share go ahead.
            if (FileHelper.copyRawResource(activity, iconRes.rawResId, iconFile)) {
                NetCallbacks.getInstance().download(imageFile.getPath(), imageUrl, new Response.Listener<File>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(File file) {
                        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 6129, new Class[]{File.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        wxUtil.shareWebPage(activity, shareTo, shareTitle[0],
                                shareContent,
                                imageFile, shareUrlTemp);
                        loadingDialog.dismissViewDialog();
                    }
                });
            } else {
                CustomDialog.showToast(activity, R.string.common_share_fail, false);
            }
        } else {
            CustomDialog.showToast(activity, R.string.common_share_fail_nosd, false);
        }

        // The click report and this dismiss happen right after the share starts, before any
        // download finishes; the download listeners then dismiss again when they complete.
        reportShareClick(viewId, shareType, shareUrl, imageUrl);
        loadingDialog.dismissViewDialog();
    }

    static void reportShareClick(int viewId, ShareType shareType, String extra, String imageUrl) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewId), shareType, extra, imageUrl}, null, changeQuickRedirect, true, 6108, new Class[]{Integer.TYPE, ShareType.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // viewId must be one of the five ids registered in channelEventMap. INVITE uses index 1;
        // every other share type uses index 0. The QR code has no share event, so outside an
        // invite its click is not logged.
        String event = channelEventMap.get(viewId)[shareType == ShareType.INVITE ? 1 : 0];
        if (event != null) {
            StatisticsHelper.onEvent(event, "shareUrl", extra, "imageUrl", imageUrl, "share_origin", shareOrigin);
        }
    }

    static void reportShareSuccess(int viewId, String extra, String imageUrl) {
        String[] events;
        // Returns early when the view id has no entry or the entry is empty. Index 0 is used even
        // for invites, so an invite success is logged under the share event name.
        if (PatchProxy.proxy(new Object[]{new Integer(viewId), extra, imageUrl}, null, changeQuickRedirect, true, 6109, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported || (events = channelEventMap.get(viewId)) == null || events.length < 1) {
            return;
        }
        StatisticsHelper.onEvent(events[0] + "_SHARE_SUCCESS", "shareUrl", extra, "imageUrl", imageUrl, "share_origin", shareOrigin);
        // The success is sent to the server after the statistics event.
        postShareSuccess(extra);
    }

    private static void postShareSuccess(String extra) {
        if (PatchProxy.proxy(new Object[]{extra}, null, changeQuickRedirect, true, 6110, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is sent for an empty or null share URL. The request is built from the URL alone,
        // and nothing here waits for its reply.
        if (!TextUtils.isEmpty(extra)) {
            ActivityShareSuccess.Input input = ActivityShareSuccess.Input.buildInput(extra);
            NetCallbacks.request(BaseApplication.getApplication(), input,
                    new NetCallbacks.ResponseListener<ActivityShareSuccess>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(ActivityShareSuccess response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6130, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onPostSuccess(response);
                        }

                        public void onPostSuccess(ActivityShareSuccess response) {
                        }
                    },
                    new NetCallbacks.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onErrorResponse(NetError error) {
                        }
                    });
        }
    }

    public void showShareLayout(final Activity activity, final int questionId, final String webTitle, final String webContent, final int backgroundRes, final String coverUrl, final String qrCodeUrl) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(questionId), webTitle, webContent, new Integer(backgroundRes), coverUrl, qrCodeUrl}, this, changeQuickRedirect, false, 6111, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity returns before anything is created or shown.
        if (activity == null) {
            return;
        }
        final Dialog shareLayoutDialog = new Dialog(activity, R.style.TransparentDialogFull);
        View contentView = View.inflate(activity, R.layout.magicbook_share_layout, null);
        // The visible dialog gets a null Glide listener. Saving and sharing do not capture this
        // view; each click builds a new offscreen copy through generateLocalShareImage.
        fillShareLocalLayout(activity, contentView, webTitle, webContent, backgroundRes, coverUrl, qrCodeUrl, null);
        //点击关闭按钮
        contentView.findViewById(R.id.close_img).setOnClickListener(v -> dismissDialog(shareLayoutDialog, v));
        //点击保存至本地
        contentView.findViewById(R.id.tv_share_local).setOnClickListener(v -> saveQrCodeToLocal(activity, questionId, webTitle, webContent, backgroundRes, coverUrl, qrCodeUrl, v));
        //点击分享微信好友
        contentView.findViewById(R.id.common_share_ll_wechat_friends).setOnClickListener(v -> shareToWeixinFriends(activity, questionId, webTitle, webContent, backgroundRes, coverUrl, qrCodeUrl, v));
        //点击分享微信朋友圈
        contentView.findViewById(R.id.common_share_ll_wechat_circle).setOnClickListener(v -> shareToWeixinCircle(activity, questionId, webTitle, webContent, backgroundRes, coverUrl, qrCodeUrl, v));

        shareLayoutDialog.setCanceledOnTouchOutside(false);
        shareLayoutDialog.setCancelable(false);
        shareLayoutDialog.setContentView(contentView);
        Window window = shareLayoutDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The dialog's window is set to full width and centered.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
        }

        shareLayoutDialog.show();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, null, changeQuickRedirect, true, 6122, new Class[]{Dialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dismisses only a dialog that is showing; the view argument only exists so the method
        // fits the click lambda.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void saveQrCodeToLocal(Activity activity, int questionId, String webTitle, String webContent, int backgroundRes, String coverUrl, String qrCodeUrl, View view) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(questionId), webTitle, webContent, new Integer(backgroundRes), coverUrl, qrCodeUrl, view}, this, changeQuickRedirect, false, 6120, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The gallery save runs only when generateLocalShareImage delivers a snapshot.
        generateLocalShareImage(activity, questionId, webTitle, webContent, backgroundRes, coverUrl, qrCodeUrl, bitmap -> saveBitmapToGallery(webTitle, activity, questionId, bitmap));
    }

    private void saveBitmapToGallery(String webTitle, Activity activity, int questionId, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{webTitle, activity, new Integer(questionId), bitmap}, this, changeQuickRedirect, false, 6121, new Class[]{String.class, Activity.class, Integer.TYPE, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The image is written under Pictures/MagicBook on external storage, with webTitle as the
        // file name argument.
        String fileDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "MagicBook";
        boolean saveSuc = com.baidu.homework.common.utils.BitmapUtils.INSTANCE.saveBitmap(bitmap, fileDirectory, webTitle, true);
        ToastHelper.show(saveSuc ? "保存成功" : "保存失败");
        // The customized-share request and the QRCODE event both go out whatever the save result
        // was; the event's success flag carries that result.
        fetchCustomizedShare(activity, questionId);
        ShareUtils.ShareEventBus.getInstance().notifyShareEvent(new ShareUtils.ShareEvent(ShareChannel.QRCODE, saveSuc, ""));
    }

    private void shareToWeixinFriends(Activity activity, int questionId, String webTitle, String webContent, int backgroundRes, String coverUrl, String qrCodeUrl, View view) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(questionId), webTitle, webContent, new Integer(backgroundRes), coverUrl, qrCodeUrl, view}, this, changeQuickRedirect, false, 6118, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each click builds a new snapshot, so two quick clicks produce two captures and two
        // shares.
        generateLocalShareImage(activity, questionId, webTitle, webContent, backgroundRes, coverUrl, qrCodeUrl, bitmap -> shareBitmapToFriends(activity, webTitle, bitmap));
    }

    private void shareBitmapToFriends(Activity activity, String webTitle, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{activity, webTitle, bitmap}, this, changeQuickRedirect, false, 6119, new Class[]{Activity.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The WeChat friends view id selects the statistics events in reportShareClick and
        // reportShareSuccess.
        shareBitmapToWeixin(activity, R.id.common_share_ll_wechat_friends, false, webTitle, bitmap);
    }

    private void shareToWeixinCircle(Activity activity, int questionId, String webTitle, String webContent, int backgroundRes, String coverUrl, String qrCodeUrl, View view) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(questionId), webTitle, webContent, new Integer(backgroundRes), coverUrl, qrCodeUrl, view}, this, changeQuickRedirect, false, 6116, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same flow as the friends share, except that the Moments path is chosen when the snapshot
        // arrives.
        generateLocalShareImage(activity, questionId, webTitle, webContent, backgroundRes, coverUrl, qrCodeUrl, bitmap -> shareBitmapToCircle(activity, webTitle, bitmap));
    }

    private void shareBitmapToCircle(Activity activity, String webTitle, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{activity, webTitle, bitmap}, this, changeQuickRedirect, false, 6117, new Class[]{Activity.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Moments id plus isCircle true give the TIMELINE target and the WEIXIN_CIRCLE channel.
        shareBitmapToWeixin(activity, R.id.common_share_ll_wechat_circle, true, webTitle, bitmap);
    }

    private void generateLocalShareImage(final Activity activity, final int questionId, final String webTitle, final String webContent, final int backgroundRes, final String coverUrl, final String qrCodeUrl, final ResultCallback<Bitmap> callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(questionId), webTitle, webContent, new Integer(backgroundRes), coverUrl, qrCodeUrl, callback}, this, changeQuickRedirect, false, 6112, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The snapshot is built only from confirm(). hasPermissions calls confirm, so an
        // already-granted permission also leads to capture.
        PermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "请开启存储权限用于存储照片", new PermissionHelper.PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6131, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.hasPermissions();
                confirm();
            }

            @Override
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6132, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.confirm();
                // The snapshot comes from a freshly inflated magicbook_share_local_layout, not
                // from the view shown in the dialog. It is drawn once the cover and the QR code
                // have each loaded or failed; Glide puts each in its view after telling the
                // listener, hence the post.
                View shareView = LayoutInflater.from(activity).inflate(R.layout.magicbook_share_local_layout, null);
                // The number of Glide loads to wait for: 2 when a QR code URL is set (cover plus
                // QR code), 1 for the cover alone. Example: an empty qrCodeUrl gives 1, so the
                // first cover callback triggers the capture. It is an array so the inner listener
                // can decrement it.
                int[] loading = {TextUtils.isEmpty(qrCodeUrl) ? 1 : 2};
                fillShareLocalLayout(activity, shareView, webTitle, webContent, backgroundRes, coverUrl, qrCodeUrl, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return onLoaded();
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return onLoaded();
                    }

                    private boolean onLoaded() {
                        // Only the callback that brings the count to 0 posts the capture. Success
                        // and failure count the same, so a failed cover still gets its slot filled
                        // by Glide before the draw.
                        if (--loading[0] == 0) {
                            TaskUtils.getHandler().post(() -> {
                                Bitmap bitmap = com.baidu.homework.common.utils.BitmapUtils.INSTANCE.viewToBitmap(shareView);
                                if (callback != null) {
                                    callback.callback(bitmap);
                                }
                            });
                        }
                        // Returning false lets Glide put the resource or error drawable into the
                        // view itself; the posted capture runs after that.
                        return false;
                    }
                });
            }
        });
    }

    private void fillShareLocalLayout(Context context, View shareView, String webTitle, String webContent, int backgroundRes, String coverUrl, String qrCodeUrl, RequestListener<Drawable> listener) {
        if (PatchProxy.proxy(new Object[]{context, shareView, webTitle, webContent, new Integer(backgroundRes), coverUrl, qrCodeUrl, listener}, this, changeQuickRedirect, false, 6113, new Class[]{Context.class, View.class, String.class, String.class, Integer.TYPE, String.class, String.class, RequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout shareBookBg = shareView.findViewById(R.id.share_book_bg);
        TextView bookTitle = shareView.findViewById(R.id.book_title);
        TextView bookContent = shareView.findViewById(R.id.book_content);
        RoundCornerImageView bookCover = shareView.findViewById(R.id.book_cover);

        // Null and empty texts are both shown as an empty string.
        bookTitle.setText(TextUtils.isEmpty(webTitle) ? "" : webTitle);
        bookContent.setText(TextUtils.isEmpty(webContent) ? "" : webContent);
        shareBookBg.setBackgroundResource(backgroundRes);
        // The cover is always requested, whatever coverUrl holds, so the listener always hears
        // about the cover.
        Glide.with(context).load(coverUrl).listener(listener).into(bookCover);

        // With no QR code URL, the layout keeps its own QR image and no second load is requested,
        // matching the count of 1 in generateLocalShareImage.
        if (qrCodeUrl != null && !qrCodeUrl.isEmpty()) {
            ImageView shareCodeImg = shareView.findViewById(R.id.qrcode_iv);
            // The same local drawable stands in while loading, on an error and for a null model.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.share_local_code).error(R.drawable.share_local_code).fallback(R.drawable.share_local_code);
            RequestBuilder<Drawable> shareCodeImgRequest = Glide.with(context).load(qrCodeUrl).apply(options).listener(listener);
            // When the layout has no qrcode_iv view, the request is built but never started.
            if (shareCodeImg != null) {
                shareCodeImgRequest.into(shareCodeImg);
            }
        }
    }

    private void shareBitmapToWeixin(Activity activity, int viewId, boolean isCircle, String webTitle, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(viewId), new Byte(isCircle ? (byte) 1 : (byte) 0), webTitle, bitmap}, this, changeQuickRedirect, false, 6114, new Class[]{Activity.class, Integer.TYPE, Boolean.TYPE, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Converts WeChat callbacks into toasts and ShareEventBus events. A cancel shows a toast
        // but posts no event.
        ShareUtils.ShareListenerAdapter listener = new ShareUtils.ShareListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShareSuccess(ShareChannel channel) {
                if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6133, new Class[]{ShareChannel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onShareSuccess(channel);
                ToastHelper.show("分享成功");
                ShareUtils.ShareEventBus.getInstance().notifyShareEvent(new ShareUtils.ShareEvent(isCircle ? ShareChannel.WEIXIN_CIRCLE : ShareChannel.WEIXIN_FRIEND, true, ""));
            }

            @Override
            public void onShareCancel(ShareChannel channel) {
                if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6134, new Class[]{ShareChannel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onShareCancel(channel);
                ToastHelper.show("取消分享");
            }

            @Override
            public void onShareFailed(ShareChannel channel, int errorCode, String msg) {
                if (PatchProxy.proxy(new Object[]{channel, new Integer(errorCode), msg}, this, changeQuickRedirect, false, 6135, new Class[]{ShareChannel.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onShareFailed(channel, errorCode, msg);
                ToastHelper.show("分享失败");
                ShareUtils.ShareEventBus.getInstance().notifyShareEvent(new ShareUtils.ShareEvent(isCircle ? ShareChannel.WEIXIN_CIRCLE : ShareChannel.WEIXIN_FRIEND, false, msg));
            }
        };
        // Builds a SHARE with the snapshot bitmap, so shareToWeixin takes the shareBitmap branch.
        // The empty URL means postShareSuccess sends nothing after a success.
        ShareBuilder shareBuilder = new ShareBuilder()
                .setActivity(activity)
                .setTitle(webTitle)
                .setContent("")
                .setUrl("")
                .setImageUrl("")
                .setBitmap(bitmap)
                .setShareType(ShareType.SHARE)
                .setDisplayMode(0)
                .setListener(listener);
        // The builder has no image file, so prepareShareData copies the bundled icon into
        // iconFile. Without external storage this fails with a toast and the bitmap is not shared.
        boolean isFailure = prepareShareData(shareBuilder);
        if (isFailure) return;
        // The picker dialog and channelType routing are skipped, and fastShare is false.
        shareToWeixin(viewId, isCircle, shareBuilder, false);
    }


    private void fetchCustomizedShare(Context context, int questionId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(questionId)}, this, changeQuickRedirect, false, 6115, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sends a CustomizedShareModel request for questionId after a gallery save; nothing in
        // this class uses the reply.
        CustomizedShareModel.Input input = CustomizedShareModel.Input.buildInput(questionId);
        LiveNetHelper.request(context, input, new NetCallbacks.ResponseListener<CustomizedShareModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(CustomizedShareModel response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6136, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onCustomizedShare(response);
            }

            public void onCustomizedShare(CustomizedShareModel response) {
            }
        }, new NetCallbacks.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
            }
        });
    }

    // ================= 相关接口与枚举定义 =================

    public enum ShareChannel {
        /**
         * The values here are what ShareListener callbacks and ShareEvent carry. This class emits
         * WEIXIN_FRIEND, WEIXIN_CIRCLE and QRCODE.
         */
        QQ_FRIEND,
        QQ_CIRCLE,
        WEIXIN_FRIEND,
        WEIXIN_CIRCLE,
        WEIBO,
        QRCODE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public interface ShareListener {
        /**
         * Called before the share starts. For the QR code option it is the only callback that
         * follows.
         */
        void onShareClick(ShareChannel channel);

        /**
         * For WeChat, one of this, onShareFailed or onShareCancel follows from the WxShareUtil
         * result; an error code of -3 becomes onShareCancel.
         */
        void onShareSuccess(ShareChannel channel);

        void onShareFailed(ShareChannel channel, int errorCode, String msg);

        void onShareCancel(ShareChannel channel);
    }

    /**
     * A process-wide relay for share results, built on java.util.Observable. Observers registered
     * here get every ShareEvent posted by the poster flows.
     */
    public static class ShareEventBus {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static ShareEventBus instance;

        /**
         * A plain Observable skips notification unless it has been marked changed. These overrides
         * call setChanged first, so every post reaches the observers.
         */
        private Observable observable = new Observable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void notifyObservers() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6161, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                setChanged();
                super.notifyObservers();
            }

            @Override
            public void notifyObservers(Object arg) {
                if (PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false, 6162, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                setChanged();
                super.notifyObservers(arg);
            }
        };

        public static ShareEventBus getInstance() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6157, new Class[0], ShareEventBus.class);
            if (result.isSupported) {
                return (ShareEventBus) result.result;
            }
            if (instance == null) {
                // The class lock makes concurrent first calls create only one instance.
                synchronized (ShareEventBus.class) {
                    if (instance == null) {
                        instance = new ShareEventBus();
                    }
                }
            }
            return instance;
        }

        /**
         * Observable ignores an observer that is already registered and throws
         * NullPointerException for null.
         */
        public void addObserver(Observer observer) {
            if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 6158, new Class[]{Observer.class}, Void.TYPE).isSupported) {
                return;
            }
            observable.addObserver(observer);
        }

        /**
         * The singleton keeps observers reachable until they are removed, so an Activity or other
         * short-lived observer should remove itself when it goes away.
         */
        public void removeObserver(Observer observer) {
            if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 6159, new Class[]{Observer.class}, Void.TYPE).isSupported) {
                return;
            }
            observable.deleteObserver(observer);
        }

        public void notifyShareEvent(ShareEvent event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6160, new Class[]{ShareEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            // Observable calls each observer's update on the caller's thread before this returns,
            // with the event as the argument.
            this.observable.notifyObservers(event);
        }
    }

    /**
     * A result for ShareEventBus observers: which channel, whether it succeeded, and a message.
     * The message is WxShareUtil's on failure and an empty string otherwise.
     */
    public static class ShareEvent {
        public ShareChannel channel;
        public boolean success;
        public String message;

        public ShareEvent(ShareChannel channel, boolean success, String message) {
            this.channel = channel;
            this.success = success;
            this.message = message;
        }
    }
}
