/*
 * Shows the theme grid. It builds image options cached in memory and on disk, initialises the
 * global ImageLoader, and hands both to an ImageAdapter bound to the GridView. Item taps go to
 * GridItemClickListener and menu taps go to MenuClickListener, and both reach back into this
 * fragment's adapter and mainActivity fields.
 */
package com.alrinia.screen.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.alrinia.screen.adapter.ImageAdapter;
import com.alrinia.screen.lszw.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Theme grid. The fragment manager restores it through the no-argument constructor; its view then
 * takes the activity from the inflater.
 */
public final class GridFragment extends Fragment {
	
	DisplayImageOptions options;
	ImageAdapter adapter;
	MainActivity mainActivity;
	/**
	 * The listeners are created with the fragment, so they hold this instance, but they read
	 * adapter and mainActivity only after onCreateView has set them.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(
			this);
	private View.OnClickListener menuClickListener = new MenuClickListener(this);

	public GridFragment(MainActivity activity) {
		this.mainActivity = activity;
	}

	public GridFragment() {
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// After a restore through the no-argument constructor, mainActivity is null, so it is
		// taken from the inflater's context; the cast requires the host to be a MainActivity.
		if (this.mainActivity == null) {
			this.mainActivity = (MainActivity) inflater.getContext();
		}
		View rootView = inflater.inflate(R.layout.fragment_layout, null);
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		this.options = builder.build();
		ImageView menu = (ImageView) rootView.findViewById(R.id.fragment_menu);
		GridView gridView = (GridView) rootView.findViewById(R.id.GridView);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.mainActivity));
		this.adapter = new ImageAdapter(this.mainActivity, this.options,
				imageLoader);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		menu.setOnClickListener(menuClickListener);
		return rootView;
	}

}
