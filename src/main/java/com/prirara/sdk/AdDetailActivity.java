/*
 * Shows one offer's details, which arrive as launch extras, and reacts to download events from
 * DownloadActivity. onCreate copies the extras into an AdDetailInfo, inflates the layout and wires
 * the buttons, the icon and the back image. populateViews then fills the thumbnail, the texts and
 * the screenshot gallery, and message 10 runs it again. Download messages format a percentage for
 * AdDetailUiPostThread, and a finished download closes the screen.
 */
package com.prirara.sdk;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class AdDetailActivity extends DownloadActivity {

	AdDetailInfo detailInfo = null;
	
	ImageView iconView;
	Button firstButton;
	Button secondButton;

	protected ImageLoader imageLoader = null;
	
	private GalleryFlow gallery = null;
	
	int screenWidth = 0;

	private PackageAddedReceiver packageReceiver = null;

	Runnable updateTask = new DetailTextUpdater(this);
	
	/**
	 * onDownloadMessage writes this, for example "37.50%", just before it starts an
	 * AdDetailUiPostThread.
	 */
	String progressText;
	
	/**
	 * Boxed and unset until the first onResume, so reading it earlier gives null.
	 */
	public static Boolean resumed;

	/**
	 * 填充视图
	 */
	private void populateViews() {
		// Each view is filled only if the layout has its id, so a missing id skips that part
		// instead of failing.
		ImageView imageView1 = (ImageView) findViewById(ViewIds.imageView1);
		if (imageView1 != null){
			String thumb = detailInfo.thumbnail;
			imageLoader.displayImage(thumb, imageView1);			
		}

		TextView textView0 = (TextView) findViewById(ViewIds.textView0);
		if (textView0 != null) {
			textView0.setText(detailInfo.coolword);
		}
		
		// 应用信息
		TextView textView1 = (TextView) findViewById(ViewIds.textView1);
		if (textView1 != null) {
			textView1.setText(detailInfo.info);
		}
		
		// 加载应用详情
		TextView textView2 = (TextView) findViewById(ViewIds.textView2);
		if (textView2 != null) {
			textView2.setText(detailInfo.detail);
		}

		// 设置截屏画廊
		gallery = (GalleryFlow) findViewById(ViewIds.gallery1);
		if (gallery != null) {
			// A new adapter is set on every call, so a rerun through message 10 rebuilds the
			// gallery.
			gallery.setAdapter(new GalleryImageAdapter(this, this));
			gallery.setOnItemClickListener(new GalleryImageUpdater(this));
		}
	}

	@Override
	public final void onDownloadMessage(Message msg) {
		// arg1 is the total and arg2 the downloaded count. For example, 300 of 1200 gives
		// "25.00%".
		int total = msg.arg1;
		int downloaded = msg.arg2;

		progressText = String.format("%.2f%%", downloaded * 1.0
				/ total * 100);
		new AdDetailUiPostThread(this).start();
	}

	@Override
	public final void onDownloadStart() {
	}

	@Override
	public final void onDownloadProgress() {
	}

	@Override
	public final void onDownloadFinish() {
		this.finish();
	}

	@Override
	public final void onCustomMessage(int what) {
		switch (what) {
		case 10:
			populateViews();
			break;
		// All codes other than 10 are ignored.
		default:
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any exception is logged and the remaining steps are skipped, so views after the failing
		// step stay unwired.
		try {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			Bundle extras = getIntent().getExtras();
			detailInfo = new AdDetailInfo(this);
			if (extras != null) {
				detailInfo.thumbnail = extras.getString("Thumbnail");
				detailInfo.coolword = extras.getString("Coolword");
				detailInfo.info = extras.getString("Info");
				detailInfo.downUrl = extras.getString("DownURL");
				detailInfo.detail = extras.getString("Detail");
				detailInfo.packageName = extras.getString("PackageName");
				detailInfo.packageSize = extras.getString("PackageSize");
				// Screenshots arrive as a count plus the keys "ScreenShots-0" through
				// "ScreenShots-(count-1)". A missing count reads as 0 and adds no images.
				int sizes = extras.getInt("ScreenShots");
				for (int i = 0; i < sizes; i++) {
					String key = String.format("ScreenShots-%d", i);
					detailInfo.imageUrls.add(extras.getString(key));
				}
			}

			// This comes after requestWindowFeature, which the platform requires.
			setContentView(LayoutIds.activity_addetail);

			iconView = (ImageView)findViewById(ViewIds.imageView2);
			iconView.setOnClickListener(new HideOnClickListener(this));
			
			imageLoader = new ImageLoader(this);
			
			firstButton = (Button)findViewById(ViewIds.button1);
			if (firstButton != null) {
				firstButton.setOnClickListener(new StartClickListener(this));
			}
			
			secondButton = (Button) findViewById(ViewIds.button2);
			if (secondButton != null) {
				secondButton.setOnClickListener(new AdDetailDownloadClickListener(this));
			}
			
			ImageView backView = (ImageView)findViewById(ViewIds.imageBack);
			if (backView != null){
				backView.setOnClickListener(new AdDetailCloseClickListener(this));
			}
			
			// 获取手机屏幕宽度
			screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			
			populateViews();

			AdManager.currentActivity = this;
		} catch (Exception e) {
			Log.e("error:", String.valueOf(e.getMessage()));
		}

	}

	@Override
	protected void onDestroy() {
		if (packageReceiver != null) {
			unregisterReceiver(packageReceiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕获返回按键，下载时禁止退出
		if (keyCode == KeyEvent.KEYCODE_BACK && downloading) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered once; onDestroy unregisters it.
		if (packageReceiver != null) {
			return;
		}
		packageReceiver = new PackageAddedReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addDataScheme("package");
		this.registerReceiver(packageReceiver, intentFilter);

	}
}
