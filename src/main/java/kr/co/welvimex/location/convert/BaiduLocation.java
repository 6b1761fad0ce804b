/*
 * Adapts a Baidu SDK fix to LocationFix. The coordinates, time and source label are computed once
 * in the constructor and then served from fields. Accuracy stays live on the wrapped object. The
 * time zone is checked when the class loads, and loading fails if that zone cannot be found.
 */
package kr.co.welvimex.location.convert;

import com.baidu.location.BDLocation;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import kr.co.welvimex.location.LocationFix;
import kr.co.welvimex.location.LocationFormatter;
import kr.co.welvimex.location.SimpleLocation;
import kr.co.welvimex.util.AppLogger;

public class BaiduLocation implements LocationFix {
	/**
	 * "Etc/GMT-8" is UTC+08:00, since the Etc zones invert the sign.
	 */
	private static final TimeZone source = TimeZone.getTimeZone("Etc/GMT-8");
	private BDLocation baiduLocation;
	private double[] coords;
	private long timeMillis;
	private String sourceTag;

	static {
		// TimeZone.getTimeZone falls back to GMT for unknown IDs, so a different ID means the zone
		// is missing. 28800000 ms is eight hours, so the loop logs every ID the platform has at
		// +08:00.
		if (!"Etc/GMT-8".equals(source.getID())) {
			AppLogger.error("SimpleLocationBaidu", "Invalid TimeZone Configuration: Etc/GMT-8 not exists");
			String[] availableIds = TimeZone.getAvailableIDs(28800000);
			int count = availableIds.length;

			for (int i = 0; i < count; ++i) {
				String id = availableIds[i];
				AppLogger.debug("SimpleLocationBaidu", "available +0800 id: " + id);
			}

			throw new RuntimeException("Invalid TimeZone Configuration: Etc/GMT-8 not exists");
		}
	}

	public BaiduLocation(BDLocation baiduLocation) {
		this.baiduLocation = baiduLocation;
		// Converts once here, so every later getLatitude and getLongitude returns the converted
		// WGS84 pair.
		coords = CoordConverter.convert(new double[] { this.baiduLocation.getLatitude(), this.baiduLocation.getLongitude() });
		timeMillis = parseBaiduTime(this.baiduLocation.getTime());
		sourceTag = "nbd-" + sourceOf(this.baiduLocation);
	}

	public void setLatitude(double latitude) {
		throw new IllegalArgumentException("setLatitude disabled");
	}

	public void setLongitude(double longitude) {
		throw new IllegalArgumentException("setLongitude disabled");
	}

	/**
	 * Writes into the wrapped SDK object, which getAccuracy reads, so the new value shows at once.
	 * Latitude and longitude can't be changed because they are precomputed.
	 */
	public void setAccuracy(float accuracy) {
		baiduLocation.setRadius(accuracy);
	}

	public String getSource() {
		return sourceTag;
	}

	public double getLatitude() {
		return coords[0];
	}

	public double getLongitude() {
		return coords[1];
	}

	public float getAccuracy() {
		return baiduLocation.getRadius();
	}

	public long getTime() {
		return timeMillis;
	}

	public float distanceTo(LocationFix target) {
		return SimpleLocation.distanceBetween(this, target);
	}

	/**
	 * Expects "yyyy-MM-dd HH:mm:ss" and appends " +0800" so the text is read as UTC+8. If parsing
	 * fails, the error is logged and 0 is returned.
	 */
	public static final long parseBaiduTime(String time) {
		long outcome = 0L;

		SimpleDateFormat format;
		try {
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
			outcome = format.parse(time + " +0800").getTime();
		} catch (ParseException ex) {
			AppLogger.error("SimpleLocationBaidu", "parseBaiduTime", ex);
		}

		return outcome;
	}

	/**
	 * Inverse of parseBaiduTime: renders the millis as wall-clock time in the same UTC+8 zone.
	 */
	public static final String formatTime(long millis) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(source);
		return format.format(Long.valueOf(millis));
	}

	/**
	 * Maps the SDK's numeric location type to a short label. For the 161 case the SDK's network
	 * location type is appended. An unmatched code is returned as its decimal text.
	 */
	private String sourceOf(BDLocation bl) {
		int locType = bl.getLocType();
		return 65 == locType ? "cache" : (61 == locType ? "gps" : (161 == locType ? "net-"
				+ bl.getNetworkLocationType() : (66 == locType ? "offline" : (67 == locType ? "off-fail" : (68 == locType ? "off-net-fail"
				: (62 == locType ? "crit-err" : (167 == locType ? "srv-err" : (63 == locType ? "net-err" : String.valueOf(locType)))))))));
	}

	public String toString() {
		return LocationFormatter.formatLocation(this);
	}
}
