/*
 * Converts a Baidu-offset point back to approximate WGS84 in two steps. First a polar-form
 * correction, then removal of the regional offset. Each step returns a new CoordPoint, so the
 * caller's array is left unchanged.
 */
package kr.co.welvimex.location.convert;

/*
 * 바이두 좌표（BD09）→ 화성 좌표（GCJ02）→ 위성 좌표（WGS84） 변환
 */

public class CoordConverter {
	/**
	 * Takes and returns [lat, lng] in degrees. Only indexes 0 and 1 are read.
	 */
	public static final double[] convert(double[] coord) {
		CoordPoint point = inverseTransform(applyCorrection(new CoordPoint(coord[0], coord[1])));
		return new double[] { point.lat, point.lng };
	}

	// WGS84 → GCJ02 오프셋 적용
	private static final CoordPoint transformOffset(CoordPoint src) {
		final double PI = 3.14159265358979324;
		final double semi_a = 6378245.0;
		final double ee = 0.006693421622965943;

		CoordPoint point = new CoordPoint();
		if(isOutOfChina(src)){
			point.lat = src.lat;
			point.lng = src.lng;
		}else{
			// Offsets are computed from the distance to a reference point at 105°E, 35°N, in
			// degrees, then scaled to metres-like units by the series.
			double dLat = transformLat(src.lng - 105.0,	src.lat - 35.0);
			double dLng = transformLng(src.lng - 105.0, src.lat - 35.0);
			double radLat = src.lat / 180.0 * PI;
			double magic = Math.sin(radLat);
			magic = 1 - ee * magic * magic;
			double sqrtMagic = Math.sqrt(magic);
			// The constant equals semi_a × (1 − ee), so this divides by the meridian radius of
			// curvature. The next line divides by the parallel radius, turning the offsets back
			// into degrees.
			dLat = (dLat * 180.0) / ((6335552.717000426 / (magic * sqrtMagic)) * PI);
			dLng = (dLng * 180.0) / (semi_a / sqrtMagic * Math.cos(radLat) * PI);
			point.lat = src.lat + dLat;
			point.lng = src.lng + dLng;
		}
		return point;
	}

	// GCJ02 → WGS84 근사 변환（오프셋을 빼는 방식）
	private static final CoordPoint inverseTransform(CoordPoint src) {
		CoordPoint point = new CoordPoint();

		// The offset is evaluated at the given point instead of the unknown original, so the
		// result is off by the change in offset between the two. Outside the box the offset is
		// zero and the point passes through unchanged.
		CoordPoint offset = transformOffset(src);
		double dlat = offset.lat - src.lat;
		double dlon = offset.lng - src.lng;

		point.lat = src.lat - dlat;
		point.lng = src.lng - dlon;

		return point;
	}

	// BD09 → GCJ02
	private static final CoordPoint applyCorrection(CoordPoint src) {
		CoordPoint point = new CoordPoint();

		final double X_PI = Math.PI * 3000.0 / 180.0;

		// Removes the fixed shift first. Then z and theta undo small radius and angle
		// perturbations in polar coordinates, using X_PI as the sine frequency.
		double x = src.lng - 0.0065;
		double y = src.lat - 0.006;

		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);

		point.lat = z * Math.sin(theta);
		point.lng = z * Math.cos(theta);

		return point;
	}

	// 중국 영역 밖이면 오프셋을 적용하지 않음
	private static final boolean isOutOfChina(CoordPoint point){
		// A rectangular box in degrees. Points on the boundary count as inside.
		return point.lng < 72.004 || point.lng > 137.8347 || point.lat < 0.8293 || point.lat > 55.8271;
	}
	
	/**
	 * Series of a polynomial plus sine terms in the reference-relative x (longitude) and y
	 * (latitude). It gives the latitude offset before scaling.
	 */
	private static final double transformLat(double x, double y) {
		final double PI = 3.14159265358979324;

		double result = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
				+ 0.2 * Math.sqrt(Math.abs(x));
		result += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
		result += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
		result += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
		return result;
	}

	/**
	 * Same shape as transformLat but keyed mainly on x, giving the longitude offset before
	 * scaling.
	 */
	private static final double transformLng(double x, double y) {
		final double PI = 3.14159265358979324;

		double result = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
				* Math.sqrt(Math.abs(x));
		result += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
		result += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
		result += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
		return result;
	}
}
