/*
 * Reports the screen's safe-area insets to the web page as left, right, top and bottom values.
 * Only the status bar height is used: on top in portrait, on the left in landscape, scaled to a
 * 1280 reference width. The result is built by feCallback, sent through the callback and logged
 * through Arc.
 */
@file:JvmName("SafeAreaActionKt")

package com.baidu.homework.activity.web.actions

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.util.SafeAreaUtils
import com.baidu.homework.livecommon.util.ScreenUtils
import com.syronix.arc.gate.Arc
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 *
 * 获取安全区域
 */
@FeAction(name = "ui_safeAreaInsets")
class SafeAreaAction : WebAction() {

    override fun onAction(activity: Activity, jsonObject: JSONObject, callback: HybridWebView.ActionCallback) {
        val hasSafeArea = SafeAreaUtils.hasSafeArea(activity)
        var left = 0.0
        var top = 0.0
        // Without a safe area every inset stays 0; right and bottom are always 0.
        if (hasSafeArea) {
            val sbHeight: Int = ScreenUtils.getStatusBarHeight(activity)
            if (isPortrait(activity)) {
                // The pixel height is scaled to a 1280-wide page unit: a 72 px status bar on a
                // 1080 px wide screen gives 72 × 1280 / 1080 ≈ 85.33.
                top = sbHeight * (1280.0 / ScreenUtils.getScreenWidth())
            } else {
                // In landscape the screen height is the divisor, and the inset moves to the left
                // edge.
                left = sbHeight * (1280.0 / ScreenUtils.getScreenHeight())
            }
        }
        val result = feCallback(
            "left" to left, "right" to 0,
            "top" to top, "bottom" to 0
        )
        callback.call(result)
        Arc.writeLogWithType("hall", 2, "FeSaleLog_SafeAreaAction", "callback : $result", "", "SafeAreaAction", "")
    }

    fun isPortrait(context: Context) : Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

}

/** 非空参数 */
fun feCallback(
    vararg data: Pair<String, Any>
): JSONObject = JSONObject().apply {
    // Pairs are put in order, so when a key repeats, JSONObject.put keeps the later value.
    data.forEach {
        put(it.first, it.second)
    }
}
