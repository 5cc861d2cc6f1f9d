/*
 * Callback interface that receives the index of the item that became selected.
 */
package com.prirara.sdk;

public interface PositionCallback {
	void onPositionSelected(int position);
}
