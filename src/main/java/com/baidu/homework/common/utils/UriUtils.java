package com.baidu.homework.common.utils;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.baidu.homework.base.AppContextHolder;

import java.io.File;

/**
 * Uris for the app's files that other apps may read and write (through the app's FileProvider).
 */
public class UriUtils {
    public static Uri getUriForFile(File file) {
        String authority = AppContextHolder.getContext().getPackageName() + ".fileprovider";
        return FileProvider.getUriForFile(AppContextHolder.getContext(), authority, file);
    }
}
