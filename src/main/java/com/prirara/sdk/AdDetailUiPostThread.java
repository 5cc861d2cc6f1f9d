/*
 * Thread whose only work is posting the activity's updateTask to its handler, so the task runs on
 * the handler's thread.
 */
package com.prirara.sdk;

final class AdDetailUiPostThread extends Thread {
		final AdDetailActivity activity;
		AdDetailUiPostThread(AdDetailActivity activity)
		{
			this.activity=activity;
		}		
		@Override
 		public final void run() {
	     	this.activity.handler.post(this.activity.updateTask);
 		}
 	   }
