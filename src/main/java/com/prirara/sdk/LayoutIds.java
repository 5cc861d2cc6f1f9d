/*
 * Field names match host layout names. A value stays 0 until filled, or if no such layout exists.
 */
package com.prirara.sdk;

/** 布局资源 ID，由 ResourceHelper 按字段名填充 */
public final class LayoutIds {
	public static int advercustom;
	public static int advertiserlist;
	public static int backcoverlist;
	public static int activity_addetail;
}
