/*
 * Builds a JSON string of the package name, version code, version name and cuid, taken from
 * AppContextHolder.
 */
package com.baidu.homework.router

import com.baidu.homework.base.AppContextHolder
import org.json.JSONObject

/**
 * The app's common facts that requests carry, as JSON.
 */
class CommonInfoServiceImpl {
    companion object {
        /**
         * Each call builds a new object, so the values are read fresh every time.
         */
        fun getCommonInfo(): String = JSONObject()
            .put("appId", AppContextHolder.getContext().packageName)
            .put("vc", AppContextHolder.getVersionCode())
            .put("vcname", AppContextHolder.getVersionName())
            .put("cuid", AppContextHolder.getCuid())
            .toString()
    }
}
