/*
 * Synchronized map from url to a SoftReference of the decoded Bitmap.
 */
package com.prirara.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MemoryCache {
	Map entries = Collections
	.synchronizedMap(new HashMap());
	
	public MemoryCache() {
	}

}
