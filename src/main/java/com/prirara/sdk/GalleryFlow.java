/*
 * A Gallery whose click listener takes a PositionCallback and passes it only the tapped position,
 * dropping the view and id.
 */
package com.prirara.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 截屏画廊，点击时把位置交给 PositionCallback
 */
public final class GalleryFlow extends Gallery {
	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnItemClickListener(final PositionCallback callback) {
		super.setOnItemClickListener((parent, view, position, id) -> callback
				.onPositionSelected(position));
	}
}
