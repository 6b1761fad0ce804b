// Stand-in for the Baidu search SDK's PoiDetailResult: the details of one place. Nothing asks this
// stand-in's PoiSearch for details, so none is ever made.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
	String name;
	String address;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
