/*
 * Holds one ad item's title, description, thumbnail URL and count, which start as empty strings
 * and zero.
 */
package com.prirara.sdk;

public final class AdItemInfo {
	 // 名称
    public String title = "";
    // 描述
    public String description = "";
    // 缩略图路径
    public String thumbUrl = "";
    public int count = 0; 
}
