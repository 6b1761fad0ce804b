/*
 * Dispatches clicks on the zone-adding screen by view id: search opens the result panel, go runs a
 * POI search, ok validates and sends the zone, and range cycles the radius and redraws the map.
 * All branches work on state held by the BDZoneAddActivity, mainly its zone, center point and map.
 * The ok branch copies the name, center and address into the zone before checking them, so the
 * zone is changed even when validation fails.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.util.AppLogger;

/** 
 * 지역추가클래스의 버튼 클릭 리스너
 */
class BDZoneAddClickListener implements View.OnClickListener {
	final BDZoneAddActivity activity;

	BDZoneAddClickListener(BDZoneAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bdzoneadd_btn_search) {
			activity.showResultPanel(true);

			activity.showAlert(140);
		} else if (v.getId() == R.id.bdzoneadd_btn_ok) {
			// setName receives the typed text. The name checked below is read from the zone
			// afterwards.
			activity.zone.setName(activity.nameEdit.getText().toString()); //본 클래스의 회색칸의 이름 스트링 저장하기
			activity.zone.setLatitude(activity.center.latitude);  // latitude위도
			activity.zone.setLongitude(activity.center.longitude);  // longitude경도 저장하기
			activity.zone.setAddress(activity.address); //Address  
			String tempName = activity.zone.getName();   //tempName -> 이름 가져오기
			if (tempName != null && tempName.length() > 0) {  //길이가 1이상
				// Only the exact point 0,0 is rejected with alert 110; a zone with latitude 0 and
				// a nonzero longitude passes.
				if (activity.zone.getLatitude() != 0 || activity.zone.getLongitude() != 0) {  //0이 아닌지 확인
	/****************************************************************************/
					try {
						// An ErrorException from prepareRequest is ignored, so the zone is still
						// marked enabled and sent.
						ApiClient.getInstance().prepareRequest(15);
					} catch (ErrorException e) {
					}
					// Enabling happens before the PushContainer is built, so the zone handed to it
					// is already enabled.
					activity.zone.setEnable(true);

					try {
						PushContainer push = new PushContainer(DataOperation.Set, activity.zone);
						ApiClient.getInstance().send(push);
						// pushContainer and dialog 200 are set only when send returns normally; on
						// either caught exception just a warning is logged and no dialog or alert
						// appears.
						activity.pushContainer = push;
						activity.showDialog(200);
					} catch (ErrorException e) {
						AppLogger.warn("BDZoneAddActivity", "Exception: " + e);
					} catch (RuntimeException e) {
						AppLogger.warn("BDZoneAddActivity", "Exception: " + e);
					}
	/****************************************************************************/
				} else {
					activity.showAlert(110);
				}
			} else {
				activity.showAlert(100);
			}
		} else if (v.getId() == R.id.bdzoneadd_btn_go) {
			activity.searchPoi();
		} else if (v.getId() == R.id.bdzoneadd_btn_range) {
			// Radius cycles from 200 to 500 to 1000 and back to 200; a radius outside these three
			// leaves the zone, button and map unchanged.
			if (activity.zone.getRadius() == 200) {
				// The else-if chain advances one step per click: from 200 the zone becomes 500,
				// and the 500 branch is not tested on the same click.
				activity.zone.setRadius(500);
				activity.rangeButton.setBackgroundResource(R.drawable.range500m_selector);//500m

				// Clearing removes every overlay, so the marker and the circle are both added
				// again at center with the new radius before the map recenters.
				activity.baiduMap.clear(); // 맵 클리어
				MarkerOptions options = new MarkerOptions().position(activity.center).icon(
						BitmapDescriptorFactory.fromResource(R.drawable.state_icon));
				activity.baiduMap.addOverlay(options);

				CircleOptions ciOptions = new CircleOptions().fillColor(0x4400FF00).center(activity.center)
						.stroke(new Stroke(3, 0x44000000)).radius(500);
				activity.baiduMap.addOverlay(ciOptions);

				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(activity.center);
				activity.baiduMap.setMapStatus(u);
			} else if (activity.zone.getRadius() == 500) {
				// Example: at 500 a click sets 1000, shows the 1 km button image and draws the
				// circle with radius 1000.
				activity.zone.setRadius(1000);
				activity.rangeButton.setBackgroundResource(R.drawable.range1km_selector);//1k

				activity.baiduMap.clear(); // 맵 클리어
				MarkerOptions options = new MarkerOptions().position(activity.center).icon(
						BitmapDescriptorFactory.fromResource(R.drawable.state_icon));
				activity.baiduMap.addOverlay(options);

				CircleOptions ciOptions = new CircleOptions().fillColor(0x4400FF00).center(activity.center)
						.stroke(new Stroke(3, 0x44000000)).radius(1000);
				activity.baiduMap.addOverlay(ciOptions);
				
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(activity.center);
				activity.baiduMap.setMapStatus(u);
			} else if (activity.zone.getRadius() == 1000) {
				activity.zone.setRadius(200);
				activity.rangeButton.setBackgroundResource(R.drawable.range200m_selector);//200m

				activity.baiduMap.clear(); // 맵 클리어
				MarkerOptions options = new MarkerOptions().position(activity.center).icon(
						BitmapDescriptorFactory.fromResource(R.drawable.state_icon));
				activity.baiduMap.addOverlay(options);

				CircleOptions ciOptions = new CircleOptions().fillColor(0x4400FF00).center(activity.center)
						.stroke(new Stroke(3, 0x44000000)).radius(200);
				activity.baiduMap.addOverlay(ciOptions);

				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(activity.center);
				activity.baiduMap.setMapStatus(u);
			}
		}
	}
}
