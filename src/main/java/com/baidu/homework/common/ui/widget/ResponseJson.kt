/*
 * Builds a JSON object with the given code and msg, plus a data object filled from the pairs; when
 * a key repeats, the later pair overwrites the earlier one.
 */
package com.baidu.homework.common.ui.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

fun createResponse(code: Int, msg: String, vararg pairs: Pair<String, Any>): JSONObject {
    val patchRet = PatchProxy.proxy(arrayOf(code, msg, pairs),null,changeQuickRedirect,true,5739,arrayOf(Integer.TYPE,String::class.java,pairs.javaClass),JSONObject::class.java)
    if(patchRet.isSupported){
        return patchRet.result as JSONObject
    }
    // For example, createResponse(0, "ok", "a" to 1) gives code 0, msg "ok" and data {"a":1}.
    return JSONObject().also {
        it.put("code", code)
        val dataJson = JSONObject()
        for (pair in pairs) {
            dataJson.put(pair.first, pair.second)
        }
        it.put("data", dataJson)
        it.put("msg", msg)
    }
}

@JvmField
var changeQuickRedirect : ChangeQuickRedirect? = null
