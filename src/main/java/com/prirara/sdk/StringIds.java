/*
 * serverurl is the field AdListActivity reads after resolving.
 */
package com.prirara.sdk;

/** 字符串资源 ID，由 ResourceHelper 按字段名填充 */
public final class StringIds {
	public static int adtitle;
	public static int serverurl;
}
