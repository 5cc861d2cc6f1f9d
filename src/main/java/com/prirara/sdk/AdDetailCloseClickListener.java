/*
 * Click handler that closes the detail activity, unless a download is running.
 */
package com.prirara.sdk;

import android.view.View;

final class AdDetailCloseClickListener implements View.OnClickListener {
	final AdDetailActivity activity;
	AdDetailCloseClickListener(AdDetailActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
    public final void onClick(View v) {   
		// While downloading is true the click is ignored, so the screen stays open until the
		// transfer ends.
		if(!activity.downloading)
		activity.finish();
    }      
}
