package com.sybeto.magicbook.download;

import com.baidu.homework.base.AppContextHolder;

import java.io.File;

/**
 * Where book packages go: the downloaded zips, and the folder the book being read is unpacked in.
 */
public class DownloadPaths {
    /** The unpacked book's folder, ending in "/": detail.json, images/, audio/. */
    public static String getBasePath() {
        return new File(AppContextHolder.getContext().getFilesDir(), "picbook/book").getPath() + File.separator;
    }

    public static File getZipDir() {
        return new File(AppContextHolder.getContext().getFilesDir(), "picbook/zip");
    }
}
