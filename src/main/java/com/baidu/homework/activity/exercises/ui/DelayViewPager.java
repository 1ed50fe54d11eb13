/*
 * Makes a paging view ignore short horizontal swipes. The x coordinate at touch-down is stored in
 * mLastMotionX by both onInterceptTouchEvent and onTouchEvent. When the finger lifts less than
 * MOVE_LIMITATION px from there, onTouchEvent gives the parent a cancel in place of the release
 * and calls snapToScreen, which animates this view's own Scroller back to the current item.
 * computeScroll advances that Scroller after the parent's own scrolling. Every method first passes
 * its arguments to PatchProxy with changeQuickRedirect and returns that result when it reports
 * isSupported.
 */
package com.baidu.homework.activity.exercises.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 继承CustomViewPager，横向滑动距离不足MOVE_LIMITATION时不翻页，回弹到当前页
 */
public class DelayViewPager extends CustomViewPager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "dzt_pager";

    /**
     * Owned by this view, started only by snapToScreen and stepped by computeScroll, alongside any
     * scrolling the parent pager does itself.
     */
    private Scroller mScroller;
    private int mCurScreen;
    /**
     * Raw x of the latest ACTION_DOWN in view coordinates; the short-swipe test on release
     * measures from it.
     */
    private float mLastMotionX;

    /* 抬起时横向移动距离(px)小于此值则回弹到当前页 */
    private static final int MOVE_LIMITATION = 100;
    
    public DelayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DelayViewPager(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 533, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mScroller = new Scroller(context);
        mCurScreen = 0;
    }

    /**
     * A release that moved less than MOVE_LIMITATION px horizontally reaches the parent pager as a
     * cancel, which ends its drag with no page change, and the view snaps back to the current
     * item. getAction() is not masked, so multi-pointer actions match no case and go straight to
     * super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 534, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int action = event.getAction();
        float currentX = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = currentX;
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "Item = " + getCurrentItem() + " count = " + getChildCount());
                //移动距离过小，回弹到当前页
                if (Math.abs(currentX - mLastMotionX) < MOVE_LIMITATION) {
                    // Starts this view's scroller toward currentItem × width; if the scroll
                    // position already equals that offset, nothing starts.
                    snapToScreen(getCurrentItem());
                    // A copy is changed so the caller's event keeps ACTION_UP, and the copy is
                    // recycled once the parent has seen it. For example, a 60 px drag ends here,
                    // while a 150 px drag falls through to the parent as a normal release.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 535, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.computeScroll();
        // computeScrollOffset turns false once the snap animation ends, so the scrollTo and redraw
        // requests stop then.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    public void snapToDestination() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 536, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        final int screenWidth = getWidth();
        // Rounds to the nearest page: with width 1080 and scrollX 1700, (1700 + 540) / 1080 = 2.
        // Expects a laid-out view with nonzero width as the divisor.
        final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
        snapToScreen(destScreen);
    }

    public void snapToScreen(int whichScreen) {
        if (PatchProxy.proxy(new Object[]{new Integer(whichScreen)}, this, changeQuickRedirect, false, 537, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int delta = whichScreen * getWidth() - getScrollX();
        if (getScrollX() != (whichScreen * getWidth())) {
            // The duration is twice the distance in ms: with width 1080, target 1 and scrollX 900,
            // delta is 180 and the scroll takes 360 ms. A negative delta scrolls left.
            mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            mCurScreen = whichScreen;
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 538, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }

        int action = ev.getAction();
        float currentX = ev.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Records the down even when a child takes the gesture, so if this pager
                // intercepts mid-gesture, onTouchEvent (which then never sees ACTION_DOWN) still
                // has a baseline.
                mLastMotionX = currentX;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 539, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any exception thrown while dispatching is printed, and the event is reported as not
        // handled.
        boolean result = false;
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
