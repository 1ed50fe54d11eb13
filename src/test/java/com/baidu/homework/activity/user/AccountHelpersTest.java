/*
 * Exercises three account helpers in one Robolectric test on an xhdpi configuration. They are the
 * dimming mask that cuts a hole around an anchor view, the edit field that turns a short tap into
 * a click, and the event-bus wrapper's register, post and unregister calls. The mask part runs in
 * native graphics mode because it reads real pixels from a drawn bitmap.
 */
package com.baidu.homework.activity.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.activity.user.newpassport.util.ClickableEditText;
import com.baidu.homework.activity.user.newpassport.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AccountHelpersTest {
    /**
     * Receives String events from the bus and counts them, so the test can tell how many
     * deliveries happened.
     */
    public static class Subscriber {
        int received;

        @Subscribe
        public void onEvent(String event) {
            received++;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMaskTheTapEditAndTheBusDoWhatTheySay() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout target = new FrameLayout(activity);
        View anchor = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 30);
        params.leftMargin = 40;
        params.topMargin = 60;
        target.addView(anchor, params);
        MaskWithRectView mask = new MaskWithRectView(activity);
        target.addView(mask);
        activity.setContentView(target);
        int[] ready = new int[1];
        // The callback is counted in a one-element array because the lambda cannot assign a local.
        // The test expects it to fire exactly once, after layout and the pre-draw pass.
        mask.setHoleArea(anchor, target, () -> ready[0]++);
        // Measuring and laying out by hand at 400 by 400 gives the anchor real bounds before the
        // pre-draw pass is dispatched.
        target.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        target.layout(0, 0, 400, 400);
        anchor.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, ready[0]);
        // The anchor spans 40 to 140 across and 60 to 90 down. The expected hole is that box
        // widened by 20 on each side and grown by 10 above and below.
        assertEquals(new RectF(20, 50, 160, 100), mask.getHoleArea());
        // The hole shows what lies beneath; the rest is dimmed.
        target.setBackgroundColor(Color.WHITE);
        Bitmap screen = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        target.draw(new Canvas(screen));
        assertEquals(Color.WHITE, screen.getPixel(90, 75));
        // Point (90, 75) lies inside the hole and keeps the white background. Point (300, 300)
        // lies outside and must come out mid-grey under the mask.
        assertEquals(Color.rgb(128, 128, 128), screen.getPixel(300, 300));

        // A short tap is a click; a long press is not.
        ClickableEditText edit = new ClickableEditText(activity);
        int[] clicks = new int[1];
        edit.setOnClickListener(v -> clicks[0]++);
        long now = SystemClock.uptimeMillis();
        // The first press lasts 100 ms and drifts 1 px, and must count as a click. The second
        // lasts 600 ms without moving and must not, which leaves the count at 1.
        edit.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        edit.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 6, 5, 0));
        edit.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        edit.onTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(1, clicks[0]);

        // Registering twice is harmless and an event arrives once.
        Subscriber subscriber = new Subscriber();
        EventBusUtils.register(subscriber);
        EventBusUtils.register(subscriber);
        EventBusUtils.postEvent("hello");
        EventBusUtils.unregister(subscriber);
        EventBusUtils.unregister(subscriber);
        EventBusUtils.postEvent("again");
        assertEquals(1, subscriber.received);
    }
}
