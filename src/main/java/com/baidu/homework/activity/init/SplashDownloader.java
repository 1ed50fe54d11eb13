/*
 * Fetches splash ad data, then makes sure its image is on disk and decodes it, reporting each
 * stage to a SplashDownloadListener. startDownload sends the request. A valid response triggers
 * onSplashData and then downloadImage, which reuses a non-empty cached file or downloads into it.
 * loadImage then hands the file to LoadImageTask, which decodes it off the main thread and ends in
 * onSuccess or onFailed. The listener is reached through a strong field and a static weak
 * reference; release clears both, so later callbacks find no listener.
 */
package com.baidu.homework.activity.init;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.h;
import com.baidu.homework.activity.init.sdkinfo.SdkInitTask;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.util.json.JsonHelper;
import com.baidu.homework.common.net.model.v1.AdxAdExchange;
import com.baidu.homework.common.ui.util.DpConverter;
import com.baidu.homework.common.utils.CommonStringUtils;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.ImageUtils;
import com.baidu.homework.livecommon.event.EventReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 下载闪屏数据展现相关逻辑，回调结果：onFailed，onSuccess
 */
public class SplashDownloader {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so each new SplashDownloader overwrites it, and the static LoadImageTask can reach
     * the listener without holding the downloader; the download-error, loadImage and deliverBitmap
     * paths check it before calling back.
     */
    private static WeakReference<SplashDownloadListener> listenerRef;
    private SplashDownloadListener listener;
    private Activity activity;
    /**
     * Set to null when the request finishes either way and on release, so a non-null value means
     * it may still be pending.
     */
    private Request request;
    /**
     * Stays 0 until a response arrives, because the error path never sets it.
     */
    private long lastResponseTime;
    /**
     * First item of the last response; loadImage gives it to the task so it travels with the
     * decoded bitmap.
     */
    private AdxAdExchange.ListItem splashItem;

    public SplashDownloader(Activity activity, SplashDownloadListener listener) {
        this.activity = activity;
        this.listener = listener;
        listenerRef = new WeakReference<>(listener);
    }

