/*
 * Builds nine linear GradientDrawables once, in the constructor, and the getters hand out those
 * same instances. Eight of them come in mirrored pairs, each pair sharing one color array with
 * opposite orientations (left/right or top/bottom), plus one left-to-right spine gradient. Because
 * the getters return shared objects, bounds set by one caller stay on the drawable for the next.
 */
package com.sybeto.magicbook.reader.curl;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

/**
 * 翻阅效果动画阴影
 */
public final class ShadowDrawables {

	private GradientDrawable leftShadow;
	private GradientDrawable bottomShadow;
	private GradientDrawable rightShadow;
	private GradientDrawable topShadow;
	private GradientDrawable leftSoftShadow;
	private GradientDrawable rightSoftShadow;
	private GradientDrawable leftDarkShadow;
	private GradientDrawable rightDarkShadow;
	private GradientDrawable spineShadow;

	public ShadowDrawables() {
		this.init();
	}

	private void init() {
		// Each array runs from the start to the end of its orientation, so the two drawables of a
		// pair show the same colors mirrored.
		final int[] shadowColors = new int[] { 0x01333333, 0x33333333 };
		
		this.leftShadow = new GradientDrawable(Orientation.LEFT_RIGHT,
				shadowColors);
		this.leftShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		this.rightShadow = new GradientDrawable(Orientation.RIGHT_LEFT, shadowColors);
		this.rightShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		// Three stops with the last two equal, so the gradient changes over its first half and
		// stays flat over the second.
		final int[] edgeShadowColors = new int[] {0x22333333, 0x01333333, 0x01333333};
		this.bottomShadow = new GradientDrawable(Orientation.BOTTOM_TOP, edgeShadowColors);
		this.bottomShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		this.topShadow = new GradientDrawable(Orientation.TOP_BOTTOM, edgeShadowColors);
		this.topShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		final int[] backShadowColors = new int[] { 0x55111111, 0x00111111 };
		this.leftSoftShadow = new GradientDrawable(Orientation.LEFT_RIGHT, backShadowColors);
		this.leftSoftShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		this.rightSoftShadow = new GradientDrawable(Orientation.RIGHT_LEFT, backShadowColors);
		this.rightSoftShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		final int[] foldShadowColors = new int[] { 0x00333333, 0x55333333 };
		leftDarkShadow = new GradientDrawable(Orientation.LEFT_RIGHT, foldShadowColors);
		leftDarkShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		rightDarkShadow = new GradientDrawable(Orientation.RIGHT_LEFT, foldShadowColors);
		rightDarkShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		final int[] spineShadowColors = new int[]{0x55333333, 0x00333333};
		// The spine gradient is the only drawable without a mirrored partner.
		spineShadow = new GradientDrawable(Orientation.LEFT_RIGHT, spineShadowColors);
		spineShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	}

	public GradientDrawable getLeftShadow() {
		return leftShadow;
	}

	public GradientDrawable getBottomShadow() {
		return bottomShadow;
	}

	public GradientDrawable getRightShadow() {
		return rightShadow;
	}

	public GradientDrawable getTopShadow() {
		return topShadow;
	}

	public GradientDrawable getLeftSoftShadow() {
		return leftSoftShadow;
	}

	public GradientDrawable getRightSoftShadow() {
		return rightSoftShadow;
	}

	public GradientDrawable getLeftDarkShadow() {
		return leftDarkShadow;
	}

	public GradientDrawable getRightDarkShadow() {
		return rightDarkShadow;
	}

	public GradientDrawable getSpineShadow() {
		return spineShadow;
	}
}
