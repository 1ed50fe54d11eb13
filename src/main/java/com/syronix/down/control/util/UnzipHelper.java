package com.syronix.down.control.util;

import com.cocos.runtime.ZipExtractor;

/**
 * Unpacks a zip with the Cocos extractor.
 */
public class UnzipHelper {
    public static void unzip(String zipPath, String dir, String password, FileUtils.UnzipListener listener) {
        listener.onStart();
        final boolean[] ended = {false};
        boolean ok = ZipExtractor.extractArchive(zipPath, dir, null, null, false, password,
                new ZipExtractor.ExtractListener() {
                    @Override
                    public void onProgress(float percent) {
                    }

                    @Override
                    public void onSuccess() {
                        ended[0] = true;
                        listener.onSuccess();
                    }

                    @Override
                    public void onError(String errorMessage, Throwable moreInfo) {
                        ended[0] = true;
                        listener.onFailure(new Exception(errorMessage, moreInfo));
                    }

                    @Override
                    public void onCancel() {
                        ended[0] = true;
                        listener.onFailure(new Exception("unzip cancelled"));
                    }

                    @Override
                    public boolean isCancelled() {
                        return false;
                    }
                });
        // The extractor returns false without a callback on some failures.
        if (!ok && !ended[0]) {
            listener.onFailure(new Exception("unzip failed: " + zipPath));
        }
    }
}
