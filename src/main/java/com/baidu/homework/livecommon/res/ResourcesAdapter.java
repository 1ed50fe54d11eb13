package com.baidu.homework.livecommon.res;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Fits a phone layout to a tablet: the resources' density is set so the screen's width measures
 * the width the pages are drawn for.
 */
public class ResourcesAdapter {
    private static final float DESIGN_WIDTH_DP = 640f;

    public static Resources adapt(Resources resources, Context context) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH_DP;
        metrics.scaledDensity = metrics.scaledDensity / metrics.density * density;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        return resources;
    }
}
