// Stand-in for the Baidu map SDK's InfoWindow: a picture shown over a map point (bottom centre at the
// point moved by yOffset pixels; negative is up), whose tap goes to its click listener.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
	private final BitmapDescriptor picture;
	private final LatLng position;
	private final int yOffset;
	final OnInfoWindowClickListener listener;

	public InfoWindow(BitmapDescriptor picture, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
		this.picture = picture;
		this.position = position;
		this.yOffset = yOffset;
		this.listener = listener;
	}

	Rect bounds(BaiduMap map) {
		return picture.place(map, position, yOffset);
	}

	void draw(Canvas canvas, BaiduMap map) {
		picture.draw(canvas, map, position, yOffset);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}
}
