/*
 * Hooks crash handling into CrashInterceptor through a CrashHandler whose callbacks log each
 * event. Most of them also report the throwable to CrashReport. Before reporting, each callback
 * sets its own user scene tag and adds a marker frame through addCustomMsg. The default
 * uncaught-exception handler is read before CrashInterceptor.install runs, so it holds the handler
 * that was in place up to that point. onMayBeBlackScreen later passes exceptions to that handler.
 */
package com.baidu.homework.base

import android.content.Context
import android.os.Looper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.bugly.crashreport.CrashReport
import com.syronix.common.logger.Logger
import com.syronix.crash.CrashHandler
import com.syronix.crash.CrashInterceptor

class CrashGuard {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * All callbacks share this logger. Its second argument is passed as true.
         */
        private val logger = Logger("CrashHoldUp", true)

        /**
         * 安装 Crash 拦截，并保留原有的全局异常处理
         */
        @JvmStatic
        fun install(context: Context) {
            if (PatchProxy.proxy(
                    arrayOf(context),
                    this,
                    changeQuickRedirect,
                    false,
                    2356,
                    arrayOf(Context::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            logger.d("install", "start working")
            // Captured once per install and used only in onMayBeBlackScreen.
            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

            CrashInterceptor.install(context, object : CrashHandler() {

                // The exception is logged and reported here. This callback does not rethrow it or
                // hand it to previousHandler.
                override fun onUncaughtExceptionHappened(thread: Thread, throwable: Throwable) {
                    if (PatchProxy.proxy(
                            arrayOf(thread, throwable),
                            this,
                            changeQuickRedirect,
                            false,
                            2357,
                            arrayOf(Thread::class.java, Throwable::class.java),
                            Void.TYPE
                        ).isSupported) {
                        return
                    }
                    logger.e("CockroachService", "--->onUncaughtExceptionHappened : $thread <---", throwable)

                    // Each reporting callback sets a different scene tag before posting.
                    CrashReport.setUserSceneTag(context, 192910)
                    // addCustomMsg changes the throwable's own stack trace, so later users of the
                    // same object see the added frame too.
                    CrashReport.postCatchedException(
                        throwable.addCustomMsg(
                            "首次崩溃异常"
                        )
                    )
                }

                /**
                 * 上报被拦截下来的异常
                 */
                override fun onBandageExceptionHappened(throwable: Throwable) {
                    // Unlike the uncaught case, this one reports first and logs afterwards. It
                    // also prints the stack trace, which by then starts with the marker frame.
                    if (PatchProxy.proxy(
                            arrayOf(throwable),
                            this,
                            changeQuickRedirect,
                            false,
                            2358,
                            arrayOf(Throwable::class.java),
                            Void.TYPE
                        ).isSupported) {
                        return
                    }
                    CrashReport.setUserSceneTag(context, 191782)
                    CrashReport.postCatchedException(
                        throwable.addCustomMsg(
                            "捕获上次导致崩溃的异常"
                        )
                    )
                    logger.e("CockroachService", "--->onBandageExceptionHappened<--- : ${throwable.message}")
                    throwable.printStackTrace()
                }

                /**
                 * 进入安全模式时只记录日志
                 */
                override fun onEnterSafeMode() {
                    // Nothing is reported to CrashReport here. Only a warning is logged.
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(),
                            this,
                            changeQuickRedirect,
                            false,
                            2359,
                            arrayOf<Class<*>>(),
                            Void.TYPE
                        ).isSupported
                    ) return
                    logger.w("CockroachService", "--->onEnterSafeMode<---")
                }

                /**
                 * 可能黑屏时，以主线程交给原有的 UncaughtExceptionHandler 处理
                 */
                override fun onMayBeBlackScreen(throwable: Throwable) {
                    if (PatchProxy.proxy(
                            arrayOf(throwable),
                            this,
                            changeQuickRedirect,
                            false,
                            2360,
                            arrayOf(Throwable::class.java),
                            Void.TYPE
                        ).isSupported) {
                        return
                    }
                    // The main looper's thread is passed on, not the thread where the throwable
                    // arose.
                    val thread = Looper.getMainLooper().thread
                    logger.e("CockroachService", "--->onMayBeBlackScreen : $thread<--- e = $throwable")
                    previousHandler.uncaughtException(thread, throwable)
                }
            })
        }
    }
}
