/*
 * Offers the photo sources as a list dialog and turns the chosen screen's answer into a file.
 * showPicker starts the camera or gallery screen for a result under REQUEST_PHOTO, and the host
 * activity must then pass its onActivityResult arguments to handleActivityResult, which acts only
 * on that request code.
 */
package com.syronix.airclass.serviceimpl.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.router.service.photo.PhotoPickerService;
import com.syronix.airclass.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo choices as a list dialog: the camera and the gallery go through SystemCameraActivity,
 * the delete entry (index 2) to the caller.
 */
public class PhotoPickerServiceImpl implements PhotoPickerService {
    /**
     * Tags the camera and gallery requests so handleActivityResult can skip results meant for
     * other requests.
     */
    static final int REQUEST_PHOTO = 0x6A02;

    @Override
    public void showPicker(Activity activity, String title, String deleteTxt, ResultCallback<Integer> callback) {
        List<String> items = new ArrayList<>();
        items.add(activity.getString(R.string.photo_picker_camera));
        items.add(activity.getString(R.string.photo_picker_gallery));
        // The delete entry is added only for a non-empty text, so when present it is index 2, the
        // only index that reaches the callback.
        if (!TextUtils.isEmpty(deleteTxt)) {
            items.add(deleteTxt);
        }
        new AlertDialog.Builder(activity).setTitle(title).setItems(items.toArray(new String[0]), (dialog, which) -> {
            if (which < 2) {
                PhotoUtils.PhotoId id = which == 0 ? PhotoUtils.PhotoId.ONLY_CAMERA : PhotoUtils.PhotoId.GALLERY;
                activity.startActivityForResult(SystemCameraActivity.createIntent(activity, id), REQUEST_PHOTO);
            } else {
                callback.callback(which);
            }
        }).show();
    }

    @Override
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnPhotoResultListener listener) {
        if (requestCode != REQUEST_PHOTO) {
            return;
        }
        // Cancelling, a missing intent or a missing path extra all reach the listener as a null
        // file.
        String path = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra(SystemCameraActivity.RESULT_DATA_FILE_PATH) : null;
        listener.onResult(path == null ? null : new File(path));
    }
}
