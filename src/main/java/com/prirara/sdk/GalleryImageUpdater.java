/*
 * Responds to gallery selection by decoding the selected image's file from the disk cache and
 * showing it in the activity's icon view. Only the cache is read, nothing is downloaded here, and
 * the icon stays unchanged when decoding yields no bitmap.
 */
package com.prirara.sdk;

import android.graphics.Bitmap;
import android.view.View;

public final class GalleryImageUpdater implements PositionCallback {
    final AdDetailActivity activity;

    public GalleryImageUpdater(AdDetailActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public final void onPositionSelected(int position)
    {
        // Without the activity's imageLoader there is no cache to read from, so the selection is
        // ignored.
        if(this.activity.imageLoader !=null)
        {
            String imageUrl = (String) this.activity.detailInfo.imageUrls.get(position);
            Bitmap bitmap=ImageLoader.decodeFile(this.activity.imageLoader.fileCache.getCacheFile(imageUrl));
            if(bitmap!=null) {
                this.activity.iconView.setVisibility(View.VISIBLE);
                this.activity.iconView.setImageBitmap(bitmap);
            }
        }
    }
}