    public void release() {
        // When the patch proxy reports isSupported, the call has been handled elsewhere and this
        // body is skipped; most methods here open with this guard, and value-returning ones return
        // proxy.result instead.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SplashProcessor.LOG.e("SplashDownloader", "releaseDownload");
        // After this, reportError does nothing and the weak-reference checks in the image path
        // skip their callbacks.
        if (request != null && !request.o()) {
            request.h();
        }
        request = null;
        activity = null;
        listener = null;
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }
    }

    public void startDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SplashProcessor.LOG.e("SplashDownloader", "startDownload");
        request = NetCallbacks.request(activity, SdkInitTask.createInput("900"),
                new NetCallbacks.ResponseListener() {
                    @Override
                    public void onResponse(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 738, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResponse((AdxAdExchange) response);
                    }

                    public void handleResponse(AdxAdExchange response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 737, new Class[]{AdxAdExchange.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Recorded before validation, so getResponseTime also counts replies that
                        // are later reported as failures.
                        lastResponseTime = SystemClock.elapsedRealtime();
                        SplashProcessor.LOG.e("SplashDownloader", "接口请求成功，response = " + JsonHelper.getInstance().toJson(response));
                        // Cleared so release does not act on a request that has already finished.
                        request = null;
                        // A null or empty list counts as failure; when several items come back
                        // only the first is used.
                        if (response != null &&
                                response.list != null &&
                                response.list.size() > 0) {
                            splashItem = response.list.get(0);

                            // Converted before the item reaches the listener, so onSplashData and
                            // onSuccess both see the escaped value.
                            splashItem.thirdadurl = SdkInitTask.escapeUnicode(splashItem.thirdadurl);

                            if (TextUtils.isEmpty(splashItem.img)) {
                                reportError("图片url为空，response = " + JsonHelper.getInstance().toJson(response));
                            } else {
                                // The show event and onSplashData come before the image exists;
                                // the same item may later end in onSuccess or onFailed.
                                EventReporter.report(SplashEventLog.splashShowEvent);

                                //返回数据不为空，进行回调
                                listener.onSplashData(splashItem);

                                //进行数据下载
                                downloadImage(splashItem.img);
                            }
                        } else {
                            reportError("数据异常，response = " + JsonHelper.getInstance().toJson(response));
                        }
                    }
                },
                new NetCallbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 739, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        request = null;
                        SplashProcessor.LOG.e("SplashDownloader", "接口请求失败，netError = " + netError);
                        // Passes only the error code's info text, not the full NetError logged
                        // above.
                        reportError(netError.getErrorCode().getErrorInfo());
                    }
                });
    }

    /**
     * Uses the strong field, so failures after release are dropped silently.
     */
    private void reportError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 730, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onFailed(message);
        }
    }

    private void downloadImage(String imageUrl) {
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 731, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a 2048-byte cached file is decoded with no network call; a zero-length file
        // counts as missing, is deleted and downloaded again to the same path.
        File cacheFile = getCacheFile(imageUrl);
        if (cacheFile.exists() && cacheFile.length() > 0) {
            SplashProcessor.LOG.e("SplashDownloader", "downloadImage，本地存在");
            loadImage(cacheFile);
        } else {
            if (cacheFile.exists()) {
                //删除空的缓存文件
                cacheFile.delete();
            }
            SplashProcessor.LOG.e("SplashDownloader", "downloadImage，本地不存在，开始请求");
            // Downloads straight into the cache path, so a later call with the same URL finds the
            // file and skips the network.
            NetCallbacks.getInstance().download(cacheFile.getPath(), imageUrl, new h.a() {
                @Override
                public void onResponse(File response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 740, new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SplashProcessor.LOG.e("SplashDownloader", "downloadImage，下载成功");
                    loadImage(response);
                }

                @Override
                public void onError(VolleyError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 741, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SplashProcessor.LOG.e("SplashDownloader", "downloadImage，下载失败 = " + error);
                    // Goes through the weak reference rather than reportError, and is skipped once
                    // release has cleared it.
                    if (listenerRef != null && listenerRef.get() != null) {
                        SplashProcessor.LOG.e("SplashDownloader", "downloadImage，弱引用不空");

                        listenerRef.get().onFailed("图片下载失败，error = " + error.getMessage());
                    }
                }
            });
        }
    }

    private void loadImage(File cacheFile) {
        if (PatchProxy.proxy(new Object[]{cacheFile}, this, changeQuickRedirect, false, 732, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Decoding is skipped when no listener remains, since the result could not be delivered.
        if (listenerRef != null && listenerRef.get() != null) {
            // The File[] becomes the varargs array itself, which is why doInBackground can cast
            // its Object[] back to File[]; the current splashItem is captured here.
            new LoadImageTask(splashItem).execute(new File[]{cacheFile});
        } else {
            SplashProcessor.LOG.e("SplashDownloader", "loadImage，弱引用为空，不加载");
        }
    }

    private File getCacheFile(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 733, new Class[]{String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // Derived only from the URL's hash, so the same image URL always maps to the same file in
        // the image directory.
        return new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "splash_" + CommonStringUtils.hash(url));
    }

    public long getResponseTime() {
        return lastResponseTime;
    }

    /**
     * Static, so it holds no downloader reference; it carries only the item and reads the listener
     * from the shared weak reference when done.
     */
    public static class LoadImageTask extends AsyncTask {

        public static ChangeQuickRedirect changeQuickRedirect;
        private AdxAdExchange.ListItem item;

        public LoadImageTask(AdxAdExchange.ListItem item) {
            this.item = item;
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 742, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onPreExecute();

        }

        @Override
        public Object doInBackground(Object[] params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 746, new Class[]{Object[].class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return loadBitmap((File[]) params);
        }

        public Bitmap loadBitmap(File... files) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{files}, this, changeQuickRedirect, false, 743, new Class[]{File[].class}, Bitmap.class);
            if (proxy.isSupported) {
                return (Bitmap) proxy.result;
            }
            SplashProcessor.LOG.e("SplashDownloader", "LoadImageTask，开始加载");
            Bitmap bitmap = null;
            // No file, a missing file or an empty file yields null, which deliverBitmap turns into
            // onFailed.
            if (files.length > 0 && files[0].exists() && files[0].length() > 0) {
                int width = DpConverter.getScreenWidth();
                // Screen width and Integer.MAX_VALUE are the two size bounds, so only the width is
                // a real limit.
                bitmap = ImageUtils.decodeFile(files[0], width, Integer.MAX_VALUE);
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Object result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 745, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // onPostExecute runs on the main thread, so listener callbacks happen there.
            deliverBitmap((Bitmap) result);
        }

        public void deliverBitmap(Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 744, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(bitmap);
            SplashProcessor.LOG.e("SplashDownloader", "LoadImageTask，加载成功");

            // Looked up again after decoding, because release may have run while the background
            // work was in progress.
            if (listenerRef != null && listenerRef.get() != null) {

                SplashProcessor.LOG.e("SplashDownloader", "LoadImageTask，回调执行，bitmapNull = " + (bitmap == null) + "，jumpUrl = " + item.adurl);
                SplashDownloadListener listener = listenerRef.get();

                // A null result becomes onFailed; otherwise the bitmap goes to onSuccess with the
                // item captured at task creation.
                if (bitmap == null) {
                    listener.onFailed("图片load失败，图片为空");
                } else {
                    listener.onSuccess(bitmap, item);
                }
            } else {
                SplashProcessor.LOG.e("SplashDownloader", "LoadImageTask，回调空");

            }
        }
    }
}
