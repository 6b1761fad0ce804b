// Stand-in for the Baidu map SDK's Overlay: something BaiduMap keeps and draws over the map, in
// z-index order (higher on top).
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
	int zIndex;

	abstract void draw(Canvas canvas, BaiduMap map);
}
