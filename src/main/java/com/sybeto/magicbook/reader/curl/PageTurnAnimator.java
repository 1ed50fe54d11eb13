/*
 * Animates a horizontal page slide for a PuppetView. Touch events pick a direction, have the view
 * build bitmaps and track the finger; onDraw then clips and shifts those bitmaps and adds a spine
 * shadow. On release, animateTo starts a Scroller, and computeScroll copies its position into
 * currentX each frame. At the end computeScroll posts the Finisher, which resets the view and
 * reports the new page unless the turn was reverted. Zones and offsets come from setSize; until it
 * runs, width and height are 1.
 */
package com.sybeto.magicbook.reader.curl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.sybeto.magicbook.reader.view.PuppetView;

import java.util.LinkedList;
import java.util.List;

public class PageTurnAnimator implements PageTurner {
	
	private final Paint paint;
	private final PuppetView view;

	private final Finisher finisher;

	private final RectF centerRect;
	int width = 1, height = 1;

	private final Path rightPath, leftPath;

	private boolean reverting = false;
	private boolean animating = false;
	private boolean dragging = false;

	/**
	 * touched zone: -1 undefined, 1 center, 2 left half, 3 right half.
	 */
	private int touchZone = -1;

	private float downX = 0;
	/**
	 * which way user wants to turn: 0 undefined, 1 next, 2 previous.
	 */
	private int direction = 0;
	private final Scroller scroller;

	/**
	 * Recent distinct x positions, oldest first, at most maxHistorySize (5); the first-to-last
	 * difference decides finish or revert.
	 */
	private final List<Float> touchXHistory = new LinkedList<Float>();
	private final int maxHistorySize = 5;

	private boolean pageReady = false;
	private final int shadowWidth;

