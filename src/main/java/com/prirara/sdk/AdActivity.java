/*
 * Shows the offer list and starts downloads. A click or long click loads that offer's details on a
 * background AdDetailLoader. The item action saves the row's download_url and sends message 2 to
 * its ActivityHandler. The state field is a busy flag: notifyHandler sets it to the message code,
 * openItem and onItemAction return early while it is nonzero, and only message 10 clears it. A
 * package-added receiver stays registered from the first onStart until onDestroy.
 */
package com.prirara.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdActivity extends AdListActivity {

	/**
	 * ActivityHandler reads these fields. Message 2 downloads from downloadUrl, 3 installs
	 * apkFile, and 6 turns the two byte counts into a percentage.
	 */
	String downloadUrl = null;
	int totalBytes = 0;
	int downloadedBytes = 0;
	File apkFile = null;
	int state = 0;
	private PackageAddedReceiver packageReceiver = null;
	Activity activity = null;
	TextView titleView;
	public AdActivity(){
		
	}
	
	/**
	 * Builds a request body such as {"action":"addetail","offer":"123"}. A failed put is only
	 * logged, so the object may be partial.
	 */
	static public JSONObject buildDetailJson(String offerid) {
		JSONObject json = new JSONObject();

		try {
			json.put("action", "addetail");
			json.put("offer", offerid);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * 下载文件在外部存储中的保存位置
	 */
	static File getDownloadFile(String url) {
		File storageDir = Environment.getExternalStorageDirectory().getAbsoluteFile();
		// The name keeps the slash found by lastIndexOf: "a/b/app.apk" gives "/app.apk", which
		// File places under the external storage root.
		return new File(storageDir, url.substring(url.lastIndexOf("/"), url.length()));
	}
	
	private void openItem(int pos) {
		if(this.state != 0) return;
		
		HashMap<String, String> selected = (HashMap<String, String>) items.get(pos);
		
		String packageName = selected.get("packagename");
		// Rows with an empty packagename are ignored.
		if (packageName.isEmpty()) return;
		AdManager.offerPackage = packageName;

		// 查询广告详细信息
		new Thread(new AdDetailLoader(this, packageName)).start();
		
	}
	
	/**
	 * 初始化列表视图
	 */
	@Override
	protected final void initList() {

		adapter = new AdvertiserListAdapter(this, items);
		setListAdapter(adapter);

	}

	@Override
	public final void onItemClick(int position) {
		super.onItemClick(position);
		
		openItem(position);
	}
	
	@Override
	public final void onItemLongClick(int position) {
		super.onItemLongClick(position);
		
		openItem(position);
	}
	
	/**
	 * 下载最新版本的apk文件
	 */
	@Override
	public final void onItemAction(int padIndex) {
		if(this.state != 0) return;
		HashMap<String, String> selected = (HashMap<String, String>) items.get(padIndex);
		this.downloadUrl = selected.get("download_url");

		notifyHandler(2);
	}

	/**
	 * 更新状态并发送消息给处理器
	 */
	public final void notifyHandler (int what) {
		// Because state is set before the message is sent, any nonzero code blocks further clicks
		// until message 10 arrives.
		this.state = what;
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}

	/**
	 * Handler's no-argument constructor binds to the current thread's looper. Since this is
	 * created with the activity, messages normally run on the main thread.
	 */
	private Handler handler = new ActivityHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			
			// 隐藏窗口标题栏
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			
			/*
			 * 异步加载广告列表
			 */
			new Thread(new AdListLoader(this, this)).start();

			// Each resolve call comes before the read of the LayoutIds, ViewIds or StringIds field
			// that it names.
			ResourceHelper.resolve(this
				.getApplication(),
				"layout", "advercustom");
			setContentView(LayoutIds.advercustom);

			ResourceHelper.resolve(this
				.getApplication(),
				"id", "et_item1");
			titleView = (TextView) findViewById(ViewIds.et_item1);
			if (titleView != null) {
				ResourceHelper.resolve(this.getApplication(),
						"string", "adtitle");
				int adTitleId = StringIds.adtitle;

				getResources().getString(adTitleId);
				Bundle extras = getIntent().getExtras();
				// The title comes from the "title" extra and is empty when the intent has no
				// extras.
				String title = "";
				if (extras != null) {
					title = extras.getString("title");
				}
				titleView.setText(title);
			}

			activity = this;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		if (packageReceiver != null) {
			unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
		
		super.onDestroy();
	}
	
	/**
	 * 捕获返回按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			
			// The first back press is consumed, so the back key can't leave this screen.
			return true;
		}	
		
		return super.onKeyDown(keyCode, event);
	}

	public static boolean isResumed = false;
	public static boolean isStopped = false;
	
	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		isStopped = false;
		AdManager.getInstance().notifyCompletion();
		// In custom-app mode the screen returns RESULT_OK with an "actived" extra of 1 and closes
		// as soon as it resumes.
		if (AdManager.isCustomApp) {
			AdManager.init(this);
			AdManager.addOffer(AdManager.getAppId());
			Bundle bundle = new Bundle();
			bundle.putInt("actived", 1);
	        Intent mIntent = new Intent();
	        mIntent.putExtras(bundle);
	        this.setResult(RESULT_OK, mIntent);
			this.finish();
		}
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

	@Override
	protected void onStop() {
		super.onStop();
		isResumed = false;
		isStopped = true;
	}
}
