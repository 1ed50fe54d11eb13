/*
 * Describes the POST request to /discovery/na/common/uploadvideo and its response of name, url,
 * ori and cover strings, each empty by default.
 */
package com.baidu.homework.common.net.model.v1

import com.android.volley.Request
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.livecommon.LiveCommonConfig
import java.io.Serializable

/**
 * /discovery/na/common/uploadvideo
 */
class Video : Serializable {
    private var name = ""
    val url = ""
    val ori = ""
    val cover = ""

    override fun toString(): String {
        return ("name = " + name
                + " , url = " + url
                + " , ori = " + ori
                + " , cover = " + cover)
    }

    class Input private constructor() : InputBase() {

        companion object {
            fun buildInput(): Input {
                return Input()
            }
        }

        /**
         * Sets the response class, path and POST method; unlike the pay request, no __pid is set.
         */
        init {
            __aClass = Video::class.java
            __url = "/discovery/na/common/uploadvideo"
            __method = Request.Method.POST
        }

        /**
         * Sends no parameters from here, returning a fresh empty map on each call.
         */
        override fun getParams(): Map<String, Any?> {
            return HashMap()
        }

        override fun toString(): String {
            // The host comes from LiveCommonConfig, and the URL ends in a bare ? since there are
            // no parameters.
            return (LiveCommonConfig.getHost()
                    + "/discovery/na/common/uploadvideo"
                    + ("?"
                    ))
        }
    }
}