	public PageTurnAnimator(PuppetView view) {
		this.view = view;
		scroller = new Scroller(view.getContext(), new AccelerateDecelerateInterpolator());
		finisher = new Finisher();
		centerRect = new RectF();
		shadowWidth = 20;
		leftPath = new Path();
		rightPath = new Path();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Runs once the scroll ends; only a completed turn (reverting false) calls onExpectNext or
	 * onExpectPrevious.
	 */
	public class Finisher implements Runnable {
		protected Finisher() {
		}

		@Override
		public void run() {
			view.reset();
			animating = false;
			if (!reverting) {
				if (direction == 1) {
					view.onExpectNext();
				} else if (direction == 2) {
					view.onExpectPrevious();
				}
			}
			refresh();
		}
	}

	@Override
	public void onTouchEvent(final MotionEvent event) {
		if (animating) {
			return;
		}
		final float x = event.getRawX();
		final float y = event.getY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchXHistory.clear();

				downX = x;
				pageReady = false;
				dragging = true;
				currentX = -1f;

				touchZone = -1;
				direction = 0;
				// The middle third set by setSize is checked first, with strict bounds, so a point
				// on its edge falls to the half-screen split instead.
				if ((x > centerRect.left && y > centerRect.top && x < centerRect.right && y < centerRect.bottom)) {
					touchZone = 1;
				} else if (x < width/2f) {
					touchZone = 2;
				} else {
					touchZone = 3;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				dragging = true;

				final float dx = x - downX;
				// The direction is fixed on the first move from a side zone: dx > 0 means
				// previous, and any other dx, 0 included, means next. Center touches never get a
				// direction.
				if (direction == 0 && isValidTouchZone(touchZone)) {
					if(dx > 0) {
						direction = 2;
					} else {
						direction = 1;
					}
					view.buildBitmap(direction);
					pageReady = hasBitmapFor(direction);
				}
				if (pageReady) {
					// Only x values that differ from the last one are stored, so a still finger
					// does not push samples out.
					if (touchXHistory.size() == 0
							|| x != touchXHistory.get(touchXHistory.size() - 1)) {
						touchXHistory.add(x);
					}
					if (touchXHistory.size() > maxHistorySize) {
						touchXHistory.remove(0);
					}
					currentX = x;
					refresh();
				}
				break;
			case MotionEvent.ACTION_UP:
				currentX = x;
				if (pageReady) {
					if (touchXHistory.size() > 0)
					{
						final float delta = touchXHistory.get(touchXHistory.size()-1) - touchXHistory.get(0);

						if (direction == 1) {
							// For next, animateTo(true) completes the turn: history [300, 280,
							// 260] (delta -40) completes, while a final rightward move of 15 px
							// reverts.
							animateTo(delta < 10);
						} else if (direction == 2) {
							// For previous, animateTo(true) reverts, so any net leftward movement
							// cancels, while 0 or rightward completes.
							animateTo(delta < 0);
						}
					} else {
						animateTo(false);
					}
				} else {
					if (touchZone == 1) {
						if ((x > centerRect.left && x < centerRect.right) && (y > centerRect.top && y < centerRect.bottom)) {
							view.onClickMenuArea();
						}
					} else if (touchZone != -1) {
						// An exact tap with no x change turns by the half it began on: the right
						// half completes a turn to next and the left half to previous, if the view
						// has the bitmap.
						if (x == downX && downX >= width / 2f) {
							direction = 1;
							view.buildBitmap(1);
							if (hasBitmapFor(direction)) {
								animateTo(true);
							}
						} else if (x == downX && downX < width / 2f) {
							direction = 2;
							view.buildBitmap(2);
							if (hasBitmapFor(direction)) {
								animateTo(false);
							}
						}
					}
				}

				touchXHistory.clear();
				dragging = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled drag takes the page back to where it started.
				if (pageReady) {
					animateTo(direction == 2);
				}
				dragging = false;
				break;
		}
	}

	/**
	 * With front, the slide ends one width left of downX. reverting is true when that end undoes
	 * the direction: front for previous, not front for next. A completing slide takes 280 ms and a
	 * reverting one 140 ms.
	 */
	private void animateTo(final boolean front) {
		animating = true;

		reverting = front && direction == 2
				|| !front && direction == 1;

		final int duration = (int) (0.7f * (reverting ? 200 : 400));
		int startX = (int) currentX;
		int offsetX;
		if(front) {
			// Target x is downX - width: with width 1000, downX 800 and currentX 500, the offset
			// is -700 and the end is -200, where onDraw's dx reaches 1000.
			offsetX = (int) -(width-(downX-currentX));
		} else
		{
			// Target x is width: the current page is back in place for next, or the previous page
			// fully covers the view.
			offsetX = width - (int) currentX;
		}
		
		scroller.startScroll(startX, 0, offsetX, 0, duration);
		refresh();
	}

	@Override
	public void onDraw(final Canvas canvas) {
		if (currentX == -1) {
			return;
		}
		
		if (direction != 1 && direction != 2) {
			return;
		}

		if ((direction == 1 && (view.getCurrentBitmap() == null || view.getNextBitmap() == null))
				|| direction == 2
				&& view.getPreviousBitmap() == null) {
			return;
		}
		if (direction == 1) {
			// For example, with width 1000, downX 800 and currentX 500, dx is 300. The current
			// page shifts left 300 and is clipped to x < 700, and the next page and the shadow
			// start at 700.
			final float dx = Math.max(0, downX - currentX);

			canvas.save();
			canvas.clipPath(buildCurrentClipPath());
			canvas.drawBitmap(view.getCurrentBitmap(), -dx, 0, paint);
			canvas.restore();

			canvas.save();
			canvas.clipPath(buildNextClipPath());
			canvas.drawBitmap(view.getNextBitmap(), 0, 0, paint);
			canvas.restore();
			
			drawShadow((int)(width-dx), canvas);
			
		} else {
			// The previous page's right edge sits at currentX: with width 1000 and currentX 400,
			// it is drawn at -600, showing its rightmost 400 px.
			final float dx = width - currentX;

			canvas.save();
			canvas.clipPath(buildPreviousClipPath());
			canvas.drawBitmap(view.getPreviousBitmap(), -dx, 0, paint);
			canvas.restore();
			
			drawShadow((int)currentX, canvas);
		}
		
	}

	private void drawShadow(int x, Canvas canvas) {
		GradientDrawable shadow = view.getAnimHelper().getSpineShadow();
		shadow.setBounds(x, 0, x + shadowWidth, height);
		shadow.draw(canvas);
	}

	/**
	 * After reset the path starts at (0, 0). leftPath is shared with buildPreviousClipPath, which
	 * works because onDraw uses only one of them per frame.
	 */
	private Path buildCurrentClipPath() {
		leftPath.reset();
		final float minDx = Math.min(width, width - (downX - currentX));
		leftPath.lineTo(minDx, 0);
		leftPath.lineTo(minDx, height);
		leftPath.lineTo(0, height);
		leftPath.close();

		return leftPath;

	}

	private Path buildNextClipPath() {
		rightPath.reset();

		final float minDx = Math.min(width, width - (downX - currentX));
		rightPath.moveTo(minDx, 0);
		rightPath.lineTo(width, 0);
		rightPath.lineTo(width, height);
		rightPath.lineTo(minDx, height);
		rightPath.close();

		return rightPath;
	}

	private Path buildPreviousClipPath() {
		leftPath.reset();

		leftPath.lineTo(currentX, 0);
		leftPath.lineTo(currentX, height);
		leftPath.lineTo(0, height);
		leftPath.close();

		return leftPath;

	}

	private boolean hasBitmapFor(final int direction) {
		return (direction == 1 && view.getNextBitmap() != null && view.getCurrentBitmap() != null)
				|| (direction == 2 && view
						.getPreviousBitmap() != null);
	}

	@Override
	public boolean isBusy() {
		return dragging || animating;
	}

	@Override
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		// The middle third of each axis: 1080 x 1920 gives x from 360 to 720 and y from 640 to
		// 1280.
		centerRect.left = width / 3.0f;
		centerRect.top = height / 3.0f;
		centerRect.right = 2 * width / 3.0f;
		centerRect.bottom = 2 * height / 3.0f;
	}

	@Override
	public void stop() {
		// Drops a posted Finisher that has not run yet, so its page callback does not fire.
		view.removeCallbacks(finisher);
	}

	private void refresh() {
		view.postInvalidate();
	}

	private boolean isValidTouchZone(int zone) {
		return zone != 1 && zone != -1;
	}

	private float currentX = -1;

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			final int x = scroller.getCurrX();
			final int y = scroller.getCurrY();

			// The scroller is forced finished on its last step, so later calls find
			// computeScrollOffset false and Finisher is posted once; currentX is not moved to the
			// final x.
			if (x == scroller.getFinalX() && y == scroller.getFinalY()) {
				scroller.forceFinished(true);
				view.post(finisher);
			} else {
				currentX = x;
				refresh();
			}
		}
	}

	@Override
	public void onRelease() {
		// nothing to do here
	}

	@Override
	public void onStateChanged(int state) {
		// nothing to do here
	}

}
