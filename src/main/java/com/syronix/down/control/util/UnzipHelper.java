/*
 * Adapts the extractor's callbacks to an UnzipListener: onStart before extraction, success passed
 * through, and both an error and a cancel turned into onFailure with an Exception.
 */
package com.syronix.down.control.util;

import com.cocos.runtime.ZipExtractor;

/**
 * Unpacks a zip with the Cocos extractor.
 */
public class UnzipHelper {
    public static void unzip(String zipPath, String dir, String password, FileUtils.UnzipListener listener) {
        listener.onStart();
        // Progress is ignored and isCancelled always answers false, so nothing from this side
        // stops an extraction.
        ZipExtractor.extractArchive(zipPath, dir, null, null, false, password,
                new ZipExtractor.ExtractListener() {
                    @Override
                    public void onProgress(float percent) {
                    }

                    @Override
                    public void onSuccess() {
                        listener.onSuccess();
                    }

                    @Override
                    public void onError(String errorMessage, Throwable moreInfo) {
                        // The message and the cause both go into the Exception handed on.
                        listener.onFailure(new Exception(errorMessage, moreInfo));
                    }

                    @Override
                    public void onCancel() {
                        listener.onFailure(new Exception("unzip cancelled"));
                    }

                    @Override
                    public boolean isCancelled() {
                        return false;
                    }
                });
    }
}
