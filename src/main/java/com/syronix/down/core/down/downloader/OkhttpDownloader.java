/*
 * Downloads a task's URL into a ".tmp" file next to the target path, resuming from the temp file's
 * size with an HTTP Range header, then checks the MD5 and renames the temp file onto the target.
 * start() first skips the network when an existing target passes the MD5 check. Otherwise it
 * builds and executes the request and hands a successful response to handleResponse, which streams
 * the body into the temp file and reports progress. finishDownload then verifies and renames the
 * file. A volatile canceled flag, set by cancel() from another thread, is checked between these
 * stages, and results reach the base class through onProgress, notifyComplete, onError and
 * reportStatus.
 */
package com.syronix.down.core.down.downloader;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.utils.CommonStringUtils;
import com.syronix.down.DownConfig;
import com.syronix.down.control.util.FileUtils;
import com.syronix.down.control.util.ParseUtils;
import com.syronix.down.control.util.ResponseUtils;
import com.syronix.down.core.down.exception.DownloadException;
import com.syronix.down.core.down.exception.ErrorException;
import com.syronix.down.core.down.exception.RequestFailException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import zyb.okhttp3.Request;
import zyb.okhttp3.Response;
import zyb.okhttp3.ResponseBody;

public class OkhttpDownloader extends BaseDownloader {
    private static final String ERLog_down_OkhttpDownloader = "ERLog_down_OkhttpDownloader";

    /**
     * Volatile so that a cancel() on another thread is seen by the read loop and by the stage
     * checks without extra locking.
     */
    private volatile boolean canceled;
    private Request.Builder requestBuilder;
    private File targetFile;
    /**
     * Lives across runs. Its length is the resume point for the next start(), so it is deleted
     * only when its contents are judged wrong.
     */
    private File tempFile;
    private String filePath;
    private com.syronix.down.control.util.http.HttpClientHelper.Result connectResult;

    public OkhttpDownloader(com.syronix.down.control.task.TaskInfo taskInfo) {
        super(taskInfo);
        requestBuilder = new Request.Builder();
        filePath = taskInfo.getPath();
        targetFile = new File(filePath);
        tempFile = new File(getTempPath(taskInfo.getPath()));
    }

