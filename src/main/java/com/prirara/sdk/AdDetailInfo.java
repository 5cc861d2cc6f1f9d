/*
 * Plain holder for one ad's detail fields plus the list of screenshot URLs. Each field defaults to
 * "", so readers need no null checks.
 */
package com.prirara.sdk;

import java.util.ArrayList;

/**
 * 广告详情，imageUrls 为截屏地址
 */
final class AdDetailInfo {
	final AdDetailActivity activity;

	String thumbnail = "";
	String coolword = "";
	String info = "";
	String downUrl = "";
	String detail = "";
	String packageName = "";
	String packageSize = "";
	ArrayList imageUrls = new ArrayList();

	AdDetailInfo(AdDetailActivity activity) {
		this.activity = activity;
	}
}
