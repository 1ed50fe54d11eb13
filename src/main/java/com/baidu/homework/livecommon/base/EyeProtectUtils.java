/*
 * Adds or removes a full-screen tinted view on an activity's decor view to match the stored
 * eye-protection flag. The view's tag lets repeated calls find it again.
 */
package com.baidu.homework.livecommon.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.preference.EyeProtectPreference;
import com.syronix.common.datastorage.DataStorage;

/**
 * The eye-protection mode: a warm, half-clear layer over the screen while it is on.
 */
public class EyeProtectUtils {
    private static final String TAG = "eye_protection_layer";

    public static void applyEyeProtection(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Looking the layer up by tag makes repeated calls harmless: on with a layer present, or
        // off with none, changes nothing.
        View layer = decor.findViewWithTag(TAG);
        boolean on = DataStorage.getBoolean(EyeProtectPreference.IS_EYE_PROTECTION_MODE);
        if (on && layer == null) {
            layer = new View(activity);
            layer.setTag(TAG);
            layer.setBackgroundColor(0x33FFA000);
            // Not clickable, so touches fall through to the views below.
            layer.setClickable(false);
            decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (!on && layer != null) {
            decor.removeView(layer);
        }
    }
}