    @Override
    public void start() {
        DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "开始下载：taskInfo [ " + taskInfo + " ] ");
        // Reset here so a downloader that was cancelled earlier can be started again.
        canceled = false;
        Process.setThreadPriority(1);
        // With force update the target is deleted first, so the existing-file check below cannot
        // finish the task early.
        if (taskInfo.isForceUpdate() && targetFile.exists()) {
            FileUtils.forceDelete(targetFile);
            DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, " 文件存在: 强制更新, 进行删除 path [ " + taskInfo.getPath() + " ] ");
        }
        // A target that passes the MD5 check completes the task at once and listener.onStart is
        // never called. A target that fails the check falls through to a normal download.
        if (targetFile.exists() && checkExistingFile(targetFile.length(), targetFile.length())) {
            DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, " 文件存在且不用更新, 不进行下载：" + taskInfo.getUrl());
            return;
        }
        if(listener != null){
            listener.onStart();
        }
        if (requestBuilder == null) {
            requestBuilder = new Request.Builder();
        }
        if (TextUtils.isEmpty(taskInfo.getUrl())) {
            DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "下载url为空...");
            onError(new NullPointerException("下载 url 为空"));
            return;
        }
        requestBuilder.a(taskInfo.getUrl());
        // Example: a 1000-byte temp file gives 999, so the header sent is "bytes=999-".
        long downloadedSize = getDownloadedSize();
        requestBuilder.b("RANGE", "bytes=" + downloadedSize + "-");
        DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "断点下载--Header设置Range,已下载大小bytes=" + downloadedSize);
        DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "开始进行连接...url=" + taskInfo.getUrl());
        connectResult = com.syronix.down.control.util.http.HttpClientHelper.execute(requestBuilder, 30, 30, "");
        Response response = connectResult.response;
        if (connectResult.success) {
            DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "连接成功...");
            handleResponse(response);
        } else {
            DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "连接失败...");
            // A failed connection after cancel() is reported as status 1 rather than as an error.
            if (canceled) {
                reportStatus(ERLog_down_OkhttpDownloader, 1);
            } else {
                onError(new RequestFailException("请求失败 code [ " + ((response == null) ? -1 : response.code()) + " ]"));
            }
        }
    }

    private void handleResponse(Response response) {
        InputStream is;
        RandomAccessFile saveFile;
        long downloaded = -1L;

        try {
            //获取文件总长度 filesize
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                onError(new NullPointerException("响应头为空"));
                return;
            }
            if (canceled) {
                responseBody.close();
                reportStatus(ERLog_down_OkhttpDownloader, 2);
                return;
            }
            // For a ranged response contentLength covers only the remaining bytes, so saved is
            // added to get the full size.
            long fileSize = responseBody.contentLength();
            long saved = getDownloadedSize();
            boolean isPartial = ResponseUtils.isRangeResponse(response);
            if (isPartial) {
                fileSize += saved;
                String contentRange = ResponseUtils.getHeader(response, "Content-Range");
                if (!TextUtils.isEmpty(contentRange)) {
                    // Example: saved 999 and contentLength 9001 give fileSize 10000, so the server
                    // must answer with a Content-Range containing "bytes 999-9999".
                    final String rangeFormat = "bytes " + saved + "-" + (fileSize - 1);
                    DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "已下载的临时文件大小[" + saved + "]文件大小(已下载+还需要下载的大小)" + "[" + fileSize + "]");
                    DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "Content-Range:[" + contentRange + "] URL=[" + response.a().b() + "]");
                    if (TextUtils.indexOf(contentRange, rangeFormat) == -1) {
                        // If the range does not match, the temp file is deleted so the next
                        // start() requests from byte 0.
                        boolean deleted = FileUtils.delete(tempFile);
                        responseBody.close();
                        onError(new ErrorException("临时文件有问题"));
                        DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "断点下载临时文件Range问题，路径:" + tempFile.getAbsolutePath() + " 是否成功删除了临时文件：" + deleted);
                        return;
                    }
                }
            }
            saved = getDownloadedSize();
            saveFile = new RandomAccessFile(tempFile, "rw");
            if (isPartial) {
                downloaded = saved;
                // Writing resumes at offset saved, which is the temp length minus one, so the
                // first received byte overwrites the last stored one.
                saveFile.seek(saved);
            } else {
                downloaded = 0L;
                // A full response truncates the temp file so that no stale bytes from an earlier
                // attempt stay past the new content.
                saveFile.setLength(0);
            }
            if (canceled) {
                saveFile.close();
                responseBody.close();
                reportStatus(ERLog_down_OkhttpDownloader, 3);
                return;
            }
            DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "开始获取流: downloadedSize [ " + downloaded + " ] fileSize [ " + fileSize + " ] ");
            is = responseBody.byteStream();
            try {
                byte[] buffer = new byte[2 * 1024];
                // The loop ends on end of stream or on cancel. finishDownload runs in both cases
                // and checks the flag itself.
                while (!canceled) {
                    int len = is.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    saveFile.write(buffer, 0, len);
                    downloaded += len;
                    // The percentage is computed against the full size, e.g. 5000 of 10000 bytes
                    // gives 50.
                    onProgress(fileSize, downloaded, (int) ((downloaded * 1.0f / fileSize) * 100));
                }
                DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "read: finish");
                finishDownload(fileSize);
            } catch (Exception e) {
                DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "read: error " + Log.getStackTraceString(e));
                onError(e);
            } finally {
                DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "close: url [ " + taskInfo.getUrl() + " ] ");
                responseBody.close();
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "close: 错误1");
                        onError(e);
                    }
                }
                try {
                    saveFile.close();
                } catch (Exception e) {
                    DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "close： 错误2");
                    onError(e);
                }
            }
        } catch (Exception e) {
            DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "close： 错误3");
            onError(e);
        }
    }

    /**
     * Both arguments come from the target's length, so a passing file reports progress as 100
     * percent of its own size.
     */
    private boolean checkExistingFile(long fileSize, long downloadedSize) {
        DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "文件存在: 开始校验");
        boolean md5Result = com.syronix.down.control.verify.Md5Checker.check(taskInfo, targetFile);
        if (!md5Result) {
            DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "文件存在: 校验失败, 删除文件");
            // On a failed check the temp file, not the target, is deleted, and the caller
            // continues with a download.
            FileUtils.delete(tempFile);
            return false;
        }

        if (taskInfo.needCleanFolder()) {
            DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "完成：需要清理文件夹，开始清除");
            FileUtils.cleanFolder(targetFile);
        }
        DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "文件存在: md5校验通过, 直接完成  path [ " + taskInfo.getPath() + " ] ");
        onProgress(fileSize, downloadedSize, 100);
        // Completion for an already-present file passes 0 where finishDownload passes the
        // downloaded size.
        notifyComplete(0, buildSignature(ParseUtils.parse(taskInfo.getParams())));
        return true;
    }

    /**
     * Runs after the read loop. The order is cancel check, optional folder clean, MD5 check and
     * rename, so the target is only replaced by content that passed the check.
     */
    private void finishDownload(long fileSize) {
        if (canceled) {
            reportStatus(ERLog_down_OkhttpDownloader, 4);
            return;
        }
        if (taskInfo.needCleanFolder()) {
            DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "完成：需要清理文件夹，开始清除");
            FileUtils.cleanFolder(tempFile);
        }
        boolean md5Result = com.syronix.down.control.verify.Md5Checker.check(taskInfo, tempFile);
        if (md5Result) {
            String msg = renameTempFile();
            if (CommonStringUtils.isEmpty(msg)) {
                notifyComplete(fileSize, buildSignature(ParseUtils.parse(taskInfo.getParams())));
            } else {
                onError(new DownloadException(msg));
            }
        } else {
            // A temp file that fails the check is deleted so the next attempt starts from byte 0
            // instead of resuming corrupt data.
            FileUtils.delete(tempFile);
            onError(new IllegalArgumentException("md5值校验失败,删除文件"));
        }
    }

    /**
     * Returns an empty string on success and a message otherwise. finishDownload treats an empty
     * result as completion.
     */
    private String renameTempFile() {
        String msg = "";
        if (canceled) {
            msg = "Request was Canceled!";
            return msg;
        }
        // An unreadable or empty temp file is rejected before renaming.
        if (tempFile.canRead() && tempFile.length() > 0L) {
            //临时文件重命名
            if (tempFile.renameTo(targetFile)) {
                msg = "";
            } else {
                msg = "Can't rename the download temporary file!";
            }
        } else {
            msg = "Download temporary file was invalid!";
        }
        return msg;

    }


    /**
     * The temp length minus one, clamped at 0: an empty or missing temp file gives 0 and a 1-byte
     * file also gives 0.
     */
    private long getDownloadedSize() {
        long position = tempFile.length() - 1;
        return (position < 0) ? 0 : position;
    }

    private String getTempPath(String filePath) {
        return filePath + ".tmp";
    }

    /**
     * Only sets the flag and does not close the stream, so a blocked read keeps running until it
     * returns before the loop sees the cancel.
     */
    @Override
    public void cancel() {
        super.cancel();
        canceled = true;
        DownConfig.errorLog.e(ERLog_down_OkhttpDownloader, "停止下载, taskInfo [ " + taskInfo + " ]");
    }
}
