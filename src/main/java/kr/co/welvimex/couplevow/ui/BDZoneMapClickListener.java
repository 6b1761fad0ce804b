/*
 * A tap on the Baidu map stores the tapped point as the activity's center and starts a reverse
 * geocode of it through the activity's geoCoder. POI taps return false and are not consumed.
 */
package kr.co.welvimex.couplevow.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class BDZoneMapClickListener implements BaiduMap.OnMapClickListener{

	final BDZoneAddActivity activity;

	BDZoneMapClickListener(BDZoneAddActivity activity){
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng point) {
		activity.center = point;
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

}
