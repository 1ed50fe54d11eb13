/*
 * Opens a dialog for a web page and loads a given url in it. The page's JSON parameters set the
 * dialog's width, aspect, theme, alignment, background color and whether an outside tap closes it.
 * Missing keys fall back to defaults, and the values are handed in one chain to
 * WebViewDialogManager's builder. Any exception is reported back to the page through the callback.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import android.view.Gravity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.ui.widget.WebViewDialogManager
import com.baidu.homework.common.ui.widget.createResponse
import com.baidu.homework_livecommon.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "showCustomDialog")
class ShowCustomDialog : WebAction() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAction(activity: Activity, params: JSONObject, callback: HybridWebView.ActionCallback?) {
        // When PatchProxy reports the call as supported, onAction returns at once and none of the
        // parsing below runs.
        if (PatchProxy.proxy(
            arrayOf(
                activity,
                params,
                callback
            ), this, changeQuickRedirect, false, 2233, arrayOf(
                Activity::class.java,
                JSONObject::class.java,
                HybridWebView.ActionCallback::class.java
            ), Void.TYPE
        ).isSupported) {
            return
        }
        try {
            val url = params.optString("url")
            val style = params.optString("style", "alert")
            val alignment = params.optString("alignment", "center")
            // Only exactly 1 lets an outside tap close the dialog, so 0 or 2 both keep it open.
            var bgTouchEnable = params.optInt("bg_touch_enable", 1)
            var widthRatio = params.optDouble("width_ratio", 0.8)
            // Ratios above 1 are capped, so 1.5 becomes 1.0. Values at or below 1, including 0 or
            // negatives, pass through unchanged.
            if (widthRatio > 1) {
                widthRatio = 1.0
            }
            // The aspect_ratio key feeds the height side of setRatio. With the defaults, 0.8 width
            // and 1.0 aspect give a square dialog at 80% width.
            val heightRatio = params.optDouble("aspect_ratio", 1.0)
            val color = params.optString("container_color", "#00000000")
            // A style other than alert or actionSheet leaves the theme id at 0.
            var idThemeDialog = 0
            when (style) {
                "alert" -> idThemeDialog = R.style.TransparentDialogSplash
                "actionSheet" -> idThemeDialog = R.style.ActionSheetDialogStyle
            }
            var gravity = 0
            when (alignment) {
                "top" -> gravity = Gravity.TOP
                "center" -> gravity = Gravity.CENTER
                "bottom" -> {
                    gravity = Gravity.BOTTOM
                    //注意，当alignment为bottom的时候，bg_touch_enable固定为 true，自定义无效
                    bgTouchEnable = 1
                }
            }
            // The url and callback go to the builder, and showDialog at the end of the chain
            // displays it. Each setter takes the value worked out above.
            WebViewDialogManager.createBuilder(activity, callback, url)
                //宽度占比与宽高比
                .setRatio(widthRatio, heightRatio)
                //dialog type
                .setThemeRes(idThemeDialog)
                //点击外部是否会关闭
                .setCanceledOnTouchOutside(bgTouchEnable == 1)
                //dialog 容器颜色
                .setBackgroundColor(color)
                //Dialog 对齐方式，未知的 alignment 为 0
                .setGravity(gravity).showDialog()
        } catch (e: Exception) {
            // Any failure in parsing or showing is printed and answered with code -1.
            e.printStackTrace()
            callback?.call(createResponse(-1, e.toString()))
        }

    }
}
