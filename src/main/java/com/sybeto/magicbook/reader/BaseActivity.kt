/*
 * Sets up full-screen, keep-awake activities. onCreate runs the shared init, configures the
 * window, and then calls the subclass's initView, so the window flags are set before content is.
 * Subclasses also get a lazy helper and a per-id view cache.
 */
package com.sybeto.magicbook.reader

import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.baidu.homework.common.utils.ActivityUtils
import com.baidu.homework.livecommon.util.WindowUtils

import kotlin.LazyThreadSafetyMode

abstract class BaseActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.initActivity(this)
        initWindow()
        initView()
    }

    protected abstract fun initView()
    private fun initWindow() {
        // Passing the same flag as both value and mask sets that bit and leaves the other window
        // flags unchanged.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.setFormat(PixelFormat.RGB_565)
        WindowUtils.setupDecorView(window.decorView)
    }


    /**
     * 缓存 View 优化
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * As a member, this shadows kotlin.lazy in subclasses, so their by lazy uses PUBLICATION mode.
     * Under concurrent first access the initializer may run more than once, and the first value is
     * kept.
     */
    fun <T> lazy(initializer: () -> T): Lazy<T> {
        return kotlin.lazy(LazyThreadSafetyMode.PUBLICATION, initializer)

    }

    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A lookup that returned null is cached as null, so it is repeated on the next call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
