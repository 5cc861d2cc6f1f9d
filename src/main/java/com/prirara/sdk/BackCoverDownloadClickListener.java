/*
 * Click handler for a row's download button that lets only one download run at a time.
 * AdManager.progressValue is the shared marker: -1 means idle, and any other value is the position
 * of the row being downloaded. The handler publishes that row's progress bar and description view
 * through AdManager before it calls onItemAction.
 */
package com.prirara.sdk;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

final class BackCoverDownloadClickListener implements View.OnClickListener {
	final BackCoverListAdapter adapter;
	private final int position;
	
	BackCoverDownloadClickListener(BackCoverListAdapter adapter,int position)
	{
		this.adapter=adapter;
		this.position=position;
	}
	@Override
    public final void onClick(View v) {        	
    	if(this.adapter.context!=null )
    	{
    		//设置点击下载按钮后不能再次点击下载按钮
    		if(AdManager.progressValue==-1)
    		{
    			AdManager.progressValue=this.position;//记住点击的位置
        		AdListActivity activity=this.adapter.context;
        		
        		 String theKey = String.valueOf(this.position);
        		 // Views come from the maps the adapter fills in getView, keyed by the position as
        		 // text, for example row 3 uses "3".
        		 if (this.adapter.progressBars
    						.containsKey(theKey)) {
    				 AdManager.progressBar=(ProgressBar)this.adapter.progressBars.get(theKey);
    			}
    			
        		if (this.adapter.descriptionViews
    						.containsKey(theKey)) {
        			AdManager.statusView=(TextView)this.adapter.descriptionViews.get(theKey);
    			}
        		
        		AdManager.progressBar.setVisibility(ProgressBar.VISIBLE);
        		// The maximum is set to 100, so progress is shown as a percentage.
        		AdManager.progressBar.setMax(100);
        		activity.onItemAction(this.position);
    		}
    		
    	}
    }      
}
