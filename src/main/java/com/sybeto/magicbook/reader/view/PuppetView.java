package com.sybeto.magicbook.reader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.sybeto.magicbook.reader.curl.PageTurner;
import com.sybeto.magicbook.reader.curl.ShadowDrawables;

/**
 * The layer over BookView's pages on which a page-turn engine draws a turn. It hands touches to
 * the engine, runs the engine's animation frame by frame, gives it pictures of the current, next
 * and previous pages, and tells BookView when a turn is done.
 */
@SuppressLint("ViewConstructor")
public class PuppetView extends View {
    private final BookView bookView;
    private final ShadowDrawables animHelper = new ShadowDrawables();
    private PageTurner turner;
    private Bitmap currentBitmap;
    private Bitmap nextBitmap;
    private Bitmap previousBitmap;
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticking = false;
            if (turner == null) {
                return;
            }
            turner.computeScroll();
            invalidate();
            if (turner.isBusy()) {
                startTicking();
            }
        }
    };

    PuppetView(Context context, BookView bookView) {
        super(context);
        this.bookView = bookView;
    }

    void setTurner(PageTurner turner) {
        if (this.turner != null) {
            this.turner.stop();
        }
        this.turner = turner;
        reset();
        if (turner != null && getWidth() > 0) {
            turner.setSize(getWidth(), getHeight());
        }
    }

    PageTurner getTurner() {
        return turner;
    }

    /** Starts a turn without a finger: 1 next, 2 previous. */
    void turn(int direction) {
        turner.onStateChanged(direction);
        startTicking();
    }

    private void startTicking() {
        if (!ticking) {
            ticking = true;
            postOnAnimation(tick);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (turner != null) {
            turner.setSize(w, h);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (turner == null) {
            return false;
        }
        turner.onTouchEvent(event);
        startTicking();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (turner != null) {
            turner.onDraw(canvas);
        }
    }

    /** Drops the pictures of the last turn. */
    public void reset() {
        currentBitmap = null;
        nextBitmap = null;
        previousBitmap = null;
        invalidate();
    }

    public void onExpectNext() {
        bookView.onTurned(1);
    }

    public void onExpectPrevious() {
        bookView.onTurned(-1);
    }

    /** Takes pictures of the current page and of the one the turn goes to: 1 next, 2 previous. */
    public void buildBitmap(int direction) {
        currentBitmap = bookView.renderPage(0);
        nextBitmap = direction == 1 ? bookView.renderPage(1) : null;
        previousBitmap = direction == 2 ? bookView.renderPage(-1) : null;
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public Bitmap getNextBitmap() {
        return nextBitmap;
    }

    public Bitmap getPreviousBitmap() {
        return previousBitmap;
    }

    /** A tap in the middle of the page counts as a click on the book. */
    public void onClickMenuArea() {
        bookView.performClick();
    }

    public ShadowDrawables getAnimHelper() {
        return animHelper;
    }

    /** The colour of the back of a page. */
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
