/*
 * Lets the user pick pictures through the system's content picker and hands back the local paths
 * of JPEG copies saved in the app's cache. The activity must be set before setResultCallback,
 * which opens the picker at once using the current maxCount. The host activity must forward its
 * results to onActivityResult. That method collects the picked URIs, keeps at most maxCount of
 * them, and saves each one through save, which decodes, scales down and recompresses the picture.
 */
package com.baidu.homework.activity.user.photo.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.baidu.homework.base.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to maxCount pictures from the gallery and gives their local paths: each saved as a
 * JPEG at most requestWidth wide and, as far as quality allows, at most maxSize KB. Setting the
 * result callback starts the gallery; the screen's results go to onActivityResult.
 */
public class PhotoPicker {
    private static final int REQUEST_PICK = 0x6A01;
    private Activity activity;
    private int maxCount = 1;
    private int requestWidth;
    private int maxSize = 500;
    private ResultCallback<List<String>> callback;

    public PhotoPicker setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PhotoPicker setMaxCount(int maxCount) {
        // A count of zero or less becomes 1, so the picker still lets the user choose one picture.
        this.maxCount = Math.max(1, maxCount);
        return this;
    }

    public PhotoPicker setRequestWidth(int requestWidth) {
        this.requestWidth = requestWidth;
        return this;
    }

    /** In KB. */
    public PhotoPicker setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public PhotoPicker build() {
        return this;
    }

    public PhotoPicker setResultCallback(ResultCallback<List<String>> callback) {
        this.callback = callback;
        // maxCount is read here, so a later setMaxCount does not change whether this picker allows
        // several picks.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, REQUEST_PICK);
        return this;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // A cancelled pick or a missing result still reaches the callback, as an empty list.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            // The single URI is used only when no ClipData came back, so a picture is not added
            // twice.
            if (clip == null && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<String> paths = new ArrayList<>();
        // Extra picks are dropped in order: five picked with maxCount 3 keeps the first three.
        for (Uri uri : uris.subList(0, Math.min(maxCount, uris.size()))) {
            String path = save(uri, paths.size());
            if (path != null) {
                paths.add(path);
            }
        }
        callback.callback(paths);
    }

    private String save(Uri uri, int index) {
        Bitmap bitmap;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            // A picture that cannot be opened or decoded is skipped rather than failing the whole
            // batch.
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        if (requestWidth > 0 && bitmap.getWidth() > requestWidth) {
            // Keeps the aspect ratio with integer division: 3000x2000 scaled to width 1000 becomes
            // 1000x666.
            bitmap = Bitmap.createScaledBitmap(bitmap, requestWidth, bitmap.getHeight() * requestWidth / bitmap.getWidth(), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Tries qualities 90, 80 and so on down to 10, and keeps the first one within maxSize KB
        // (500 gives 512000 bytes). At quality 10 it stops even if the picture is still larger.
        for (int quality = 90; ; quality -= 10) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxSize * 1024 || quality <= 10) {
                break;
            }
        }
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
