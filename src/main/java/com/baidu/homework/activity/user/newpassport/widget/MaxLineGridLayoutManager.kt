/*
 * Limits a grid RecyclerView to maxLine rows (columns when horizontal) once the adapter has more
 * than maxLine × spanCount items. Past that threshold isAutoMeasureEnabled returns false, so
 * RecyclerView calls this onMeasure, which sizes the view from the first item. At or below the
 * threshold both defer to GridLayoutManager.
 */
package com.baidu.homework.activity.user.newpassport.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 说明：GridLayoutManager升级版，支持最大行数的限制
 * 其中复写了onMeasure方法对页面的宽和高进行限制，isAutoMeasureEnabled方法取消WRAP_CONTENT下的自动测量
 *
 * @param spanCount 每一行/列的数目
 * @param maxLine   支持的最大行数
 * **/
class MaxLineGridLayoutManager(context: Context, spanCount: Int, private val maxLine: Int)
    : GridLayoutManager(context, spanCount) {

    init {
        // Runs during construction, so a maxLine below 1 throws before the manager is used.
        checkMaxLine(maxLine)
    }

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        // When a Robust patch handles this method, isSupported is true and the body below is
        // skipped.
        if (PatchProxy.proxy(arrayOf(recycler, state, widthSpec, heightSpec),
                        this,
                        changeQuickRedirect,
                        false,
                        1601,
                        arrayOf(RecyclerView.Recycler::class.java, RecyclerView.State::class.java,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                        Void.TYPE).isSupported) {
            return
        }
        // 如果item的总数大于了maxline的最大行数，就需要对Recyclerview的宽和高进行赋值
        if (itemCount > maxLine * spanCount && itemCount != 0) {
            // 直接缓存第一个item的视图
            val view = recycler.getViewForPosition(0)
            // The first item's view is attached only so it can be measured as a child; it is
            // removed again right after.
            this.addView(view)
            // 测量子view的实际大小
            measureChildWithMargins(view, 0, 0)
            // Only position 0 is measured, so every cell is sized as if it matched the first
            // item's decorated size.
            val childWidth = this.getDecoratedMeasuredWidth(view)
            val childHeight = this.getDecoratedMeasuredHeight(view)
            // 将第一个视图释放回废视图缓存中，不会让这个view真的应用在列表中
            this.removeAndRecycleView(view, recycler)

            val widthMode = View.MeasureSpec.getMode(widthSpec)
            val heightMode = View.MeasureSpec.getMode(heightSpec)
            // width 需要考虑 orientation 属性的不同而不同，根据mode属性来确定
            // height 需要考虑 orientation 属性的不同而不同，根据mode属性来确定
            val width: Int
            val height: Int
            // Example, vertical, spanCount 4, maxLine 2, 10 items, first item 100×50: 10 > 8, so
            // height is 2 × 50 = 100 and width is the EXACTLY size or 4 × 100 = 400. Horizontal
            // swaps the axes.
            if (orientation == GridLayoutManager.HORIZONTAL) {
                width = maxLine * childWidth
                height = if (heightMode == View.MeasureSpec.EXACTLY) {
                    View.MeasureSpec.getSize(heightSpec)
                } else {
                    spanCount * childHeight
                }
            } else {
                width = if (widthMode == View.MeasureSpec.EXACTLY) {
                    View.MeasureSpec.getSize(widthSpec)
                } else {
                    spanCount * childWidth
                }
                height = maxLine * childHeight
            }
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        }
    }

    override fun isAutoMeasureEnabled(): Boolean {
        val proxy = PatchProxy.proxy(emptyArray(),
                this,
                changeQuickRedirect,
                false,
                1602,
                emptyArray(),
                Boolean::class.javaPrimitiveType)
        if (proxy.isSupported)
            return proxy.result as Boolean
        // Must use the same threshold as onMeasure, because returning false is what routes
        // measuring to the override.
        return if (itemCount > maxLine * spanCount) false else super.isAutoMeasureEnabled()
    }

    fun checkMaxLine(maxLine: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(maxLine), this, changeQuickRedirect, false, 1603, arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Zero and negative values are rejected; 1 passes.
        if (maxLine < 1) {
            throw IllegalArgumentException("maxLine = $maxLine must > 1")
        }
    }

    companion object {
        /**
         * Static hook consulted by every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
