package com.baidu.homework.router.service.photo;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.base.ResultCallback;

/**
 * Lets the user take a photo or pick one from the gallery. showPicker offers the choices (and the
 * delete entry when deleteTxt has text, whose index goes to the callback); the picture comes back
 * through the screen's onActivityResult, which hands the result to handleActivityResult.
 */
public interface PhotoPickerService {
    interface OnPhotoResultListener {
        /** The picture's File, or null when none was taken. */
        void onResult(Object result);
    }

    void showPicker(Activity activity, String title, String deleteTxt, ResultCallback<Integer> callback);

    void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnPhotoResultListener listener);
}
