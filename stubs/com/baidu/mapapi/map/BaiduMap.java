// Stand-in for the Baidu map SDK's BaiduMap: the map shown by a MapView. It keeps the overlays
// (markers, circles, lines), the info window, the map status (centre and zoom) and the listeners,
// and draws them plainly on a Web Mercator projection around the centre at the zoom level
// (256 dp world at zoom 0, doubling per level). There are no base-map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 20f;
	private static final int BACKGROUND = 0xFFF2EFE9;
	private static final double EARTH_RADIUS = 6378137.0;
	/** Lines and circles below markers; within each, lower z-index first. */
	private static final Comparator<Overlay> DRAW_ORDER = new Comparator<Overlay>() {
		@Override
		public int compare(Overlay a, Overlay b) {
			int ka = a instanceof Marker ? 1 : 0;
			int kb = b instanceof Marker ? 1 : 0;
			if (ka != kb) {
				return ka - kb;
			}
			return a.zIndex < b.zIndex ? -1 : (a.zIndex == b.zIndex ? 0 : 1);
		}
	};

	private final MapView view;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(new LatLng(0, 0), 12f);
	private InfoWindow infoWindow;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		overlays.clear();
		infoWindow = null;
		view.invalidate();
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
		view.invalidate();
	}

	/** Moves to the new status at once; this plain map does not animate. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
		view.invalidate();
	}

	public void hideInfoWindow() {
		infoWindow = null;
		view.invalidate();
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	Context context() {
		return view.getContext();
	}

	private double worldSize() {
		return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, status.zoom);
	}

	private static double mercatorX(double longitude) {
		return (longitude + 180) / 360;
	}

	private static double mercatorY(double latitude) {
		double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
		return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
	}

	PointF toScreen(LatLng point) {
		double world = worldSize();
		return new PointF((float) (view.getWidth() / 2.0 + (mercatorX(point.longitude) - mercatorX(status.target.longitude)) * world),
				(float) (view.getHeight() / 2.0 + (mercatorY(point.latitude) - mercatorY(status.target.latitude)) * world));
	}

	LatLng fromScreen(float x, float y) {
		double world = worldSize();
		double mx = mercatorX(status.target.longitude) + (x - view.getWidth() / 2.0) / world;
		double my = mercatorY(status.target.latitude) + (y - view.getHeight() / 2.0) / world;
		double longitude = ((mx * 360) % 360 + 360) % 360 - 180;
		double latitude = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - my) * 2 * Math.PI)) - Math.PI / 2);
		return new LatLng(latitude, longitude);
	}

	float metresToPixels(double metres, double latitude) {
		return (float) (metres * worldSize() / (2 * Math.PI * EARTH_RADIUS * Math.cos(Math.toRadians(latitude))));
	}

	/** Drags the map by the given screen distance. */
	void pan(float dx, float dy) {
		status = new MapStatus(fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy), status.zoom);
		view.invalidate();
	}

	private List<Overlay> inDrawOrder() {
		List<Overlay> sorted = new ArrayList<Overlay>(overlays);
		Collections.sort(sorted, DRAW_ORDER);
		return sorted;
	}

	void draw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		for (Overlay overlay : inDrawOrder()) {
			overlay.draw(canvas, this);
		}
		if (infoWindow != null) {
			infoWindow.draw(canvas, this);
		}
	}

	/** A tap goes to the info window, else the topmost marker under it, else the map click listener. */
	void tap(float x, float y) {
		if (infoWindow != null && infoWindow.bounds(this).contains((int) x, (int) y)) {
			if (infoWindow.listener != null) {
				infoWindow.listener.onInfoWindowClick();
			}
			return;
		}
		if (markerClickListener != null) {
			List<Overlay> sorted = inDrawOrder();
			for (int i = sorted.size() - 1; i >= 0; i--) {
				Overlay overlay = sorted.get(i);
				if (overlay instanceof Marker && ((Marker) overlay).bounds(this).contains((int) x, (int) y)) {
					if (markerClickListener.onMarkerClick((Marker) overlay)) {
						return;
					}
					break;
				}
			}
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(fromScreen(x, y));
		}
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
