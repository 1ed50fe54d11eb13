/*
 * Lays out adapter items side by side in a horizontal RecyclerView from one pixel scroll offset,
 * and snaps that offset to whole pages. Each layout pass or scroll step detaches every child,
 * rebuilds the row from the first visible position for the current offset, and then recycles any
 * scrap that was not reused. The width of one measured item acts as the page size for position,
 * snapping and edge-clamping math. When a drag ends, a ValueAnimator moves the offset to a page
 * and requests layout on each frame; jumps set the offset directly. Listeners are told which page
 * the scroll settled on.
 */
package com.sybeto.magicbook.reader.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class BookLayoutManager extends RecyclerView.LayoutManager {

    // visible 상태 아이템 수
    private int visibleItems = 3;

    // 레이아웃되는 첫번째 / 마지막 아이템 위치
    private int firstPosition;
    private int lastPosition;


    /**
     * Total horizontal scroll in pixels. It runs from 0 at the first item to getMaxScrollOffset(),
     * and scrollOffset / itemWidth gives the page index.
     */
    private long scrollOffset;
    /**
     * Width of one item including margins. It is measured once and also serves as the step between
     * laid-out items; it stays 0 until the first layout pass.
     */
    private int itemWidth = 0;

    /**
     * -1 means the item width has not been measured yet. Otherwise it holds the span of the
     * current scroll zone: centerOffset before the first item leaves center, itemWidth after that.
     */
    private float cachedPageWidth = -1;
    /**
     * Scroll distance at which layout stops centering item 0 and switches to left-aligned paging.
     */
    private float centerOffset = -1;
    /**
     * Only one animation exists at a time, because scrollToPage cancels the previous one before it
     * creates a new one.
     */
    private ValueAnimator animator;

    /***
     * 스크롤이 완료되면 호출됨
     * 왼쪽으로 스크롤중 or 오른쪽으로 스크롤중 표시하기위해 별개로 추가
     */
    public interface ScrollListener {
        /**
         * On idle, forward carries the snapToNext flag. At the end of an animation it is true when
         * the animation moved toward higher pages.
         */
        void onScrollSettled(boolean forward, int targetPage);
    }

    private ScrollListener scrollListener;

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /***
     * 애니메이션 없이 페이지가 이동하면 호출됨
     */
    public interface PageListener {
        void onPageSettled(int page);
    }

    private PageListener pageListener;


    private Context context;
    private boolean snapToNext = false;

    /**
     * Kept from the latest onLayoutChildren call so that getViewAt can ask it for views. It stays
     * null until the first layout.
     */
    public RecyclerView.Recycler recycler = null;

    public BookLayoutManager(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Items use wrap_content, so itemWidth comes from each item's own measured size.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * @param visibleItems items count
     */
    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        requestLayout();
    }

    public int getVisibleItems() {
        return this.visibleItems;
    }

    /**
     * Scrolling mode
     *
     * @param snapToNext Defaults to false
     */
    public void setSnapToNext(boolean snapToNext) {
        // When true, getCurrentPosition rounds up to the following page. This changes where the
        // idle snap goes and the flag passed to onScrollSettled.
        this.snapToNext = snapToNext;
    }

    /**
     * Set listener for page changes without animation
     *
     * @param listener listener
     */
    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    /********************************************************************************
     * 화면 레이아웃을 재정의함.
     * @param recycler 화면밖 아이템 재사용 처리담당객체
     * @param state 아이템 수 등 현재 상태
     ********************************************************************************/
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        this.recycler = recycler;

        // Returning here on an empty adapter keeps fillLayout from asking the recycler for
        // position 0 when there is no item.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }

        detachAndScrapAttachedViews(recycler);   // 기존에 붙어있는 뷰를 모두 정리한다.
        layoutAndRecycle(recycler, 0);
    }

    /**
     * Any view still in scrap after fillLayout was not re-added, which means it lies off screen,
     * so it is recycled.
     */
    private int layoutAndRecycle(RecyclerView.Recycler recycler, int dx) {
        int consumed = fillLayout(recycler, dx);
        recycleScrap(recycler);
        return consumed;
    }

    /***
     * Max scroll right range of the list
     * @return float
     */
    private float getMaxScrollOffset() {
        // For example, 5 items of width 600 give 2400, the offset at which the last item is the
        // current page.
        if (itemWidth != 0 && getItemCount() != 0) {
            return itemWidth * (getItemCount() - 1);
        }
        return 0;
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                // With snapToNext off, the page under the offset is used. If nothing has been
                // measured, -1 comes back and smoothScrollToPosition ignores it.
                int position = getCurrentPosition();
                smoothScrollToPosition(position);
                if (scrollListener != null) {
                    scrollListener.onScrollSettled(snapToNext, position);
                }
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING: {
                // Stops a running snap animation so it does not fight the user's drag.
                cancelAnimation();
                break;
            }
        }
    }

    public void jumpToPosition(int position) {
        // Positions outside 0 to getItemCount() - 1 are ignored without notifying anyone.
        if (position > -1 && position < getItemCount()) {
            scrollToPage(position, false);
        }
    }

    public void smoothScrollToPosition(int position) {
        if (position > -1 && position < getItemCount()) {
            scrollToPage(position, true);
        }
    }

    public int getCurrentPosition() {

        // -1 before the first layout has measured itemWidth, which also avoids dividing by zero
        // below.
        if (cachedPageWidth == -1 || firstPosition == -1) {
            return -1;
        }

        // For example, with itemWidth 600 and scrollOffset 1100 this gives page 1; with snapToNext
        // and at least 3 items it gives 2.
        int position = (int) (Math.abs(scrollOffset) / itemWidth);
        if (snapToNext) {
            int next = position + 1;
            if (next <= getItemCount() - 1) {
                return next;
            }
        }
        return position;
    }

    /***
     * Actual scroll offset from current position to target
     *
     * @param position
     * @return
     */
    private float getDistanceTo(int position) {
        // For example, with itemWidth 600, scrollOffset 1100 and position 2, the distance is 100,
        // and a negative result means moving backward.
        return (position * itemWidth) - Math.abs(scrollOffset);
    }

    private void scrollToPage(int page, boolean animated) {
        cancelAnimation();

        final float distance = getDistanceTo(page);
        // Already on the page, so neither listener is called.
        if (distance == 0) {
            return;
        }
        if (animated) {
            final float pages = Math.abs(distance) / itemWidth;
            long ms;
            // With itemWidth 600, a 1200 px move takes 2 × 300 = 600 ms, while a 300 px move takes
            // 100 + 0.5 × 200 = 200 ms. Negative distances always take the second formula.
            if (distance > itemWidth) {
                ms = (long) (pages * 300);
            } else {
                ms = (long) (100 + pages * 200);
            }

            animator = ValueAnimator.ofFloat(0, distance);
            animator.setDuration(ms);
            animator.setInterpolator(new LinearInterpolator());


            // The start is captured once, so each frame sets an absolute offset of start plus
            // progress instead of adding to it.
            final float start = scrollOffset;

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue(); //0 ~ distance
                    scrollOffset = (long) (start + progress);

                    requestLayout();
                    // A cancelled animation never reaches distance, so the scroll listener fires
                    // only when the animation completes.
                    if (progress == distance) { // animation end
                        if (scrollListener != null) {
                            scrollListener.onScrollSettled(distance > 0, page);
                        }
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animator.start();

        } else {

            // Without animation, the offset moves in one step and only the page listener is told.
            scrollOffset += distance;
            requestLayout();
            if (pageListener != null) {
                pageListener.onPageSettled(page);
            }
        }
    }

    public void cancelAnimation() {
        if (animator != null && (animator.isStarted() || animator.isRunning())) {
            animator.cancel();
        }
    }

    /**
     * 스크롤 위치에 맞춰 firstPosition 부터 화면이 찰 때까지 아이템들을 배치한다.
     *
     * @param recycler
     * @param dx
     * @return 처리한 스크롤 양
     */
    private int fillLayout(RecyclerView.Recycler recycler, int dx) {

        // 왼쪽 끝을 넘으면 멈춤
        if (dx < 0 && scrollOffset < 0) {
            // The offset is clamped at 0, and returning dx = 0 tells RecyclerView that nothing was
            // consumed, which stops a fling at the edge.
            scrollOffset = 0;
            dx = 0;
        }
        // 오른쪽 끝을 넘으면 멈춤
        if (dx > 0 && scrollOffset >= getMaxScrollOffset()) {
            scrollOffset = (long) getMaxScrollOffset();
            dx = 0;
        }

        // Every pass rebuilds all children from scratch; views reused below come back out of this
        // scrap.
        detachAndScrapAttachedViews(recycler);      //기존에 붙어있는 뷰를 모두 정리한다.

        int currentViewPosition;
        View currentView;
        if (cachedPageWidth == -1) {
            // 아이템 폭을 측정
            currentViewPosition = firstPosition;
            // The view is measured at firstPosition and reused in the loop when that position is
            // laid out, so it is not fetched twice.
            currentView = recycler.getViewForPosition(currentViewPosition);
            measureChildWithMargins(currentView, 0, 0);
            itemWidth = getDecoratedWidth(currentView);
        } else {
            currentView = null;
            currentViewPosition = -1;
        }

        // Integer arithmetic: a width of 1000 and an item of 600 give 500 + 300 = 800.
        centerOffset = getWidth() / 2 + itemWidth / 2;

        float offset;
        float scrolled;
        // With the numbers above, an offset of 400 stays in the first zone, so item 0 starts at
        // 200 − 400 = −200. An offset of 1100 gives firstPosition floor(300/600) + 1 = 1, shifted
        // left by 300.
        if (scrollOffset >= centerOffset) {
            offset = 0;
            cachedPageWidth = itemWidth;
            firstPosition = (int) Math.floor(Math.abs(scrollOffset - centerOffset) / cachedPageWidth) + 1;
            scrolled = Math.abs(scrollOffset - centerOffset);
        } else {
            firstPosition = 0;
            offset = getStartOffset();
            cachedPageWidth = centerOffset;
            scrolled = Math.abs(scrollOffset);
        }

        // 현재 페이지 안에서 이동한 비율
        float pageFraction = scrolled % cachedPageWidth / cachedPageWidth;
        // This is an upper bound; the loop lowers it to the last item that still reaches the
        // visible width.
        lastPosition = getItemCount() - 1;
        float scrolledInPage = cachedPageWidth * pageFraction;

        boolean addOffset = false;
        for (int position = firstPosition; position <= lastPosition; position++) {
            View view;
            if (position == currentViewPosition && currentView != null) {
                view = currentView;
            } else {
                view = recycler.getViewForPosition(position);
            }

            // 현재 위치 이후의 아이템은 아래쪽에 깔리도록 추가
            if (position <= (int) (Math.abs(scrollOffset) / itemWidth)) {
                addView(view);
            } else {
                addView(view, 0);
            }
            measureChildWithMargins(view, 0, 0);

            // Only the first item is shifted by the partial-page scroll, and each item after it
            // follows at whole itemWidth steps.
            if (!addOffset) {
                offset -= scrolledInPage;
                addOffset = true;
            }
            int startOffset = (int) offset;
            int top = 0;
            layoutDecoratedWithMargins(view, startOffset, top, startOffset + getDecoratedWidth(view), getDecoratedHeight(view) + top);

            offset += itemWidth;
            // Stops once the next item would start past the right padding, so only items that
            // overlap the screen are attached.
            if (offset > (getWidth() - getPaddingRight())) {
                lastPosition = position;
                break;
            }
        }
        // Either the requested dx or 0 when an edge clamp applied; RecyclerView uses this as the
        // scroll consumed.
        return dx;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Before the first layout there are no children and itemWidth is unknown, so the scroll is
        // refused.
        if (dx == 0 || getChildCount() == 0) {
            return 0;
        }
        scrollOffset += dx;
        return layoutAndRecycle(recycler, dx);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private void recycleScrap(RecyclerView.Recycler recycler) {
        List<RecyclerView.ViewHolder> scrapList = recycler.getScrapList();
        // Recycling takes a view out of scrapList, so the list is walked from its end.
        for (int i = scrapList.size() - 1; i >= 0; --i) {
            RecyclerView.ViewHolder holder = scrapList.get(i);
            View view = holder.itemView;
            // 화면밖 아이템에서 더이상 사용하지 않는 뷰를 재사용 풀로 보냄
            removeAndRecycleView(view, recycler);
        }
    }

    public View getViewAt(int position) {
        // Returns null until onLayoutChildren has stored a recycler.
        if (recycler != null) {
            return recycler.getViewForPosition(position);
        }
        return null;
    }

    /**
     * 마진을 포함한 높이
     * @param child
     * @return height
     */
    public int getDecoratedHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    /**
     * 마진을 포함한 폭
     * @param child
     * @return width
     */
    public int getDecoratedWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    /*********************************************************************************
     * 아이템을 가운데 두기 위한 시작 위치
     * @return (width - itemWidth) / 2
     */
    private float getStartOffset() {
        // Integer division: (1000 − 600) / 2 = 200 centers item 0. The result is 0 while itemWidth
        // is unknown.
        return itemWidth == 0 ? 0 : (getWidth() - itemWidth) / 2;
    }

    /***
     * 다음 레이아웃에서 아이템 폭을 다시 측정하도록 한다.
     */
    protected void resetPageWidth() {
        // Until the next layout remeasures, getCurrentPosition returns -1.
        cachedPageWidth = -1;
    }

}
