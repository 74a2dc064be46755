/*
 * Searches the local network for cameras and reports their UIDs to a listener. run calls
 * MyCamera.SearchLAN, makes a SearchResult from each non-empty UID byte array, and calls
 * onReceived once with the list. The list is empty when the search returns null or finds nothing.
 */
package com.velrifen.jiaweishi.utils.camera;

import android.util.Log;

import com.tutk.IOTC.st_LanSearchInfo;

import java.util.ArrayList;
import java.util.List;

public class CameraSearch extends Thread {

	public static interface CameraSearchListener {
		void onReceived(List<SearchResult> resultList);
	}

	private CameraSearchListener listener;

	public CameraSearch(CameraSearchListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		List<SearchResult> resultList = new ArrayList<SearchResult>();
		st_LanSearchInfo[] lanSearch = null;
		lanSearch = MyCamera.SearchLAN();
		if (lanSearch != null) {
			for (st_LanSearchInfo e : lanSearch) {
				if (e.UID != null) {
					if (e.UID.length > 0) {
						SearchResult sr = new SearchResult();
						String s = new String(e.UID);
						sr.setUid(s);
						resultList.add(sr);
						Log.v("chin", "CameraSearch uid = "+sr.getUid());
					}
				}

			}
		}
		// The callback runs on the thread executing run, which is this search thread when started
		// with start(), so listeners must hop to the UI thread themselves.
		listener.onReceived(resultList);
	}
}
