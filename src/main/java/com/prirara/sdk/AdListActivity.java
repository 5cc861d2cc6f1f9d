/*
 * Base list activity for the SDK screens. The item hooks and initList do nothing here and are
 * meant to be overridden, and subclasses fill items and adapter.
 */
package com.prirara.sdk;

import android.app.ListActivity;
import android.os.Bundle;

import java.util.ArrayList;

public class AdListActivity extends ListActivity {

	protected ArrayList items = new ArrayList();
	protected BaseListAdapter adapter;
	
	public AdListActivity() {
	
	}
		
	public final String getServerUrl() {
		// Called first so that ResourceHelper fills the id holders, including StringIds.serverurl,
		// before that field is read below.
		ResourceHelper.resolve(this.getApplication(),
				"string", "serverurl");
		return getResources().getString(StringIds.serverurl);
	}
	
	/**
	 * 当单击列表项时，调用此方法
	 * @param position
	 */
	public void onItemClick (int position) {
	}
	
	public void onItemLongClick (int position) {

	}
	
	public void onItemAction(int position) {
		
	}

	/**
	 * 加载完列表数据后，由子类创建适配器
	 */
	protected void initList() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
	}
}
