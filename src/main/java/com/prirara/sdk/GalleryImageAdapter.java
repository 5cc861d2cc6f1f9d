/*
 * Serves the detail item's image URLs to a gallery. It creates a new ImageView for each position
 * and loads it through the adapter's own ImageLoader, and the item and id of a position are the
 * position itself.
 */
package com.prirara.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class GalleryImageAdapter extends BaseAdapter {
	final AdDetailActivity activity;
	private Context context;

    public GalleryImageAdapter(AdDetailActivity activity,Context c) {
    	this.activity=activity;
    	context = c;
        imageLoader = new ImageLoader(c);
    }
        
    public final int getCount() {
        // The count follows detailInfo.imageUrls as it is now, so detailInfo must be set before
        // the gallery asks for items.
        return this.activity.detailInfo.imageUrls.size();
    }

    public final Object getItem(final int position) {
        return position;
    }

    public final long getItemId(final int position) {
        return position;
    }

    protected ImageLoader imageLoader = null;
    
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
    	ImageView imageView = new ImageView(this.context) ;
        String imageUrl = (String) this.activity.detailInfo.imageUrls.get(position);
        imageLoader.displayImage(imageUrl, imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        // Each image is half the screen width minus 30 pixels wide and fills the gallery's height,
        // so a 720 pixel screen gives 330.
        imageView.setLayoutParams( new Gallery.LayoutParams(this.activity.screenWidth/2-30, Gallery.LayoutParams.MATCH_PARENT));        
        return imageView;
    }
}
