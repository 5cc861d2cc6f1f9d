/*
 * Holds the server URLs, all built from one base, and the key names used in the "updateinfo"
 * preferences.
 */
package com.alrinia.screen.update;

/**
 * Key names in the SharedPreferences "updateinfo", the app server's addresses, and the clicks value
 * sent with each award report.
 */
public final class AppConstants {
	public static final String server = "http://api.themes.example/";
	/**
	 * Each endpoint is server plus a script name, so changing server moves all three endpoints.
	 */
	public static final String updateUrl = server + "update.php";
	public static final String themesUrl = server + "getthemes.php";
	public static final String awardUrl = server + "award.php";

	public static final String adWallKey = "adwall";
	public static final String imeiKey = "imei";
	/**
	 * themeid, themename and themepic are stored with the position in front, for example
	 * "0themename" for the first theme.
	 */
	public static final String themeTagIdKey = "themeid";
	public static final String themeNameKey = "themename";
	public static final String themePicKey = "themepic";
	public static final String themeLengthKey = "themelength";
	/**
	 * Stored with the position after the key, for example "ischecktheme0".
	 */
	public static final String isCheckThemeKey = "ischecktheme";
	/**
	 * When true, ImageAdapter loads pictures only on Wi-Fi.
	 */
	public static final String isCheckKey = "ischeck";
	public static final String softVersionKey = "softversion";
	public static final String softUrlKey = "softurl";
	public static final String softNameKey = "softname";
	public static final String widthAndHeightKey = "widthandheight";
	public static final String lockNumKey = "locknum";
	public static final String isOpenPermissionKey = "isopenpermission";
	public static final String isActivationKey = "isactivation";
	/**
	 * The same string as the extra name LockService passes to WebBrowser.
	 */
	public static final String lockLinkKey = "link_url";

	/** 0 when sent from the main screen, 1 on unlock. */
	public static int clicks = 0;
}
