/*
 * Builds each list row from a HashMap of item fields, filling in the thumbnail, title, description
 * and package size and attaching click handlers. It records each row's progress bar and
 * description view by position so the download listener and AdManager can update them later. The
 * row whose position equals AdManager.progressValue has its views published to AdManager again and
 * made visible. This keeps the running download's progress tied to the row that is currently
 * inflated.
 */
package com.prirara.sdk;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class BackCoverListAdapter extends BaseListAdapter {

	public BackCoverListAdapter(AdListActivity context, ArrayList listData) {
		super(context, listData);
	}

	/**
	 * Hook that subclasses override to reuse this row binding with another layout.
	 */
	protected int getLayoutResId() {
		return LayoutIds.backcoverlist;
	}
	

	/**
	 * Keyed by String.valueOf(position). A later getView for the same position replaces the entry
	 * with the newly inflated view.
	 */
	protected HashMap progressBars = new HashMap();
	protected HashMap descriptionViews = new HashMap();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int resId = getLayoutResId();
		// A new view is inflated on every call and convertView is never reused, so the maps always
		// point at the latest views for each row.
		convertView = inflater.inflate(resId, null);
		try {
			HashMap data = (HashMap) items.get(position);

			ResourceHelper.getResourceId(this.getApplication(), "id",
					"imageView1");
			ImageView imageView1 = (ImageView) convertView
					.findViewById(ViewIds.imageView1);
			imageLoader.displayImage((String) data.get("thumb_url"),
					imageView1);

			ResourceHelper.getResourceId(this.getApplication(), "id", "textView1");
			TextView textView1 = (TextView) convertView.findViewById(ViewIds.textView1);
			
			if (textView1 != null){
				textView1.setText((String) data.get("title"));
				textView1.setOnClickListener(new BackCoverTitleClickListener(this,position));
			}
			
			ResourceHelper.getResourceId(this.getApplication(), "id",
					"textView2");
			TextView textView2 = (TextView) convertView.findViewById(ViewIds.textView2);

			if (textView2 != null) {
				String theKey = String.valueOf(position);				
				descriptionViews.put(theKey, textView2);

				textView2.setText((String)data.get("description"));
				textView2.setOnClickListener(new BackCoverDescriptionClickListener(this,position));
			}

			ResourceHelper.getResourceId(this.getApplication(), "id",
					"button1");
			Button button1 = (Button) convertView.findViewById(ViewIds.button1);
			if (button1 != null) {
				button1.setOnClickListener(new BackCoverDownloadClickListener(this,position));
			}

			ResourceHelper.getResourceId(this.getApplication(), "id",
					"progressBar1");
			
			ProgressBar progressBar1 = (ProgressBar) convertView
					.findViewById(ViewIds.progressBar1);

			if (progressBar1 != null) {
				String theKey = String.valueOf(position);
				
				progressBars.put(theKey, progressBar1); 
			}

			ResourceHelper.getResourceId(this.getApplication(), "id", "textView0");
			TextView textView0 = (TextView) convertView.findViewById(ViewIds.textView0);
			if (textView0 != null) {
				// packageSize holds a byte count as text. Integer division by 1000 and then float
				// division by 1000.0 give megabytes, so "1500000" becomes 1500 and then 1.5, shown
				// as "1.50M". A missing or non-numeric value makes parseInt throw, and the catch
				// below skips the rest of the binding.
				float packageSize =Integer.parseInt((String)data.get("packageSize"))/1000/1000.0F;				
				textView0.setText(String.format("%.2fM",packageSize ));
			}
			
			// Rows are inflated again on scroll, so this step moves AdManager to the views of the
			// current inflation of the downloading row.
			if(AdManager.progressValue==position){
				 String theKey = String.valueOf(position);
				 if (progressBars
							.containsKey(theKey)) {
						AdManager.progressBar=(ProgressBar)progressBars.get(theKey);
						AdManager.progressBar.setVisibility(ProgressBar.VISIBLE);	
				 }
			
				if (descriptionViews
							.containsKey(theKey)) {
						AdManager.statusView=(TextView)descriptionViews.get(theKey);
						AdManager.statusView.setVisibility(TextView.VISIBLE);
				}
			}
		} catch (Exception ex) {
			// A failure during binding is only logged, and the partly bound row is still returned.
			Log.e("backcoverlist", String.valueOf(ex.getMessage()));
		}

		return convertView;
	}

}
