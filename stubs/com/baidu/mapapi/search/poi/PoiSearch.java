// Stand-in for the Baidu search SDK's PoiSearch. There is no place server or database here, so a
// search finds only what its own words give: a keyword that is a "latitude,longitude" pair in
// decimal degrees (comma or space between) is found as one place at that point, with the typed
// city and keyword as its address. Any other keyword is RESULT_NOT_FOUND. The answer reaches the
// listener later on the main thread, as the SDK's network answer would.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		final PoiResult result = new PoiResult();
		LatLng point = parseLatLng(option.keyword);
		if (point == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			PoiInfo info = new PoiInfo();
			info.location = point;
			info.address = ((option.city == null ? "" : option.city.trim()) + " " + option.keyword.trim()).trim();
			result.pois.add(info);
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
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

	private static LatLng parseLatLng(String text) {
		if (text == null) {
			return null;
		}
		String[] parts = text.trim().split("\\s*[,\\s]\\s*");
		if (parts.length != 2) {
			return null;
		}
		try {
			double latitude = Double.parseDouble(parts[0]);
			double longitude = Double.parseDouble(parts[1]);
			return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180 ? new LatLng(latitude, longitude) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
