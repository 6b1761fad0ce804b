/*
 * Plain value holder for a fix, with a static great-circle distance helper that other fix types
 * reuse. Printing goes through LocationFormatter.
 */
package kr.co.welvimex.location;

public class SimpleLocation implements LocationFix {
	private String source;
	private double latitude;
	private double longitude;
	private float accuracy;
	private long time;

	public String getSource() {
		return source;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public long getTime() {
		return time;
	}

	/**
	 * Uses only latitude and longitude in degrees. Accuracy and time play no part.
	 */
	public static final float distanceBetween(LocationFix from, LocationFix to) {
		return haversine(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
	}

	/**
	 * Haversine on a sphere of radius 6371 km, returned in metres. Two points one degree of
	 * latitude apart give about 6371 × π/180 ≈ 111.19 km, returned as roughly 111195.
	 */
	private static final float haversine(double lat1, double lon1, double lat2, double lon2) {
		double R = 6371.0D;
		Double dLat = toRadians(Double.valueOf(lat2 - lat1));
		Double dLon = toRadians(Double.valueOf(lon2 - lon1));
		double a = Math.sin(dLat.doubleValue() / 2.0D) * Math.sin(dLat.doubleValue() / 2.0D)
				+ Math.cos(toRadians(Double.valueOf(lat1)).doubleValue()) * Math.cos(toRadians(Double.valueOf(lat2)).doubleValue())
				* Math.sin(dLon.doubleValue() / 2.0D) * Math.sin(dLon.doubleValue() / 2.0D);
		double c = 2.0D * Math.atan2(Math.sqrt(a), Math.sqrt(1.0D - a));
		double d = R * c;
		// Converts kilometres to metres. Narrowing to float keeps about seven significant digits.
		return (float) (d * 1000.0D);
	}

	private static final Double toRadians(Double degree) {
		return Double.valueOf(Math.PI * degree.doubleValue() / 180.0D);
	}

	public String toString() {
		return LocationFormatter.formatLocation(this);
	}
}
