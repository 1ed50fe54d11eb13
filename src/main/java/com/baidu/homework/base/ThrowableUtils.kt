/*
 * Adds a Throwable extension that puts a marker frame carrying a given text at the top of its
 * stack trace. CrashGuard uses it before posting exceptions.
 */
@file:JvmName("ThrowableUtils")

package com.baidu.homework.base

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * This is a top-level field, exposed as a plain static field of ThrowableUtils.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * 在异常栈的最前面插入一条带自定义内容的栈帧
 */
fun Throwable.addCustomMsg(content: String): Throwable {
    // The receiver is top-level, so the call passes null as the instance and true as the static
    // flag. A supported result replaces the whole body.
    val result = PatchProxy.proxy(arrayOf(this, content), null as Any?, changeQuickRedirect,
            true, 2361, arrayOf(Throwable::class.java, String::class.java), Throwable::class.java)
    if (result.isSupported) {
        return result.result as Throwable
    } else {
        val stackTrace = this.stackTrace
        val size = stackTrace.size
        // With 3 frames, the new array has 4 slots: the marker at 0 and the old frames at 1 to 3.
        // Every slot is filled, so requireNoNulls does not throw.
        val current = arrayOfNulls<StackTraceElement>(size + 1)
        // The content goes in the file-name slot, with line number 0.
        current[0] = StackTraceElement("直播课APP", "拦截住了Crash异常", content, 0)
        for (i in 0 until size) {
            current[i + 1] = stackTrace[i]
        }
        this.stackTrace = current.requireNoNulls()
        // The same object is changed and returned, so calling this twice adds two marker frames.
        return this
    }
}
