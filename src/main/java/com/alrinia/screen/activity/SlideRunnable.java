/*
 * Moves the slider back after a failed drag. Each run shifts sliderX left by 14 pixels (20 × 0.7)
 * and redraws, then reposts itself every 20 ms until it is within 8 pixels of the icon's right
 * edge, where it resets.
 */
package com.alrinia.screen.activity;

final class SlideRunnable implements Runnable {
	SlideRunnable(SliderRelativeLayout layout) {
		this.layout = layout;
	}

	final SliderRelativeLayout layout;

	public final void run() {
		this.layout.sliderX -= (int) (SliderRelativeLayout.slideStep * SliderRelativeLayout.slideFactor);
		layout.invalidate();
		if (Math.abs(layout.sliderX - layout.sliderIcon.getRight()) <= 8) {
			layout.resetSlider();
		} else {
			layout.slideHandler.postDelayed(layout.slideRunnable,
					SliderRelativeLayout.slideStep);
		}
	}
}
