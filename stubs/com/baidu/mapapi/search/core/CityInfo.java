// Stand-in for the Baidu search SDK's CityInfo: a city suggested when a keyword is found in other
// cities (PoiResult.getSuggestCityList). This stand-in's PoiSearch never suggests cities.
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city;
}
