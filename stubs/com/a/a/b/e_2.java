/*
 * Stand-in for the image loader's options builder, under the obfuscated names that the app uses:
 * h keeps pictures in memory, i on disk, a() builds the options.
 */
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class e_2 {
	public boolean h;
	public boolean i;

	public d_2 a() {
		return new d_2(new DisplayImageOptions.Builder().cacheInMemory(h).cacheOnDisk(i).build());
	}
}
