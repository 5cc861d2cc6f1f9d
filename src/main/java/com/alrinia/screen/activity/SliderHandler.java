/*
 * A Handler bound to a slider layout, used to post the return animation; it does nothing with
 * messages itself.
 */
package com.alrinia.screen.activity;

import android.os.Handler;
import android.os.Message;

final class SliderHandler extends Handler {
	SliderHandler(SliderRelativeLayout layout) {
		this.layout = layout;
	}

	final SliderRelativeLayout layout;

	public final void handleMessage(Message msg) {
	}
}
