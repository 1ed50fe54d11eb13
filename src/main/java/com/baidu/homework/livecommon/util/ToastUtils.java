package com.baidu.homework.livecommon.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.baidu.homework.base.AppContextHolder;

/**
 * Toasts from anywhere: plain text at a place on the screen, or a layout of the caller's.
 */
public class ToastUtils extends ToastUtil {
    public interface ViewBinder {
        void bindView(View view);
    }

    public static void showToast(String text, int gravity) {
        Toast toast = Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /** Shows the layout, filled by the binder, for the duration (a Toast.LENGTH_*). */
    public static void showCustomToast(int layoutId, int duration, int gravity, int x, int y, ViewBinder binder) {
        Context context = AppContextHolder.getContext();
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        binder.bindView(view);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(gravity, x, y);
        toast.show();
    }
}
