// Stand-in for the Baidu location SDK's BDLocation: a plain holder of one location fix.
// getTime() is "yyyy-MM-dd HH:mm:ss" in UTC+8, as BaiduLocation.parseBaiduTime reads it;
// getLocType() holds the SDK's result code (61 GPS, 161 network, 65 cache, ...).
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	private float radius;
	private String time;
	private String addrStr;
	private int locType;
	private String networkLocationType;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public int getLocType() {
		return locType;
	}

	public String getNetworkLocationType() {
		return networkLocationType;
	}
}
