/*
 * Handler tied to a DownloadActivity that routes each message by its what code. Code 2 starts a
 * download of the bundle's "url" value when it is not empty. Code 6 passes progress to
 * onDownloadMessage, and any other code goes to onCustomMessage.
 */
package com.prirara.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class DownloadMessageHandler extends Handler {
	final DownloadActivity owner;
	

	DownloadMessageHandler(DownloadActivity owner)
	{
		this.owner=owner;
	}

	
			@Override
			public final void handleMessage(Message msg) {
				switch (msg.what) {			
				case 2:
					Bundle bundle = msg.getData();
					if (bundle != null) {
						String downloadUrl = bundle.getString("url");
						if (!downloadUrl.isEmpty())
							owner.startDownload(downloadUrl);
					}
					break;
			 
				case 6:
					owner.onDownloadMessage(msg);
					break;
				default:
					owner.onCustomMessage(msg.what);
					break;
				}
				super.handleMessage(msg);
			}
		}
