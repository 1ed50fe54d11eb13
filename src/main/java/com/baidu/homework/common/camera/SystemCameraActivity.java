package com.baidu.homework.common.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.utils.UriUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the system camera, or picks a picture or a video from the gallery, and
 * answers RESULT_OK with the file's path in RESULT_DATA_FILE_PATH; a cancel answers
 * RESULT_CANCELED.
 */
public class SystemCameraActivity extends Activity {
    public static final String RESULT_DATA_FILE_PATH = "RESULT_DATA_FILE_PATH";
    private static final String INPUT_PHOTO_ID = "INPUT_PHOTO_ID";
    private static final int REQUEST_SYSTEM = 1;
    private File output;

    public static Intent createIntent(Activity activity, PhotoUtils.PhotoId photoId) {
        return new Intent(activity, SystemCameraActivity.class).putExtra(INPUT_PHOTO_ID, photoId.name());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            output = (File) savedInstanceState.getSerializable("output");
            return;
        }
        Intent intent;
        if (PhotoUtils.PhotoId.GALLERY.name().equals(getIntent().getStringExtra(INPUT_PHOTO_ID))) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            output = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_" + System.currentTimeMillis() + ".jpg");
            output.getParentFile().mkdirs();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUriForFile(output))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, REQUEST_SYSTEM);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("output", output);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = null;
        if (resultCode == RESULT_OK) {
            file = output != null ? output : copy(data == null ? null : data.getData());
        }
        if (file != null && file.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_DATA_FILE_PATH, file.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** The picked item, copied to a file of the app with the item's file type. */
    private File copy(Uri uri) {
        if (uri == null) {
            return null;
        }
        String type = getContentResolver().getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (ext == null) {
            ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "pick_" + System.currentTimeMillis() + "." + ext);
        file.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }
}
