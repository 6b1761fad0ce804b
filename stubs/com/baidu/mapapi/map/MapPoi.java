// Stand-in for the Baidu map SDK's MapPoi: a labelled place tapped on the base map. This plain map
// draws no base-map places, so OnMapClickListener.onMapPoiClick is never called with one.
package com.baidu.mapapi.map;

public final class MapPoi {
	private MapPoi() {
	}
}
