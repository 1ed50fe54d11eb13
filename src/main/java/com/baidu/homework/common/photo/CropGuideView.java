/*
 * Plays a short guide animation over a crop area: a white dashed rectangle that pulses between
 * full and three-quarter size from its top-left corner, with a dot on each corner and a hand image
 * at the bottom-right corner. startAnim stores the rectangle and starts a ValueAnimator whose
 * updates call postInvalidate, and onDraw reads the animator's current value as the scale. The
 * view hides itself with GONE when the animation ends or when a touch goes down on it. init runs
 * from every constructor and builds the paints and hand image that onDraw needs.
 */
package com.baidu.homework.common.photo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.homework.common.ui.util.DpConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;

public class CropGuideView extends View {
    /**
     * Robust hot-patch hook; each method below asks PatchProxy first and skips its own body when a
     * patch reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by startAnim and not cleared here; onDraw also requires a running animator, so nothing
     * is drawn after the animation ends.
     */
    private boolean mAnimPlaying;
    private Paint mDashPaint;
    /**
     * Stroke width of the dashed rectangle in pixels, converted from 2dp.
     */
    private int mDashWidth;
    private Bitmap mHandImage;
    private Paint mPointPaint;
    /**
     * 8dp in pixels; used as the corner dot radius, as the dash length and to place the hand
     * image.
     */
    private int mPointWidth;
    /**
     * Crop area in view coordinates, held by reference from startAnim, so later changes to the
     * caller's RectF move the drawing.
     */
    private RectF mRect;
    private ValueAnimator mValueAnimator;

    public CropGuideView(Context context) {
        super(context);
        init(context);
    }

    public CropGuideView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public CropGuideView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4579, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sizes are given in dp and turned into pixels here so they look the same across screen
        // densities.
        this.mDashWidth = DpConverter.dp2px(2.0f);
        this.mPointWidth = DpConverter.dp2px(8.0f);
        this.mDashPaint = new Paint();
        this.mPointPaint = new Paint();
        this.mDashPaint.setColor(Color.WHITE);
        this.mPointPaint.setColor(Color.WHITE);
        this.mPointPaint.setAntiAlias(true);
        this.mDashPaint.setStrokeWidth(this.mDashWidth);
        this.mPointPaint.setAntiAlias(true);
        this.mDashPaint.setStyle(Paint.Style.STROKE);
        // Dashes are mPointWidth long with gaps of half that by integer division, e.g. 24px on and
        // 12px off at a 3x density; the phase of 1 shifts where the pattern starts.
        this.mDashPaint.setPathEffect(new DashPathEffect(new float[]{this.mPointWidth, this.mPointWidth / 2}, 1.0f));
        // Decoding can run out of memory; the error is swallowed and mHandImage stays null, which
        // onDraw checks before drawing the hand.
        try {
            this.mHandImage = BitmapFactory.decodeResource(getResources(), R.drawable.camera_crop_guide_hand);
        } catch (OutOfMemoryError e) {
        }
    }

    public void startAnim(RectF rectF) {
        if (PatchProxy.proxy(new Object[]{rectF}, this, changeQuickRedirect, false, 4580, new Class[]{RectF.class}, Void.TYPE).isSupported) {
            return;
        }
        // onDraw dereferences this rectangle while the animator runs, so it must be non-null.
        this.mRect = rectF;
        this.mAnimPlaying = true;
        // Scale runs from 1.0 down to 0.75; with REVERSE and three repeats there are four 1500 ms
        // runs (shrink, grow, shrink, grow), about 6 seconds in all, ending back at full size.
        this.mValueAnimator = ValueAnimator.ofFloat(1.0f, 0.75f);
        this.mValueAnimator.setDuration(1500);
        this.mValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.mValueAnimator.setRepeatCount(3);
        this.mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 4583, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Queues a redraw so onDraw picks up the new animated value.
                CropGuideView.this.postInvalidate();
            }
        });
        this.mValueAnimator.start();
        // Hides the view once all four runs have finished.
        this.mValueAnimator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.animation.AnimatorListenerAdapter
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 4584, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animator);
                CropGuideView.this.setVisibility(View.GONE);
            }
        });
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 4581, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Any finger going down on the view dismisses the guide; the event is still passed on to
        // View's own handling.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            setVisibility(View.GONE);
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4582, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Draws only while the animator runs; before startAnim or after the animation finishes the
        // view paints nothing.
        if (this.mAnimPlaying) {
            if (this.mValueAnimator != null && this.mValueAnimator.isRunning()) {
                float scale = ((Float) this.mValueAnimator.getAnimatedValue()).floatValue();
                int left = (int) this.mRect.left;
                int top = (int) this.mRect.top;
                // These are the scaled right and bottom edges. With left 100, top 200, width 400,
                // height 300 and scale 0.75: right = 400, bottom = 425.
                int right = (int) (this.mRect.left + (this.mRect.width() * scale));
                int bottom = (int) (this.mRect.top + (this.mRect.height() * scale));
                // Translating to the top-left corner before scaling keeps that corner fixed while
                // the rectangle shrinks toward it; dash lengths and stroke width shrink by the
                // same factor.
                canvas.save();
                canvas.translate(left, top);
                canvas.scale(scale, scale);
                canvas.drawRect(0.0f, 0.0f, this.mRect.width(), this.mRect.height(), this.mDashPaint);
                canvas.restore();
                // The dots are drawn without the scale, so they keep one size while sitting on the
                // four scaled corners.
                canvas.save();
                canvas.translate(left, top);
                canvas.drawCircle(0.0f, 0.0f, this.mPointWidth, this.mPointPaint);
                canvas.restore();
                canvas.save();
                canvas.translate(left, bottom);
                canvas.drawCircle(0.0f, 0.0f, this.mPointWidth, this.mPointPaint);
                canvas.restore();
                canvas.save();
                canvas.translate(right, top);
                canvas.drawCircle(0.0f, 0.0f, this.mPointWidth, this.mPointPaint);
                canvas.restore();
                canvas.save();
                canvas.translate(right, bottom);
                canvas.drawCircle(0.0f, 0.0f, this.mPointWidth, this.mPointPaint);
                canvas.restore();
                if (this.mHandImage != null) {
                    // The bitmap's top-left sits two thirds of the dot radius above and left of
                    // the bottom-right corner; with a 24px radius that is 16px, so the hand
                    // overlaps that dot.
                    canvas.drawBitmap(this.mHandImage, right - ((this.mPointWidth * 2) / 3), bottom - ((this.mPointWidth * 2) / 3), this.mPointPaint);
                }
            }
        }
    }
}
