/*
 * Sends a "device" request with the IMEI and package and returns the reply unchanged. Failures are
 * thrown to the caller.
 */
package com.prirara.sdk;

import org.json.JSONObject;

/**
 * 向广告服务器查询本设备的配置，应答中 "wall" 为弹出广告墙前的解锁次数
 */
public final class DeviceConfig {
	public static JSONObject query(String imei, String packageName) throws Exception {
		return AdManager.post(new JSONObject().put("action", "device").put("imei", imei)
				.put("package", packageName));
	}
}
