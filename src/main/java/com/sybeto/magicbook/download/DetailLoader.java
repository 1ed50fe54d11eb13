package com.sybeto.magicbook.download;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads the unpacked book's detail.json and hands it over at once, on the calling thread.
 */
public class DetailLoader {
    public static void load(DetailCallback callback) {
        File file = new File(DownloadPaths.getBasePath(), "detail.json");
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            callback.onDetailLoaded(new Gson().fromJson(json, DetailData.class));
        } catch (Exception e) {
            Log.e("DetailLoader", "cannot read " + file, e);
        }
    }
}
