/*
 * Draws a page turn as a curling corner over a view and drives it from touch input and a Scroller.
 * ACTION_DOWN sorts each touch into a zone around the centre-third menu rectangle. A drag then
 * picks a turn direction (1 next, 2 previous) and a corner, and every finger position goes through
 * moveFingerTo, which recomputes the fold geometry in computeCurve into shared TouchPoint fields.
 * onDraw builds the unrolled and curled Paths from those fields and paints the page bitmaps and
 * four shadow layers. On release startFlip hands the finger to the Scroller, computeScroll replays
 * it each frame, and ResetRunnable clears the animating flag after the page view has been told
 * about the turn.
 */
package com.sybeto.magicbook.reader.curl;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.sybeto.magicbook.reader.view.PuppetView;
import com.sybeto.magicbook.reader.view.TouchPoint;

import java.util.LinkedList;
import java.util.List;

/**
 * The geometry methods reuse the same TouchPoint and Path instances, so onDraw renders whatever
 * the last moveFingerTo call computed.
 */
public class PageCurlController implements PageTurner {

    Paint debugPaint;
    int viewWidth = 1;
    int viewHeight = 1;

    /**
     * Set by startFlip when the animation takes the page back to where it was; computeScroll then
     * skips the next/previous notification.
     */
    private boolean cancelling = false;
    private final PuppetView pageView;
    /**
     * True from startFlip until ResetRunnable runs; while it is set, touch events and state-2
     * requests are ignored and isBusy reports true.
     */
    private boolean animating = false;
    private boolean touching = false;

    private final Scroller scroller;
    /**
     * Only the four rotation/skew entries are overwritten on each draw; translation and
     * perspective stay 0 and the last entry stays 1, so setValues always yields an affine matrix.
     */
    private final float[] matrixValues = { 0, 0, 0, 0, 0, 0, 0, 0, 1f, };

    private final Matrix bitmapMatrix = new Matrix();

    /**
     * Distances from the midpoints of the two fold curves to the flap edges, recomputed in
     * computeCurve; the shadows use half of each as a width.
     */
    float horizontalFoldWidth = 0.0f;
    float verticalFoldWidth = 0.0f;

    /**
     * (-1,-1) means there is no curl to draw: onDraw returns early on it, and setSize restores it.
     */
    TouchPoint fingerPoint;
    /**
     * The remaining points are outputs of computeCurve and computeFoldEdgeX, overwritten on every
     * finger move.
     */
    TouchPoint cornerPoint;
    TouchPoint midPoint;
    TouchPoint foldPointH;
    TouchPoint foldPointV;
    TouchPoint pivotPoint;
    TouchPoint edgePointV;
    TouchPoint curveControlH;
    TouchPoint curveControlV;
    TouchPoint curveEndH;
    TouchPoint curveEndV;
    TouchPoint midTemp;
    TouchPoint tempPoint;

    Paint fillPaint;
    Paint bitmapPaint;

    /**
     * Centre third of the view, set in setSize; a tap inside it opens the menu, and its edges
     * split the rest of the view into zones.
     */
    private final RectF menuRect = new RectF();
    private final ResetRunnable resetTask = new ResetRunnable();
    /**
     * Only the programmatic previous-page request in onStateChanged reads this, to drop requests
     * that come less than 500 ms apart.
     */
    private long lastTapTime = 0L;

    Path pagePath;
    Path cornerPath;
    Path topShadowPath;
    Path bottomShadowPath;

    private final ColorMatrixColorFilter colorFilter;

    /**
     * Zone codes set on ACTION_DOWN: 3 left of menuRect.left; 1 and 2 right of that line and above
     * or below the menu band; 4 right of menuRect.right within the band; 6 inside; 5 on an exact
     * boundary. Only zones 1–4 can start a turn.
     */
    private int touchZone = 5;
    private float touchDownX = 0.0f;
    /**
     * Stays 0 until a drag or tap chooses a direction; 1 turns to the next page and 2 to the
     * previous one, as the notifications in computeScroll show.
     */
    private int turnDirection = 0;

    /**
     * The last few distinct x positions of the drag, capped at maxHistorySize, so ACTION_UP judges
     * only the most recent motion.
     */
    private final List<Float> touchXHistory = new LinkedList<>();
    private final int maxHistorySize = 5;
    /**
     * True once a drag has picked a direction and canStartTurn allowed it; only then do moves
     * animate the curl.
     */
    private boolean dragging = false;

    public PageCurlController(PuppetView view) {
        this.pageView = view;
        debugPaint = new Paint();
        debugPaint.setColor(Color.RED);
        debugPaint.setTextSize(25);

        // Starting at the no-curl sentinel means nothing is drawn before the first gesture.
        fingerPoint = new TouchPoint(-1.0f, -1.0f);
        cornerPoint = new TouchPoint();
        midPoint = new TouchPoint();
        foldPointH = new TouchPoint();
        foldPointV = new TouchPoint();
        pivotPoint = new TouchPoint();
        edgePointV = new TouchPoint();
        curveControlH = new TouchPoint();
        curveControlV = new TouchPoint();
        curveEndH = new TouchPoint();
        curveEndV = new TouchPoint();
        midTemp = new TouchPoint();
        tempPoint = new TouchPoint();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pagePath = new Path();
        cornerPath = new Path();
        topShadowPath = new Path();
        bottomShadowPath = new Path();

        ColorMatrix colorMatrix = new ColorMatrix();
        // This is the identity colour matrix, so the filter applied to the back face leaves its
        // colours unchanged.
        colorMatrix.set(new float[]{
                1f, 0f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f, 0f,
                0f, 0f, 1f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
        });

        // 创建颜色过滤器
        colorFilter = new ColorMatrixColorFilter(colorMatrix);

        // The linear interpolator moves the finger at a constant speed toward the off-page target
        // set in startFlip.
        scroller = new Scroller(view.getContext(), new LinearInterpolator());
    }

