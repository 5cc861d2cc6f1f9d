/*
 * Click handler that asks the detail activity to download the URL held in its detailInfo.
 */
package com.prirara.sdk;

import android.view.View;

final class AdDetailDownloadClickListener implements View.OnClickListener {
	final AdDetailActivity activity;
	AdDetailDownloadClickListener(AdDetailActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
    public final void onClick(View v) {        	
    	// detailInfo is read when the click happens, so the URL used is whatever detailInfo holds
    	// at that moment.
    	activity.startDownload(activity.detailInfo.downUrl);
    }      
}
