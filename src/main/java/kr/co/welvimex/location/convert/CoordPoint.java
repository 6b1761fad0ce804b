/*
 * Mutable latitude/longitude pair in degrees, passed between the converter steps.
 */
package kr.co.welvimex.location.convert;

class CoordPoint {
	double lat;
	double lng;

	CoordPoint() {
	}

	CoordPoint(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}
}