    @Override
    public void computeScroll() {
        // Each call advances the Scroller and feeds the intermediate position back through
        // moveFingerTo.
        if (scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();
            int currY = scroller.getCurrY();
            int finalX = scroller.getFinalX();
            int finalY = scroller.getFinalY();
            // When the scroll has finished, the page view is notified of the completed turn unless
            // it was a cancel. The reset is then posted, so animating is cleared on a later
            // message rather than during this call.
            if (currX == finalX && currY == finalY) {
                if (!this.cancelling) {
                    if (this.turnDirection == 1) {
                        this.pageView.onExpectNext();
                    } else if (this.turnDirection == 2) {
                        this.pageView.onExpectPrevious();
                    }
                }
                this.pageView.post(this.resetTask);
            } else {
                // allowScroll is false so the clamp in moveFingerTo does not change the scripted
                // path; the invalidate requests the next frame.
                moveFingerTo(currX, currY, this.turnDirection, false,true);
            }
        }
    }

    @Override
    public void onStateChanged(int state) {
        // State 1 replays a synthetic right-edge swipe through onTouchEvent. For a 1080-wide view:
        // DOWN at x=1080, mid height, falls in zone 4. The move to 972 gives deltaX=-108, so
        // direction 1 with the bottom-right corner. The move to 864 is added to the history. UP
        // sees moveDistance=864-972=-108<10 and completes the turn to the next page.
        if (state == 1) {
            float midY = this.viewHeight / 2.0f;

            long startTime = SystemClock.uptimeMillis();
            onTouchEvent(MotionEvent.obtain(startTime, startTime, MotionEvent.ACTION_DOWN, this.viewWidth, midY, 0));
            startTime = startTime + 200;
            onTouchEvent(MotionEvent.obtain(startTime - 200, startTime, MotionEvent.ACTION_MOVE, (float) (this.viewWidth * 0.9), midY, 0));
            onTouchEvent(MotionEvent.obtain(startTime - 200, startTime + 200, MotionEvent.ACTION_MOVE, (float) (this.viewWidth * 0.8), midY, 0));
            onTouchEvent(MotionEvent.obtain(startTime - 200, startTime + 200, MotionEvent.ACTION_UP, (float) (this.viewWidth * 0.8), midY, 0));
        } else if (state == 2) {
            // A turn still running is not overridden.
            if (this.animating) {
                return;
            }

            // A request within 500 ms of the previous one is dropped, and each dropped request
            // still restarts the window.
            if (System.currentTimeMillis() - lastTapTime < 500) {
                lastTapTime = System.currentTimeMillis();
                return;
            }
            lastTapTime = System.currentTimeMillis();
            // With direction 2, setCorner always picks the bottom-right corner and moveFingerTo
            // pins y to 5dp above the bottom, so the curl starts at the left edge.
            // startFlip(false) then sweeps it to x=viewWidth as a completed 400 ms turn.
            this.turnDirection = 2;
            setCorner(touchZone, this.turnDirection);
            this.pageView.buildBitmap(this.turnDirection);
            moveFingerTo(0.0f, 0.0f, this.turnDirection, true, false);
            startFlip(false);
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onTouchEvent(MotionEvent event) {

        // Input is ignored for the whole animation, including the synthetic events sent from
        // onStateChanged.
        if (this.animating) {
            return;
        }

        float x = event.getRawX();
        float y = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                this.touching = true;
                this.dragging = false;
                this.touchXHistory.clear();

                // Each gesture starts with no direction; the first qualifying move fixes it for
                // the rest of the gesture.
                this.touchDownX = x;
                this.turnDirection = 0;

                // 判断点击分区
                if (x < this.menuRect.left) { // 左边点击区域
                    this.touchZone = 3;
                } else if (x > this.menuRect.left && y < this.menuRect.top) {
                    // For a 1080x1920 view menuRect is (360,640)-(720,1280). A touch at (900,300)
                    // gives zone 1 and (900,1000) gives zone 4. A touch with x exactly 360 fails
                    // every strict comparison and gets zone 5.
                    this.touchZone = 1;
                } else if (x > this.menuRect.left && y > this.menuRect.bottom) {
                    this.touchZone = 2;
                } else if (x > this.menuRect.right) { // 右边点击区域
                    this.touchZone = 4;
                } else if (x > this.menuRect.left && y > this.menuRect.top &&
                        x < this.menuRect.right && y < this.menuRect.bottom) { // 中间菜单区
                    this.touchZone = 6;
                } else { // 无效区域
                    this.touchZone = 5;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.touching = true;
                if (isEdgeZone(this.touchZone)) { // 在可翻页区域
                    float deltaX = x - this.touchDownX;
                    // Direction is chosen once, on the first move more than 1px from the down
                    // point: rightward means previous (2), leftward means next (1). The corner and
                    // bitmaps are prepared before canStartTurn, which checks that the page view's
                    // bitmaps exist.
                    if (this.touchZone != 6 && Math.abs(deltaX) > 1 && this.turnDirection == 0) {

                        if (deltaX > 0.0f) {
                            this.turnDirection = 2;
                        } else {
                            this.turnDirection = 1;
                        }

                        setCorner(this.touchZone, this.turnDirection);
                        this.pageView.buildBitmap(this.turnDirection);

                        this.dragging = canStartTurn(this.turnDirection, this.touchZone);
                    }

                    // 进行翻页动画
                    if (this.dragging) {
                        // 把当前X坐标给放入该集合
                        if (touchXHistory.size() != 0) {
                            // Repeated x values are skipped, so a finger resting in place does not
                            // push older samples out of the window.
                            if (x != touchXHistory.get(touchXHistory.size() - 1)) {
                                touchXHistory.add(x);
                            }
                        } else {
                            touchXHistory.add(x);
                        }

                        // 判断集合大小，超出最大值就移除第一个
                        if (touchXHistory.size() > maxHistorySize) {
                            touchXHistory.remove(0);
                        }

                        // The four-argument overload always invalidates the view.
                        moveFingerTo(x, y, this.turnDirection, true);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                if (this.dragging) {

                    // moveDistance spans at most the last five distinct samples. A next-page drag
                    // completes when it is under 10px (samples 800..760 give -40) and otherwise
                    // springs back in 200 ms. For a previous-page drag, any net leftward motion
                    // cancels the turn.
                    if (touchXHistory.size() > 0) {

                        // 根据翻页方向和滑动距离判断是否执行翻页
                        float moveDistance = touchXHistory.get(touchXHistory.size() - 1) - touchXHistory.get(0);

                        if (this.turnDirection == 1) {
                            startFlip(moveDistance < 10);
                        } else if (this.turnDirection == 2) {
                            startFlip(moveDistance < 0);
                        }

                        touchXHistory.clear();
                    } else {
                        // With no samples the flip goes rightward, which completes a previous-page
                        // turn and cancels a next-page one.
                        startFlip(false);
                    }
                } else {

                    // Not a drag: a gesture that started in the menu zone opens the menu only if
                    // it also ends inside the rectangle.
                    if (this.touchZone == 6) {
                        // 单击菜单区域
                        if (x > this.menuRect.left && x < this.menuRect.right && y > this.menuRect.top && y < this.menuRect.bottom) {
                            this.pageView.onClickMenuArea();
                        }

                    } else if (this.touchZone != 5) {
                        // 单击空白处翻页
                        if (x == this.touchDownX && this.touchDownX >= (this.viewWidth / 2.0f)) {

                            // 翻往下一页
                            this.turnDirection = 1;
                            setCorner(this.touchZone, this.turnDirection);
                            this.pageView.buildBitmap(this.turnDirection);

                            if (canStartTurn(this.turnDirection, this.touchZone)) {
                                moveFingerTo(x, y, this.turnDirection, true, false);
                                startFlip(true);
                            }

                        } else if (x == this.touchDownX && this.touchDownX < (this.viewWidth / 2.0f)) {

                            // 翻往上一页
                            this.turnDirection = 2;
                            setCorner(this.touchZone, this.turnDirection);
                            this.pageView.buildBitmap(this.turnDirection);

                            if (canStartTurn(this.turnDirection, this.touchZone)) {
                                moveFingerTo(x, y, this.turnDirection, true, false);
                                startFlip(false);
                            }
                        }
                    }
                }
                // These are reset for each gesture; turnDirection and the corner are kept, so an
                // animation started above can still read them.
                this.touching = false;
                this.touchDownX = 0.0f;
                this.dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag turns the page back to where it started.
                if (this.dragging) {
                    startFlip(this.turnDirection == 2);
                }
                this.touching = false;
                this.dragging = false;
                break;
        }
    }

    @Override
    public void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;

        // Resetting to the sentinel hides any curl drawn for the old size until the next gesture.
        this.fingerPoint.x = -1.0f;
        this.fingerPoint.y = -1.0f;

        this.menuRect.left = this.viewWidth / 3f;
        this.menuRect.top = this.viewHeight / 3f;
        this.menuRect.right = this.viewWidth * 2 / 3f;
        this.menuRect.bottom = this.viewHeight * 2 / 3f;
    }

    @Override
    public void stop() {
        // Removes a pending reset so it cannot run after stop; a reset removed here does not clear
        // animating.
        this.pageView.removeCallbacks(this.resetTask);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Nothing is drawn until a finger position exists, a direction is set and the bitmaps that
        // direction needs are present; drawPageBitmaps relies on this before reading their pixels.
        if (this.fingerPoint.x == -1.0d && this.fingerPoint.y == -1.0d) {
            return;
        }

        if (!(this.turnDirection == 1 || this.turnDirection == 2)) {
            return;
        }

        boolean missingBitmap = false;
        if (this.turnDirection == 1 && (this.pageView.getCurrentBitmap() == null || this.pageView.getNextBitmap() == null)) {
            missingBitmap = true;
        }
        if (this.turnDirection == 2 && this.pageView.getPreviousBitmap() == null) {
            missingBitmap = true;
        }
        if (missingBitmap) {
            return;
        }

        Path path;
        // A top-right corner, which only zone-1 next-page turns set, uses the path that is open
        // along the top edge; every other case uses the bottom-right variant.
        if (cornerPoint.x == this.viewWidth && cornerPoint.y == 0.0f) {
            path = buildBackPath();
        } else {
            path = buildFrontPath();
        }
        Path cornerPath = buildCornerPath();

        // Bitmaps are drawn first, then the shadow layers on top of them.
        drawPageBitmaps(canvas, path, cornerPath, this.pageView.getCurrentBitmap(), this.pageView.getNextBitmap(), this.pageView.getPreviousBitmap());
        drawFoldLayers(canvas, path, cornerPath);
    }

    @Override
    public boolean isBusy() {
        // Reports busy during a touch gesture as well as during a running animation.
        return this.animating || this.touching;
    }

    private void drawFoldLayers(Canvas canvas, Path path, Path cornerPath) {
        // The call order sets the stacking, so later shadows paint over earlier ones.
        drawTopShadow(canvas, path);
        drawFrontEdge(canvas, path);
        drawFoldShadow(canvas, path, cornerPath);
        drawCurveShadow(canvas, path);
    }

    private void drawPageBitmaps(Canvas canvas, Path path, Path cornerPath, Bitmap currentBitmap, Bitmap nextBitmap, Bitmap previousBitmap) {

        // 进行矩阵变化产生动画效果
        final float foldLength = (float) Math.hypot(this.cornerPoint.x - this.foldPointH.x, this.foldPointV.y - this.cornerPoint.y);
        final float sin = (this.cornerPoint.x - this.foldPointH.x) / foldLength;
        final float cos = (this.foldPointV.y - this.cornerPoint.y) / foldLength;

        // The 2x2 part [[-(1-2s²), 2sc], [2sc, 1-2s²]] has determinant -1, so it is a reflection.
        // For s=0, c=1 it reduces to scaleX=-1, a plain left-right mirror.
        this.matrixValues[Matrix.MSCALE_X] = -(1.0f - (2.0f * sin * sin));
        this.matrixValues[Matrix.MSKEW_X] = 2.0f * sin * cos;
        this.matrixValues[Matrix.MSKEW_Y] = 2.0f * sin * cos;
        this.matrixValues[Matrix.MSCALE_Y] = 1.0f - (2.0f * sin * sin);

        this.bitmapMatrix.reset();
        this.bitmapMatrix.setValues(this.matrixValues);
        // The pre-translate moves foldPointH to the origin before the reflection and the
        // post-translate moves it back, so the mirror line passes through foldPointH and the page
        // appears flipped over the fold.
        this.bitmapMatrix.preTranslate(-this.foldPointH.x, -this.foldPointH.y);
        this.bitmapMatrix.postTranslate(this.foldPointH.x, this.foldPointH.y);

        if (this.turnDirection == 1) {
            // 获取当前页背景色
            int pixel = currentBitmap.getPixel(1, 1);
            int red = (pixel & 0xff0000) >> 16;
            int green = (pixel & 0xff00) >> 8;
            int blue = (pixel & 0xff);
            int endColor = Color.argb(200, red, green, blue);

            // 画翻页后的那一面
            canvas.save();
            canvas.clipPath(cornerPath);
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawColor(this.pageView.getBackgroundColor());

            this.bitmapPaint.setColorFilter(colorFilter);
            canvas.drawBitmap(currentBitmap, this.bitmapMatrix, this.bitmapPaint);

            canvas.drawColor(endColor);
            this.bitmapPaint.setColorFilter(null);
            canvas.restore();

            // 画露出的下一页
            canvas.save();
            canvas.clipPath(cornerPath, Region.Op.DIFFERENCE);
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawBitmap(nextBitmap, 0.0f, 0.0f, this.bitmapPaint);
            canvas.restore();
        } else {
            // 向上翻页

            // 得到上一页背景色
            int pixel = previousBitmap.getPixel(1, 1);
            int red = (pixel & 0xff0000) >> 16;
            int green = (pixel & 0xff00) >> 8;
            int blue = (pixel & 0xff);
            int endColor = Color.argb(200, red, green, blue);

            // 画翻页后的那一面
            this.bitmapPaint.setColorFilter(colorFilter);
            canvas.save();
            canvas.clipPath(cornerPath);
            canvas.clipPath(path, Region.Op.DIFFERENCE);

            this.bitmapPaint.setColorFilter(colorFilter);
            canvas.drawBitmap(previousBitmap, this.bitmapMatrix, this.bitmapPaint);
            canvas.drawColor(endColor);
            this.bitmapPaint.setColorFilter(null);
            canvas.restore();

            // 在未卷起的区域画上一页
            canvas.save();
            // Unlike the next-page branch, this one paints the unrolled region with the previous
            // page, unmirrored.
            canvas.clipPath(path);
            canvas.drawBitmap(previousBitmap, 0.0f, 0.0f, this.bitmapPaint);
            canvas.restore();
        }
    }

    private void drawFoldShadow(Canvas canvas, Path front, Path corner) {

        // 得到 翻页折叠 角度线的长度
        float cornerDistance = (float) Math.hypot(this.fingerPoint.x - this.cornerPoint.x, this.fingerPoint.y - this.cornerPoint.y);

        float diagonal = (float) Math.hypot(this.viewWidth, this.viewHeight);
        int top = (int) this.pivotPoint.y;
        int bottom = (int) (diagonal + this.pivotPoint.y);

        int widthTemp = 0;

        final GradientDrawable drawable;
        int left;
        int right;
        if (this.touchZone == 1 && this.turnDirection == 1) {

            drawable = this.pageView.getAnimHelper().getLeftSoftShadow();
            left = (int) (this.pivotPoint.x - widthTemp);
            right = (int) (this.pivotPoint.x + (cornerDistance / 4.0f) + widthTemp);
        } else {

            drawable = this.pageView.getAnimHelper().getRightSoftShadow();
            left = (int) (this.pivotPoint.x - (cornerDistance / 4.0f) - widthTemp);
            right = (int) (this.pivotPoint.x + widthTemp);
        }

        drawable.setBounds(left, top, right, bottom);

        canvas.save();
        // Clipping to the area outside the flap and the unrolled page puts this shadow on the
        // revealed page under the flap.
        canvas.clipPath(front, Region.Op.DIFFERENCE);
        canvas.clipPath(corner, Region.Op.DIFFERENCE);

        // 得到当前移动了的原始 和x轴之间的角度
        float degrees = (float) Math.toDegrees(Math.atan2(this.foldPointH.x - this.cornerPoint.x, this.foldPointV.y - this.cornerPoint.y));

        canvas.rotate(degrees, this.pivotPoint.x, this.pivotPoint.y);
        drawable.draw(canvas);
        canvas.restore();
    }

    private void drawCurveShadow(Canvas canvas, Path path) {

        float diagonal = (float) Math.hypot(this.viewWidth, this.viewHeight);

        // These are integer midpoints between pivotPoint and foldPointH and between edgePointV and
        // foldPointV. distance is the smaller of the two half-gaps and, plus 1px, sets the width
        // of the dark strip.
        int midHorizontal = (int) (this.pivotPoint.x + this.foldPointH.x) / 2;
        int midVertical = (int) (this.edgePointV.y + foldPointV.y) / 2;

        float distance = Math.min(Math.abs(midHorizontal - foldPointH.x), Math.abs(midVertical - foldPointV.y));

        final GradientDrawable drawable;
        int left;
        int right;
        int top = (int) this.pivotPoint.y;
        int bottom = (int) (diagonal + this.pivotPoint.y);

        int widthTemp = 0;

        if (this.touchZone == 1 && this.turnDirection == 1) {
            drawable = this.pageView.getAnimHelper().getLeftDarkShadow();
            left = (int) (this.pivotPoint.x - widthTemp);
            right = (int) (this.pivotPoint.x + distance + 1);
        } else {
            drawable = this.pageView.getAnimHelper().getRightDarkShadow();
            left = (int) (this.pivotPoint.x - distance - 1);
            right = (int) (this.pivotPoint.x + widthTemp);
        }

        drawable.setBounds(left, top, right, bottom);

        canvas.save();
        // This is the same Path that buildCornerPath returned to onDraw. Clipping to the flap
        // minus the unrolled page puts this shadow on the back face.
        canvas.clipPath(this.cornerPath);
        canvas.clipPath(path, Region.Op.DIFFERENCE);

        float degrees = (float) Math.toDegrees(Math.atan2(this.foldPointH.x - this.cornerPoint.x, this.foldPointV.y - this.cornerPoint.y));

        canvas.rotate(degrees, this.pivotPoint.x, this.pivotPoint.y);
        drawable.draw(canvas);
        canvas.restore();
    }

    private void drawFrontEdge(Canvas canvas, Path path) {

        GradientDrawable shadowDrawable;
        int left;
        int right;
        // The strip is horizontalFoldWidth/2 wide beside foldPointH, on the left for the top-right
        // curl and on the right otherwise, and one view height long.
        int top = (int) this.foldPointH.y;
        int bottom = (int) (this.foldPointH.y + this.viewHeight);

        if (this.touchZone == 1 && this.turnDirection == 1) {

            shadowDrawable = this.pageView.getAnimHelper().getLeftShadow();
            left = (int) (this.foldPointH.x - this.horizontalFoldWidth / 2f );
            right = (int) this.foldPointH.x;
        } else {

            shadowDrawable = this.pageView.getAnimHelper().getRightShadow();
            left = (int) (this.foldPointH.x);
            right = (int) (this.foldPointH.x + this.horizontalFoldWidth / 2f );
        }

        // 绕着显示的边缘，获取该边缘倾斜的角度
        this.bottomShadowPath.reset();
        this.bottomShadowPath.moveTo(this.fingerPoint.x - Math.max(this.verticalFoldWidth/2f, this.horizontalFoldWidth/2f), this.fingerPoint.y);
        this.bottomShadowPath.lineTo(this.curveEndH.x, this.curveEndH.y);
        this.bottomShadowPath.lineTo(this.foldPointH.x, this.foldPointH.y);
        this.bottomShadowPath.lineTo(this.fingerPoint.x, this.fingerPoint.y);
        this.bottomShadowPath.close();

        canvas.save();
        canvas.clipPath(path);
        canvas.clipPath(this.bottomShadowPath, Region.Op.INTERSECT);

        // The rotation lines the strip up with the finger–foldPointH edge. With both points at
        // x=780, as in the computeCurve example, atan2(0,-300) gives 180 degrees, which swings the
        // strip laid below foldPointH up along that edge.
        float degrees = (float) Math.toDegrees(Math.atan2(this.foldPointH.x - this.fingerPoint.x, this.fingerPoint.y - this.foldPointH.y));
        canvas.rotate(degrees, this.foldPointH.x, this.foldPointH.y);
        shadowDrawable.setBounds(left, top, right, bottom);
        shadowDrawable.draw(canvas);
        canvas.restore();
    }

    private void drawTopShadow(Canvas canvas, Path path) {

        int left;
        int top;
        int right;
        int bottom;
        // The strip is ten diagonals long so the rotated shadow covers the whole edge from
        // foldPointV. The top-right curl uses the bottom shadow and other curls the top shadow,
        // each verticalFoldWidth/2 thick.
        float diagonal = (float) Math.hypot(this.viewWidth, this.viewHeight);

        final GradientDrawable drawable;

        if (this.touchZone == 1 && this.turnDirection == 1) {

            drawable = this.pageView.getAnimHelper().getBottomShadow();
            left = (int) this.foldPointV.x;
            right = (int) (this.foldPointV.x + diagonal * 10f);
            top = (int) (this.foldPointV.y - this.verticalFoldWidth / 2f);
            bottom = (int) (this.foldPointV.y);
        } else {

            drawable = this.pageView.getAnimHelper().getTopShadow();
            left = (int) this.foldPointV.x;
            right = (int) (this.foldPointV.x + diagonal * 10f);
            top = (int) (this.foldPointV.y);
            bottom = (int) (this.foldPointV.y + this.verticalFoldWidth / 2f);
        }

        this.topShadowPath.reset();
        // This triangle through the offset finger point, foldPointV and the finger limits the
        // shadow to the unrolled page beside the flap's other edge.
        this.topShadowPath.moveTo(this.fingerPoint.x - Math.max(this.verticalFoldWidth/2f, this.horizontalFoldWidth/2f), this.fingerPoint.y);
        this.topShadowPath.lineTo(this.foldPointV.x, this.foldPointV.y);
        this.topShadowPath.lineTo(this.fingerPoint.x, this.fingerPoint.y);
        this.topShadowPath.close();

        // 得到当前移动了的原始 和x轴之间的角度
        float degrees = (float) Math.toDegrees(Math.atan2(this.fingerPoint.y - this.foldPointV.y, this.fingerPoint.x - this.foldPointV.x));

        // For finger (780,1620) and foldPointV (1080,1620), atan2(0,-300) gives 180 degrees, so
        // the strip laid rightward from foldPointV is swung toward the finger.
        canvas.save();
        canvas.clipPath(path);
        canvas.clipPath(this.topShadowPath);
        canvas.rotate(degrees, this.foldPointV.x, this.foldPointV.y);
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * 构建右下角翻起时页面未卷起部分的Path
     *
     * @return 未卷起部分的轮廓
     */
    private Path buildFrontPath() {

        // After reset, the first lineTo starts from (0,0). The outline runs down the left edge,
        // along the bottom to pivotPoint, over both fold curves through the finger and up to the
        // top-right corner, covering everything except the curled bottom-right corner.
        this.pagePath.reset();
        this.pagePath.lineTo(0.0f, this.viewHeight);
        this.pagePath.lineTo(this.pivotPoint.x, this.pivotPoint.y);
        this.pagePath.quadTo(this.foldPointH.x, this.foldPointH.y, this.curveControlH.x, this.curveControlH.y);
        this.pagePath.lineTo(this.fingerPoint.x, this.fingerPoint.y);
        this.pagePath.lineTo(this.curveControlV.x, this.curveControlV.y);
        this.pagePath.quadTo(this.foldPointV.x, this.foldPointV.y, this.edgePointV.x, this.edgePointV.y);
        this.pagePath.lineTo(this.viewWidth, 0.0f);
        this.pagePath.close();

        return this.pagePath;
    }

    /**
     * 构建右上角翻起时页面未卷起部分的Path
     *
     * @return 未卷起部分的轮廓
     */
    private Path buildBackPath() {

        // The top-right counterpart: from the top-left corner along the top to pivotPoint, round
        // the fold, then down the right edge and back along the bottom.
        this.pagePath.reset();
        this.pagePath.moveTo(0.0f, 0.0f);
        this.pagePath.lineTo(this.pivotPoint.x, this.pivotPoint.y);
        this.pagePath.quadTo(this.foldPointH.x, this.foldPointH.y, this.curveControlH.x, this.curveControlH.y);
        this.pagePath.lineTo(this.fingerPoint.x, this.fingerPoint.y);
        this.pagePath.lineTo(this.curveControlV.x, this.curveControlV.y);
        this.pagePath.quadTo(this.foldPointV.x, this.foldPointV.y, this.edgePointV.x, this.edgePointV.y);
        this.pagePath.lineTo(this.viewWidth, this.viewHeight);
        this.pagePath.lineTo(0.0f, this.viewHeight);
        this.pagePath.close();

        return this.pagePath;
    }

    /**
     * 翻页效果区域
     *
     * @return 卷起部分的轮廓
     */
    private Path buildCornerPath() {

        // Pentagon from the midpoint of the horizontal fold curve through both curve end points
        // and the finger to the midpoint of the vertical curve; callers subtract the unrolled path
        // from it.
        this.cornerPath.reset();
        this.cornerPath.moveTo(this.curveEndH.x, this.curveEndH.y);
        this.cornerPath.lineTo(this.curveControlH.x, this.curveControlH.y);
        this.cornerPath.lineTo(this.fingerPoint.x, this.fingerPoint.y);
        this.cornerPath.lineTo(this.curveControlV.x, this.curveControlV.y);
        this.cornerPath.lineTo(this.curveEndV.x, this.curveEndV.y);
        this.cornerPath.close();

        return this.cornerPath;
    }

    /**
     * 折叠线越过左边界时，按比例把手指点拉回
     */
    private void clampFingerPoint() {

        // Shrinks the corner–finger vector by viewWidth/(viewWidth - pivotPoint.x) and keeps its
        // direction. For width 1080, pivotPoint.x -120, corner (1080,1920) and finger (180,1620):
        // newAmount = 1080*900/1200 = 810, so the finger becomes (270,1650).
        float dis = this.viewWidth - this.pivotPoint.x;
        float amount = Math.abs(this.cornerPoint.x - this.fingerPoint.x);
        float newAmount = (this.viewWidth * amount) / dis;
        this.fingerPoint.x = Math.abs(this.cornerPoint.x - newAmount);
        this.fingerPoint.y =  Math.abs(this.cornerPoint.y - (newAmount * Math.abs(this.cornerPoint.y - this.fingerPoint.y)) / amount);
    }

    /**
     * 计算折叠曲线在水平边上的起点X坐标
     *
     * @param corner corner点
     *
     * @return EdgeX
     */
    private float computeFoldEdgeX(TouchPoint corner) {

        // Repeats the foldPointH and pivotPoint formulas of computeCurve on scratch points. It
        // returns the pivotPoint.x that the current fingerPoint produces, without touching the
        // curve fields.
        this.midTemp.set(0, 0);
        this.tempPoint.set(0, 0);

        this.midTemp.x = (this.fingerPoint.x + corner.x) / 2.0f;
        this.midTemp.y = (this.fingerPoint.y + corner.y) / 2.0f;
        this.tempPoint.x = this.midTemp.x - (corner.y - this.midTemp.y) * (corner.y - this.midTemp.y) / (corner.x - this.midTemp.x);
        this.tempPoint.y = corner.y;

        return this.tempPoint.x - ((corner.x - this.tempPoint.x) / 2f);
    }


    /**
     * 计算两条直线的交点
     *
     * @param intersection 交点结果
     * @param start1  第一条直线的一点
     * @param end1  第一条直线的另一点
     * @param start2  第二条直线的一点
     * @param end2  第二条直线的另一点
     */
    private void computeIntersection(TouchPoint intersection, TouchPoint start1, TouchPoint end1, TouchPoint start2, TouchPoint end2) {

        float x1 = start1.x;
        float y1 = start1.y;
        float x2 = end1.x;
        float y2 = end1.y;
        float x3 = start2.x;
        float y3 = start2.y;
        float x4 = end2.x;
        float y4 = end2.y;
        // Determinant form of the line–line intersection. For parallel lines denom is 0, and float
        // division then gives infinite or NaN coordinates instead of throwing.
        float dx1 = x1 - x2;
        float cross2 = x3 * y4 - x4 * y3;
        float dx2 = x3 - x4;
        float cross1 = x1 * y2 - x2 * y1;
        float dy1 = y1 - y2;
        float dy2 = y3 - y4;
        float denom = dx2 * dy1 - dx1 * dy2;

        intersection.set((dx1 * cross2 - dx2 * cross1) / denom, (dy1 * cross2 - cross1 * dy2) / denom);
    }

    /**
     * 根据手指点和角落点计算贝塞尔曲线的各个关键点以及两侧折叠阴影的宽度
     * @param finger  手指点击的点
     * @param corner  角落点
     */
    private void computeCurve(TouchPoint finger,TouchPoint corner) {

        // foldPointH and foldPointV are where the perpendicular bisector of finger–corner meets
        // the corner's horizontal and vertical edges. For corner (1080,1920) and finger
        // (780,1620): midpoint (930,1770), foldPointH (780,1920), foldPointV (1080,1620).
        // pivotPoint and edgePointV lie half a fold leg further out, at (630,1920) and
        // (1080,1470).
        this.midPoint.x = (finger.x + corner.x) / 2.0f;
        this.midPoint.y = (finger.y + corner.y) / 2.0f;
        // The divisions by corner.x - midPoint.x and corner.y - midPoint.y need the finger to
        // differ from the corner in both x and y.
        this.foldPointH.x = this.midPoint.x - (corner.y - this.midPoint.y) * (corner.y - this.midPoint.y) / (corner.x - this.midPoint.x);
        this.foldPointH.y = corner.y;
        this.foldPointV.x = corner.x;
        this.foldPointV.y = this.midPoint.y - (corner.x - this.midPoint.x) * (corner.x - this.midPoint.x) / (corner.y - this.midPoint.y);
        this.pivotPoint.x = this.foldPointH.x - (corner.x - foldPointH.x) / 2f;
        this.pivotPoint.y = corner.y;

        // 贝塞尔曲线拟合翻页弧度y轴坐标
        this.edgePointV.x = corner.x;
        this.edgePointV.y = this.foldPointV.y - (corner.y - this.foldPointV.y) / 2f;

        // 计算交点[贝塞尔曲线交点]
        computeIntersection(this.curveControlH, finger, this.foldPointH, this.pivotPoint, this.edgePointV);
        computeIntersection(this.curveControlV, finger, this.foldPointV, this.pivotPoint, this.edgePointV);

        // 获取相加平均，得到阴影腐蚀之处FOLD宽度
        this.curveEndH.x = (pivotPoint.x + foldPointH.x * 2f + curveControlH.x) / 4f;
        this.curveEndH.y = (foldPointH.y * 2f + pivotPoint.y + curveControlH.y) / 4f;
        this.curveEndV.x = (edgePointV.x + foldPointV.x * 2f + curveControlV.x) / 4f;
        this.curveEndV.y = (foldPointV.y * 2f + edgePointV.y + curveControlV.y) / 4f;

        // 得到点到直线的距离
        float a = finger.y - this.foldPointH.y;
        float b = this.foldPointH.x - finger.x;
        float c = finger.x * this.foldPointH.y - this.foldPointH.x * finger.y;
        this.horizontalFoldWidth = Math.abs((a * curveEndH.x + b * curveEndH.y + c) / (float) Math.hypot(a, b));

        a = finger.y - this.foldPointV.y;
        b = this.foldPointV.x - finger.x;
        c = finger.x * this.foldPointV.y - this.foldPointV.x * finger.y;
        this.verticalFoldWidth = Math.abs((a * curveEndV.x + b * curveEndV.y + c) / (float) Math.hypot(a, b));
    }

    /**
     * 绑定坐标值
     * 重新计算曲线，得到需要的关键信息
     */
    private void moveFingerTo(float x, float y, int curlDirection, boolean allowScroll, boolean needInvalidate) {

        //设置手指点击绑定的点
        this.fingerPoint.x = x;

        //向前翻页或从左右两侧翻页时，y值固定在距底部5dp处
        float edgeOffset = dpToPx(5.0f);
        // Pinning y 5dp above the bottom for previous-page and side-zone turns keeps the curl
        // along the bottom edge. Those turns always use the bottom-right corner, so this also
        // keeps finger.y off corner.y, which computeCurve divides by.
        if(curlDirection == 2  ||  this.touchZone == 3 || this.touchZone == 4) {
            this.fingerPoint.y = this.viewHeight - edgeOffset;
        }
        else {
            this.fingerPoint.y = y;
        }

        //计算曲线
        computeCurve(this.fingerPoint,this.cornerPoint);

        //折叠线越过左边界时修正手指点
        if(allowScroll) {
            // If the fold would reach past the left edge, the finger is pulled back along its line
            // toward the corner and the curve is recomputed. Scripted animation frames skip this
            // by passing allowScroll=false.
            float foldEdgeX = computeFoldEdgeX(this.cornerPoint);
            if(foldEdgeX < 0.0f) {
                clampFingerPoint();
                //进行数据重新设置
                computeCurve(this.fingerPoint,this.cornerPoint);
            }
        }

        // Callers that invalidate right afterwards through startFlip pass false here.
        if(needInvalidate) {
            invalidateView();
        }
    }

    private void invalidateView() {
        this.pageView.postInvalidate();
    }

    private float dpToPx(float dp){
        // Uses the system display metrics rather than the view's context.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    private void moveFingerTo(float x, float y, int curlDirection, boolean allowScroll) {
        moveFingerTo(x,y,curlDirection,allowScroll,true);
    }

    /**
     * 设置对角
     * 根据点击分区和翻页方向设置角落点
     */
    public void setCorner(int touchZone, int turnDirection) {

        // Only a next-page turn begun in zone 1 lifts the top-right corner; every other case,
        // including every previous-page turn, uses the bottom-right corner.
        if (touchZone == 1 && turnDirection == 1) {
            this.cornerPoint.x = this.viewWidth;
            this.cornerPoint.y = 0.0f;
        } else {
            this.cornerPoint.x = this.viewWidth;
            this.cornerPoint.y = this.viewHeight;
        }
    }

    private boolean canStartTurn(int turnDirection, int touchZone) {

        boolean notEdge = !isEdgeZone(touchZone);

        // Refuses while animating or outside zones 1–4. A next turn needs the current and next
        // bitmaps and a previous turn only the previous bitmap, matching what onDraw requires.
        if (this.animating || notEdge) {
            return false;
        }

        if (turnDirection == 1) {
            if (this.pageView.getNextBitmap() != null && this.pageView.getCurrentBitmap() != null) {
                return true;
            }
        } else if (turnDirection == 2) {
            if (this.pageView.getPreviousBitmap() != null) {
                return true;
            }
        }

        return false;
    }

    private boolean isEdgeZone(int zone) {
        // Zones 1–4 qualify; 5 and 6 never start a turn.
        return zone != 6 && zone != 5;
    }

    public void startFlip(boolean toLeft) {

        // The target is x = -viewWidth when toLeft and x = viewWidth otherwise, so the finger ends
        // a full width beyond its x range. For width 1080 and finger x 700, dx is -1780 or 380.
        int dx;
        int startY = (int) fingerPoint.y;
        int startX = (int) fingerPoint.x;
        if (toLeft) {
            dx = -this.viewWidth - startX;
        } else {
            dx = this.viewWidth - startX;
        }

        // A flip against the turn direction (leftward for previous, rightward for next) is a
        // cancel: it runs 200 ms instead of 400 and sends no page notification at the end.
        if ((this.turnDirection == 2 && toLeft) || (this.turnDirection == 1 && !toLeft)) {
            this.cancelling = true;
        } else {
            this.cancelling = false;
        }

        int dy;

        // Zone 1 ends the finger on the top edge; the other zones end it on the bottom edge.
        if (this.touchZone == 1) {
            // 从顶部翻起
            dy = -startY;
        } else {
            // 从底部翻起
            dy = this.viewHeight - startY;
        }

        int duration = this.cancelling ? 200 : 400;
        // Set before the scroll starts, so onTouchEvent and onStateChanged ignore input until
        // ResetRunnable clears it.
        this.animating = true;

        Log.i("tag5", "ax  "+startX+"  ay " + startY +"  dx   " + dx + "  dy  " + dy);
        this.scroller.startScroll(startX, startY, dx, dy, duration);

        invalidateView();
    }

    /**
     * computeScroll posts this once the Scroller reaches its end. A single instance is reused so
     * stop can remove it.
     */
    public class ResetRunnable implements Runnable {

        protected ResetRunnable() {
        }

        @Override
        public void run() {

            // 重置View状态
            PageCurlController.this.pageView.reset();
            // 重置动画状态
            PageCurlController.this.animating = false;

            // fingerPoint is not cleared here, so whether a curl still shows depends on the page
            // view's reset.
            invalidateView();
        }
    }
}
