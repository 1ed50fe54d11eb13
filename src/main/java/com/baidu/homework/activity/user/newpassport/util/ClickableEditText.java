/*
 * EditText that detects taps itself and hands them to its own stored click listener. That listener
 * is never passed to the base class. On ACTION_UP it counts a tap when the touch lasted at most
 * 500 ms and moved less than the touch slop on both axes. Every event still goes to EditText
 * afterwards, so normal editing behaviour is kept.
 */
package com.baidu.homework.activity.user.newpassport.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

public class ClickableEditText extends EditText {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Logger log;
    private View.OnClickListener onClickListener;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared against the ACTION_UP position.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Movement in pixels below which a touch still counts as a tap; set in init.
     */
    private int mTouchSlop;

    public ClickableEditText(Context context) {
        super(context);
        log = new Logger("ClickableEditText",true);
        init(context);
    }

    public ClickableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        log = new Logger("ClickableEditText",true);
        init(context);
    }

    public ClickableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        log = new Logger("ClickableEditText",true);
        init(context);
    }

    /**
     * Reads the platform's scaled touch slop. If that throws or gives 0, it falls back to 10
     * pixels. A slop of 0 would mean no tap could ever pass, since the test is strictly less than.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1505, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mTouchSlop == 0) {
            mTouchSlop = 10;//默认赋一个值
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1506, new Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) return (boolean) proxyResult.result;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Screen coordinates are used, so the comparison does not depend on where the view
                // sits.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                log.d("zx", "ACTION_DOWN:" + "mDownX:" + event.getRawX() + "mDownY:" +event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                // Example: a down at 1000 ms and an up at 1600 ms gives 600 > 500, so there is no
                // click. An up at 1400 ms gives 400 and goes on to the distance test.
                if(event.getEventTime()-event.getDownTime()>500){//长按事件不响应
                    log.d("zx","event.getEventTime():"+event.getEventTime()+"event.getDownTime():"+event.getDownTime());
                }else{
                    float upX = event.getRawX();
                    float upY = event.getRawY();
                    // Example with slop 10: moving 6 px right and 3 px down is a tap, while 12 px
                    // on either axis is a drag and is ignored.
                    boolean isNotDrag = (Math.abs(upX - mDownX) < mTouchSlop) && (Math.abs(upY - mDownY) < mTouchSlop);
                    //这里判断是否是点击事件的逻辑是，判断按下时的坐标和抬起时的坐标间距是否小于定义的阈值——((Math.abs(upX - mDownX) < mTouchSlop) &&(Math.abs(upY - mDownY) < mTouchSlop))
                    if (isNotDrag && onClickListener != null) {
                        log.d("zx", "ACTION_UP: mTouchSlop:"+mTouchSlop + "upX:" + event.getRawX() + "upY:" + event.getRawY());
                        onClickListener.onClick(this);//回调点击事件
                    }
                }
                break;
        }
        // Always defers to EditText, so a tap still focuses the field and places the cursor. The
        // return value comes from the base class.
        return super.onTouchEvent(event);
    }


    /**
     * Stores the listener here instead of passing it to the base class, so clicks fire only from
     * the tap check in onTouchEvent.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
