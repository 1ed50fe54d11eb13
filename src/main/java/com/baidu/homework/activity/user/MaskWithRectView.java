/*
 * Draws a half-transparent black layer over the whole view with a cleared rounded-rectangle hole
 * in it. The hole is given directly in pixels or worked out from an anchor view. In the anchored
 * form the view waits for the next pre-draw pass, sums layout offsets up to a chosen ancestor,
 * pads the rectangle and stores it. It then calls the listener and requests a redraw. Every setter
 * also rebuilds circlePath from the rectangle, and onDraw paints the mask and erases the hole
 * inside an offscreen layer.
 */
package com.baidu.homework.activity.user;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.homework.common.ui.util.DpConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 带矩形区域的蒙层
 */

public class MaskWithRectView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a setter runs, and onDraw draws nothing while it is null.
     */
    private RectF holeArea;
    private Paint maskPaint;
    private Paint holePaint;
    private Path circlePath;

    public MaskWithRectView(Context context) {
        super(context);
        init();
    }

    public MaskWithRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        maskPaint = new Paint();
        // Black at alpha 127 of 255, which is about half opacity.
        maskPaint.setColor(Color.argb(127, 0, 0, 0));
        maskPaint.setStyle(Paint.Style.FILL);
        holePaint = new Paint();
        holePaint.setColor(Color.BLACK);
        // DST_OUT with an opaque source removes whatever is already drawn under this paint, which
        // is how the hole is cut out of the mask.
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        holePaint.setAntiAlias(true);
    }

    public void setHoleArea(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 1090, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Neither this form nor the RectF form calls invalidate, so the caller must request a
        // redraw. The RectF form keeps the given object itself.
        this.holeArea = new RectF(left, top, right, bottom);
        initHolePath();
    }

    public void setHoleArea(RectF holeArea) {
        if (PatchProxy.proxy(new Object[]{holeArea}, this, changeQuickRedirect, false, 1091, new Class[]{RectF.class}, Void.TYPE).isSupported) {
            return;
        }
        this.holeArea = holeArea;
        initHolePath();
    }

    /**
     * 设置透明区域
     *
     * @param anchor   定位的View
     * @param target   计算相对位置的父View
     * @param listener 监听
     */
    public void setHoleArea(final View anchor, final View target, final OnHoleReadyListener listener) {
        if (PatchProxy.proxy(new Object[]{anchor, target, listener}, this, changeQuickRedirect, false, 1092, new Class[]{View.class, View.class, OnHoleReadyListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Deferred to the anchor's next pre-draw, when layout has given it a position and a
        // measured size.
        anchor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onPreDraw() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1099, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Removed first so the hole is computed only once, not on every frame.
                anchor.getViewTreeObserver().removeOnPreDrawListener(this);
                // Pads 10 dp on each side horizontally and 5 dp vertically. Example: an anchor at
                // (50, 100) in target, 200 by 40 px, with offsets of 20 and 10 px, gives a hole of
                // (30, 90, 270, 150).
                int offsetW = DpConverter.dp2px(10.0F);
                int offsetH = DpConverter.dp2px(5.0F);
                int left = getRelativeLeft(anchor, target);
                int top = getRelativeTop(anchor, target);
                int width = anchor.getMeasuredWidth();
                int height = anchor.getMeasuredHeight();
                //把透明区域左右上下扩大一点
                MaskWithRectView.this.setHoleArea(
                        left - offsetW,
                        top - offsetH,
                        left + width + offsetW,
                        top + height + offsetH);
                // The listener runs after the hole is stored and before the redraw is requested,
                // so getHoleArea already returns the new rectangle.
                listener.onHoleReady();
                invalidate();

                // Returning false cancels the current drawing pass; the invalidate above schedules
                // a new pass that includes the hole.
                return false;
            }
        });
    }

    public RectF getHoleArea() {
        // Returns the stored object itself, or null before any setter has run.
        return holeArea;
    }

    /**
     * 获取安定父View的x坐标
     *
     * @param anchor 计算的view
     * @param parent 父View
     * @return
     */
    private int getRelativeLeft(View anchor, View parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{anchor, parent}, this, changeQuickRedirect, false, 1093, new Class[]{View.class, View.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Adds each layout left on the way up until it reaches parent, so parent must be an
        // ancestor of anchor. Example: a left of 16 inside a container at left 24 that sits
        // directly in parent gives 40. Scroll offsets and translations are not counted.
        if (anchor.getParent() == parent) {
            return anchor.getLeft();
        } else {
            return anchor.getLeft() + getRelativeLeft((View) anchor.getParent(), parent);
        }
    }

    /**
     * 获取安定父View的y坐标
     *
     * @param anchor 计算的view
     * @param parent 父View
     * @return
     */
    private int getRelativeTop(View anchor, View parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{anchor, parent}, this, changeQuickRedirect, false, 1094, new Class[]{View.class, View.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Same upward walk as getRelativeLeft, but summing top positions.
        if (anchor.getParent() == parent) {
            return anchor.getTop();
        } else {
            return anchor.getTop() + getRelativeTop((View) anchor.getParent(), parent);
        }
    }

    private void initHolePath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (circlePath == null) {
            circlePath = new Path();
        }
        circlePath.reset();
        // A circle centred on the rectangle with a radius of half its height: (0, 0, 200, 100)
        // gives centre (100, 50) and radius 50.
        circlePath.addCircle((holeArea.right + holeArea.left) / 2, (holeArea.bottom + holeArea.top) / 2, (holeArea.bottom - holeArea.top) / 2, Path.Direction.CW);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1096, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

        // Nothing is drawn until a hole exists. The hole is a rounded rectangle with 100 px corner
        // radii in both directions.
        if (holeArea != null) {
            // The mask and hole go to an offscreen layer, so DST_OUT erases only the mask there.
            int layer = canvas.saveLayer(null, null);
            // 绘制全屏蒙层
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);

            // 绘制透明区域
            canvas.drawRoundRect(holeArea, 100, 100, holePaint);
            // Composites the layer back onto the view's canvas, leaving the mask with the hole
            // cleared.
            canvas.restoreToCount(layer);
        }
    }

    /**
     * 监听 holeView的生成
     */
    public interface OnHoleReadyListener {
        /**
         * Called once for each anchored setHoleArea call, after the hole has been set.
         */
        void onHoleReady();
    }
}
