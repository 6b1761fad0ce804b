package kr.co.welvimex.couplevow.map;

import android.app.Activity;
import android.content.Intent;

import java.util.Locale;

import kr.co.welvimex.couplevow.ui.util.SimpleWebViewActivity;

/**
 * Shows positions on a Google static map page in the app's web view.
 */
public class MapLauncher {

	/**
	 * center is {lat, lng}; points is {lat, lng, lat, lng, ...} with the newest (current) position
	 * last. All are WGS84. The points are joined by a path, the last one has a red marker and the
	 * others small blue ones.
	 */
	public static void launch(Activity activity, double[] center, int zoom, double[] points) {
		StringBuilder url = new StringBuilder("https://maps.googleapis.com/maps/api/staticmap?sensor=false&size=640x640");
		url.append("&center=").append(pair(center, 0)).append("&zoom=").append(zoom);
		int last = points.length / 2 - 1;
		if (last > 0) {
			url.append("&path=color:0x0000ff80%7Cweight:3");
			for (int i = 0; i <= last; i++)
				url.append("%7C").append(pair(points, i * 2));
			url.append("&markers=size:tiny%7Ccolor:blue");
			for (int i = 0; i < last; i++)
				url.append("%7C").append(pair(points, i * 2));
		}
		if (last >= 0)
			url.append("&markers=color:red%7C").append(pair(points, last * 2));

		Intent intent = new Intent(activity, SimpleWebViewActivity.class);
		intent.putExtra("webview_url", url.toString());
		activity.startActivity(intent);
	}

	private static String pair(double[] a, int i) {
		return String.format(Locale.US, "%.6f,%.6f", a[i], a[i + 1]);
	}
}
