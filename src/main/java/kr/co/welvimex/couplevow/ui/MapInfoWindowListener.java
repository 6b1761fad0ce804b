/*
 * Hides the Baidu map's info window on HistoryLocationViewActivity whenever that window is tapped.
 */
package kr.co.welvimex.couplevow.ui;

import com.baidu.mapapi.map.InfoWindow;

class MapInfoWindowListener implements InfoWindow.OnInfoWindowClickListener {
	final HistoryLocationViewActivity activity;
	
	MapInfoWindowListener(HistoryLocationViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onInfoWindowClick() {
		activity.bMap.hideInfoWindow();
	}
}
