// Stand-in for the Baidu map SDK's BitmapDescriptor: the picture of a marker or info window, either a
// drawable resource or a bitmap rendered from a View. Drawn with its bottom centre on the map point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.model.LatLng;

public final class BitmapDescriptor {
	private final int resourceId;
	private final Bitmap bitmap;
	private Drawable drawable;

	BitmapDescriptor(int resourceId, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.bitmap = bitmap;
	}

	private Drawable drawable(Context context) {
		if (drawable == null) {
			drawable = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap)
					: context.getResources().getDrawable(resourceId);
		}
		return drawable;
	}

	/** Screen bounds when its bottom centre sits yOffset pixels below the point at. */
	Rect place(BaiduMap map, LatLng at, int yOffset) {
		Drawable d = drawable(map.context());
		PointF p = map.toScreen(at);
		int w = Math.max(d.getIntrinsicWidth(), 1);
		int h = Math.max(d.getIntrinsicHeight(), 1);
		int left = Math.round(p.x - w / 2f);
		int bottom = Math.round(p.y) + yOffset;
		return new Rect(left, bottom - h, left + w, bottom);
	}

	void draw(Canvas canvas, BaiduMap map, LatLng at, int yOffset) {
		Rect bounds = place(map, at, yOffset);
		Drawable d = drawable(map.context());
		d.setBounds(bounds);
		d.draw(canvas);
	}
}
