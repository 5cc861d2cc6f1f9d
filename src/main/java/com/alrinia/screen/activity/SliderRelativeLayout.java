/*
 * Implements drag-to-unlock. A touch on the slider icon hides the icon and draws a bitmap that
 * follows the finger. A release near either edge of the layout counts as an unlock: it raises a
 * stored unlock count and then either starts the ad thread or hides the lock. Any other release
 * animates the slider back through SlideRunnable or snaps it back at once. sliderX holds the
 * bitmap's centre and is shared with SlideRunnable.
 */
package com.alrinia.screen.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alrinia.screen.lszw.R;
import com.alrinia.screen.service.LockService;
import com.alrinia.screen.update.AppConstants;
import com.alrinia.screen.update.DeviceInfo;

public class SliderRelativeLayout extends RelativeLayout {

	/**
	 * Holds the result of the last release; because it is static, every instance shares it.
	 */
	public static boolean unlocked;

	/** 移动的像素 */
	static int slideStep = 20;
	/** 系数 */
	static float slideFactor = 0.7f;

	ImageView sliderIcon = null;

	// 加载Slider 的Bitmap
	private Bitmap sliderBitmap = null;

	private Context context = null;
	// UI handler
	private Handler mainHandler = null;

	WindowManager windowManager = (WindowManager) getContext().getSystemService(
			Context.WINDOW_SERVICE);
	int screenWidth = windowManager.getDefaultDisplay().getWidth();
	int screenHeight = windowManager.getDefaultDisplay().getHeight();
	// SLider 在View 中的横坐标
	int sliderX = 2000;

	public SliderRelativeLayout(Context context) {
		super(context);
		this.context = context;
		initBitmap();
	}

	public SliderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
		initBitmap();
	}

	public SliderRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initBitmap();
	}

	// 加载Slider 的Bitmap
	private void initBitmap() {
		if (sliderBitmap == null) {
			sliderBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.slider);
		}
	}

	final Runnable slideRunnable = new SlideRunnable(this);

	final Handler slideHandler = new SliderHandler(this);

	final void resetSlider() {
		sliderX = 2000;
		// 重置后，显示原来的Slider
		sliderIcon.setVisibility(View.VISIBLE);

		invalidate();
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draws the bitmap centred on sliderX at the icon's top, with its left edge clamped to 0.
		// For example, a 100-pixel bitmap at sliderX 30 is drawn at x 0 rather than -20.
		int paintX = sliderX - sliderBitmap.getWidth() / 2;
		int height = sliderIcon.getTop();
		canvas.drawBitmap(sliderBitmap, paintX < 0 ? 0 : paintX, height, null);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		sliderIcon = (ImageView) findViewById(R.id.slider_icon);
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = true;
		int eventX = (int) event.getX();
		int eventY = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			sliderX = (int) event.getX();
			Rect imageRect = new Rect();
			sliderIcon.getHitRect(imageRect);
			// A touch that misses the icon starts no drag.
			if (!imageRect.contains(eventX, eventY)) {
				return false;
			}
			sliderIcon.setVisibility(View.INVISIBLE);
			break;
		case MotionEvent.ACTION_MOVE:
			// Keeps the bitmap on screen. Within half a bitmap width of the left edge sliderX
			// becomes 0, and near the right edge it stops at screenWidth minus half the width. For
			// example, with width 100 and screen 720, sliderX is 0 below x 50 and 670 above x 670.
			if (eventX < sliderBitmap.getWidth() / 2) {
				sliderX = 0;
			} else if (screenWidth - eventX < sliderBitmap.getWidth() / 2) {
				sliderX = screenWidth - sliderBitmap.getWidth() / 2;
			} else {
				sliderX = eventX;
			}
			// 重新绘制Slider
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// An unlock needs the release x to lie within half a bitmap width of getRight() or
			// getLeft(), which are the layout's edges in its parent's coordinates.
			if ((Math.abs(eventX - getRight()) <= sliderBitmap.getWidth() / 2)
					|| (Math.abs(eventX - getLeft()) <= sliderBitmap.getWidth() / 2)) {
				unlocked = true;
			} else {
				unlocked = false;
			}
			if (unlocked) {
				AppConstants.clicks = 1;
				DeviceInfo.uploadAwards(context);
				LockService.prefs = context.getSharedPreferences(
						"updateinfo", Context.MODE_MULTI_PROCESS);
				SharedPreferences.Editor editor = LockService.prefs.edit();
				// The unlock count rises by one on each successful release and starts from 0 when
				// unset.
				int lock_num = LockService.prefs.getInt(AppConstants.lockNumKey, 0) + 1;
				editor.putInt(AppConstants.lockNumKey, lock_num).commit();
				editor.putBoolean(AppConstants.isOpenPermissionKey, true).commit();
				int wall = LockService.prefs.getInt(AppConstants.adWallKey, 10);
				Log.e("MagicScreen", "lock_num:" + lock_num + ",wall:" + wall);
				boolean isActivation = LockService.prefs.getBoolean(AppConstants.isActivationKey, false);
				// The ad thread starts only after more unlocks than the stored wall (default 10),
				// and only when not activated and online. With wall 10, the 11th unlock is the
				// first that can qualify; every other case hides the lock.
				if (lock_num > wall && !isActivation&&LockService.isNetworkAvailable(context)) {
					LockService.startAdThread();
				} else {
					LockService.hideLock();
				}

				resetSlider();
				Vibrator v = (Vibrator) context
						.getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(100);
			} else {
				// 获取Slider 在View 中的绝对位置
				sliderX = eventX;
				int rightMinusEventX = eventX - sliderIcon.getRight();
				// This holds only when sliderIcon.getRight() is 0 or less, so in other cases the
				// slider snaps back at once instead of animating.
				if (rightMinusEventX >= eventX) {

					slideHandler.postDelayed(slideRunnable, slideStep);
				} else {
					resetSlider();
				}
			}
			break;
		default:
			flag = super.onTouchEvent(event);
			break;
		}

		return flag;
	}

	public void setMainHandler(Handler mainHandler) {
		this.mainHandler = mainHandler;
	}
}
