package kr.co.welvimex.couplevow.ui;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.data.ZoneData;
import kr.co.welvimex.util.AppLogger;

class ZoneItemClickListener implements AdapterView.OnItemClickListener {
	final BDZoneAddActivity activity;

	ZoneItemClickListener(BDZoneAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes zoneList directly, so that list must keep the order shown in the
		// list view.
		ZoneData item = activity.zoneList.get(position); // 클릭한 아이템 가져오기
		double lat = item.getLatitude();
		double lng = item.getLongitude();
		AppLogger.verboseTrace("test","ZoneData getLatitude = "+item.getLatitude()+", getLongitude = "+item.getLongitude()+"");
		activity.zone.setLatitude(lat);
		activity.zone.setLongitude(lng);
		// Rebuilt from the zone so the marker, circle and camera all use the picked coordinates.
		activity.center = new LatLng(activity.zone.getLatitude(),activity.zone.getLongitude()); //값을 지도로 위치 이동을 위해서 설정
		activity.baiduMap.clear(); // 맵 클리어
		// 마커 설정, 마커 위치 설정
		MarkerOptions options = new MarkerOptions().position(activity.center).icon(
				BitmapDescriptorFactory.fromResource(R.drawable.state_icon));
		activity.baiduMap.addOverlay(options);

		// 서클 설정, 서클 위치 설정
		CircleOptions ciOptions = new CircleOptions().fillColor(0x4400FF00).center(activity.center)
				.stroke(new Stroke(3, 0x44000000)).radius(activity.zone.getRadius()); //원을 color로 설정
		// The circle keeps the zone's current radius; only the range button changes it.
		activity.baiduMap.addOverlay(ciOptions);
		
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(activity.center);
		activity.baiduMap.setMapStatus(u);

		// Ends the busy state started by the search button.
		activity.showResultPanel(false);
	}
}
