package com.sybeto.magicbook.reader.curl;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface PageTurner {

	/**
	 * Sets view size
	 * 
	 * @param width
	 *            width
	 * @param height
	 *            height
	 */
	public void setSize(final int width, final int height);

	/**
	 * PageTurnAnimator leaves this and onRelease as no-ops.
	 */
	public void onStateChanged(int state);

	/**
	 * Draw content to canvas
	 * 
	 * @param canvas
	 *            to draw on
	 */
	public void onDraw(final Canvas canvas);

	/**
	 * Advances the running scroll animation
	 */
	public void computeScroll();

	/**
	 * Touch event callback
	 * 
	 * @param event motion event
	 */
	public void onTouchEvent(final MotionEvent event);

	/**
	 * Whether page turning is in progress or not
	 * 
	 * @return true if page turning is in progress
	 */
	public boolean isBusy();

	public void onRelease();

	/**
	 * In PageTurnAnimator this only drops a queued finisher. The running scroll is not stopped.
	 */
	public void stop();

}
