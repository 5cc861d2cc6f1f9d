/*
 * Keeps the SDK's shared static state: the offer package being promoted, the install flag, and the
 * download position and views used for progress. post is the one request path: it adds the app's
 * package under "app" if absent, sends the JSON to the host's serverurl string and parses the
 * reply. send wraps post on a new thread for reports that do not wait for an answer.
 */
package com.prirara.sdk;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * SDK 的全局状态，以及发往广告服务器（字符串资源 serverurl）的请求
 */
public final class AdManager {
	private static final AdManager instance = new AdManager();
	private static String appId;

	public static String offerPackage;
	public static boolean isCustomApp = false;
	public static Activity currentActivity;
	public static ProgressBar progressBar;
	public static TextView statusView;
	/** 正在下载的列表位置，没有下载时为 -1 */
	public static int progressValue = -1;

	public static void init(Context context) {
		// Only getAppId reads this value, because post takes the package name from the application
		// itself.
		appId = context.getPackageName();
	}

	public static AdManager getInstance() {
		return instance;
	}

	public static String getAppId() {
		return appId;
	}

	/** 下载结束：下载按钮重新可用 */
	public void notifyCompletion() {
		progressValue = -1;
	}

	public static void setOfferPackage(String packageName) {
		offerPackage = packageName;
	}

	/** 记录已安装的广告应用 */
	public static void addOffer(String appId) {
		isCustomApp = false;
		send("addoffer", "app", appId);
	}

	/** 上报广告应用的状态："2" 开始下载，"4" 打开安装程序，"5" 已安装 */
	public static void reportStatus(String status) {
		send("status", "status", status);
	}

	private static void send(String action, String key, String value) {
		// Captured now, so a later setOfferPackage does not change what this report carries.
		final String offer = offerPackage;
		new Thread(() -> {
			try {
				post(new JSONObject().put("action", action).put("offer", offer).put(key, value));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	/** 以 JSON 发送请求，返回服务器的 JSON 应答 */
	static JSONObject post(JSONObject request) throws Exception {
		// ActivityThread.currentApplication is a hidden platform API, and using it lets post run
		// without a Context argument.
		Application app = ActivityThread.currentApplication();
		// A request that already carries "app", such as addOffer's, keeps its own value.
		if (!request.has("app")) {
			request.put("app", app.getPackageName());
		}
		// Looked up by name in the host app. On first use, getResourceId also fills the id
		// holders.
		String server = app.getString(ResourceHelper.getResourceId(app, "string", "serverurl"));
		HttpURLConnection con = (HttpURLConnection) new URL(server).openConnection();
		con.setConnectTimeout(10 * 1000);
		con.setReadTimeout(30 * 1000);
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/json");
		try (OutputStream os = con.getOutputStream()) {
			os.write(request.toString().getBytes("UTF-8"));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		StreamUtils.copyStream(con.getInputStream(), body);
		// A reply that is not a JSON object throws JSONException to the caller.
		return new JSONObject(body.toString("UTF-8"));
	}
}
