/*
 * Describes the GET request to /support/pay/createpayorder and its response, whose payInfo
 * defaults to empty.
 */
package com.baidu.homework.common.net.model.v1

import com.android.volley.Request
import com.baidu.homework.base.HostConfig
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.utils.CommonStringUtils
import java.io.Serializable

/**
 * /support/pay/createpayorder
 */
class Createpayorder(val payInfo: String = "") : Serializable {

    /**
     * Built only through buildInput; the single payInfo string becomes the one request parameter.
     */
    class Input private constructor(private val payInfo: String) : InputBase() {

        companion object {
            fun buildInput(payInfo: String): Input {
                return Input(payInfo)
            }
        }

        /**
         * Sets the InputBase fields for the response class, the path, the vip host key and the GET
         * method.
         */
        init {
            __aClass = Createpayorder::class.java
            __url = "/support/pay/createpayorder"
            __pid = "vip"
            __method = Request.Method.GET
        }

        override fun getParams(): Map<String, Any?> {
            val dataMap: MutableMap<String, Any?> = HashMap()
            dataMap["payInfo"] = payInfo
            return dataMap
        }

        override fun toString(): String {
            // Builds the full URL from the host for the vip key, the path and the encoded payInfo.
            return (HostConfig.getHost(__pid)
                    + "/support/pay/createpayorder"
                    + ("?"
                    + "&payInfo=" + CommonStringUtils.encode(payInfo)))
        }
    }
}
