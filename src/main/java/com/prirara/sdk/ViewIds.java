/*
 * View ids filled by field name, so renaming a field breaks its lookup. A field with no matching
 * id stays 0.
 */
package com.prirara.sdk;

/** 视图 ID，由 ResourceHelper 按字段名填充 */
public final class ViewIds {
	public static int et_item1;
	public static int imageView1;
	public static int imageView2;
	public static int imageBack;
	public static int textView0;
	public static int textView1;
	public static int textView2;
	public static int gallery1;
	public static int button1;
	public static int button2;
	public static int progressBar1;
}
