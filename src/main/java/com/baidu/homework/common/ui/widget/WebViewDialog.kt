/*
 * A Dialog created with a caller-chosen theme resource that holds an empty JSON params object;
 * WebViewDialogBuilder creates and configures it.
 */
package com.baidu.homework.common.ui.widget

import android.app.Dialog
import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import org.json.JSONObject

/**
 * 加载网页的dialog
 */

class WebViewDialog(context: Context, themeRes: Int) : Dialog(context, themeRes) {
    // 数据
    private val params = JSONObject("{}")

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
