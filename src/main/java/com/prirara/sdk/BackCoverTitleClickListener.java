/*
 * Click handler for a row's title. It passes the position fixed when the row was bound to the list
 * activity's onItemLongClick, even though the event is a plain click, and does nothing without an
 * activity.
 */
package com.prirara.sdk;

import android.view.View;

final class BackCoverTitleClickListener implements View.OnClickListener {
	final BackCoverListAdapter adapter;
	private final int position;
	
	BackCoverTitleClickListener(BackCoverListAdapter adapter,int position)
	{
		this.adapter=adapter;
		this.position=position;
	}
	
	@Override
    public final void onClick(View v) {        	
    	if(this.adapter.context!=null)
    	{
    		this.adapter.context.onItemLongClick(this.position);
    	}
    }      
}
