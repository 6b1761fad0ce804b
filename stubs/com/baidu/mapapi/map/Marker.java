// Stand-in for the Baidu map SDK's Marker: an icon pinned (bottom centre) to a map point, returned by
// BaiduMap.addOverlay for MarkerOptions; a tap on it goes to BaiduMap's OnMarkerClickListener.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
	private final LatLng position;
	private final BitmapDescriptor icon;

	Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
		this.position = position;
		this.icon = icon;
		this.zIndex = zIndex;
	}

	public LatLng getPosition() {
		return position;
	}

	public int getZIndex() {
		return zIndex;
	}

	Rect bounds(BaiduMap map) {
		return icon.place(map, position, 0);
	}

	@Override
	void draw(Canvas canvas, BaiduMap map) {
		icon.draw(canvas, map, position, 0);
	}
}
