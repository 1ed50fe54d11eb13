@file:JvmName("SafeAreaActionKt")

package com.baidu.homework.activity.web.actions

import org.json.JSONObject

/** 非空参数 */
fun feCallback(
    vararg data: Pair<String, Any>
): JSONObject = JSONObject().apply {
    // A later duplicate key overwrites an earlier one.
    data.forEach {
        put(it.first, it.second)
    }
}
