// Stand-in for the Baidu search SDK's GeoCoder. There is no address server here, so the reverse
// geocode answers with the point's own coordinates written out as its address, for example
// "37.566471°N, 126.977966°E". The answer reaches the listener later on the main thread, as the
// SDK's network answer would.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		LatLng point = option.location;
		String address = String.format(Locale.US, "%.6f°%s, %.6f°%s", Math.abs(point.latitude), point.latitude < 0 ? "S" : "N",
				Math.abs(point.longitude), point.longitude < 0 ? "W" : "E");
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(point, address);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/** Drops the listener and any answer not yet delivered. */
	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
