package com.sybeto.magicbook.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sybeto.magicbook.reader.curl.PageCurlController;
import com.sybeto.magicbook.reader.curl.PageTurnAnimator;

/**
 * A book of pages from a RecyclerView adapter, one page on screen. flipMode says how pages turn:
 * FLIP_SCROLL slides them along with BookLayoutManager, FLIP_SLIDE pulls the page aside
 * (PageTurnAnimator), FLIP_CURL curls it up from the corner (PageCurlController); the last two
 * draw on a PuppetView over the pages.
 */
public class BookView extends FrameLayout {
    public static final int FLIP_SCROLL = 1;
    public static final int FLIP_SLIDE = 2;
    public static final int FLIP_CURL = 3;

    public interface OnPositionChangedListener {
        void onPositionChanged(boolean fromUser, int position);
    }

    private final RecyclerView pager;
    private final BookLayoutManager layoutManager;
    private final PuppetView puppetView;
    private OnPositionChangedListener listener;
    private int flipMode = FLIP_SCROLL;
    private int position;
    private boolean turnFromUser = true;
    /** The picture of the page last turned away from, kept for a turn back to it. */
    private Bitmap leftBitmap;
    private int leftPosition = -1;

    public BookView(Context context) {
        this(context, null);
    }

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new BookLayoutManager(context);
        pager.setLayoutManager(layoutManager);
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        puppetView = new PuppetView(context, this);
        addView(puppetView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutManager.setPageListener(page -> settle(page));
        layoutManager.setScrollListener((isOverOneScreen, target) -> settle(target));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        pager.setAdapter(adapter);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    public int getFlipMode() {
        return flipMode;
    }

    public void setFlipMode(int flipMode) {
        this.flipMode = flipMode;
        puppetView.setTurner(flipMode == FLIP_CURL ? new PageCurlController(puppetView)
                : flipMode == FLIP_SLIDE ? new PageTurnAnimator(puppetView) : null);
    }

    /** Turns a page: 1 to the next, 2 to the previous. Nothing happens past either end. */
    public void changePage(int direction) {
        int target = position + (direction == 1 ? 1 : -1);
        if (target < 0 || target >= pageCount()) {
            return;
        }
        turnFromUser = false;
        if (flipMode == FLIP_CURL) {
            puppetView.turn(direction);
        } else {
            layoutManager.smoothScrollToPosition(target);
        }
    }

    /** A turn on the PuppetView ended: delta 1 forward, -1 back. */
    void onTurned(int delta) {
        int target = position + delta;
        if (target >= 0 && target < pageCount()) {
            layoutManager.jumpToPosition(target);
        }
    }

    private void settle(int page) {
        if (page < 0 || page == position) {
            return;
        }
        position = page;
        if (listener != null) {
            listener.onPositionChanged(turnFromUser, page);
        }
        turnFromUser = true;
    }

    private int pageCount() {
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
    }

    /** A picture of the page at position + offset, the size of this view; null if there is none. */
    Bitmap renderPage(int offset) {
        int page = position + offset;
        if (page < 0 || page >= pageCount() || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        if (offset != 0 && page == leftPosition && leftBitmap != null) {
            return leftBitmap;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (offset == 0) {
            pager.draw(canvas);
            leftBitmap = bitmap;
            leftPosition = page;
            return bitmap;
        }
        View view = layoutManager.findViewByPosition(page);
        if (view != null) {
            view.draw(canvas);
            return bitmap;
        }
        view = layoutManager.getViewAt(page);
        if (view == null) {
            return null;
        }
        view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        view.layout(0, 0, getWidth(), getHeight());
        view.draw(canvas);
        layoutManager.recycler.recycleView(view);
        return bitmap;
    }
}
