/*
 * Responds to a marker tap on the history map by building a popup button and showing it as an info
 * window at the marker. The tapped marker is matched to history entries by z-index, and each match
 * gets a title holding that index and the entry's formatted time. Entries that already carry an
 * address are shown at once; otherwise the point is converted by CoordConverter and sent to the
 * Google geocoding web service, and HistoryGeocodeCallback shows the window when the reply
 * arrives.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.location.convert.CoordConverter;
import kr.co.welvimex.net.http.HttpRequest;
import kr.co.welvimex.util.AppLogger;

import org.json.JSONObject;

class HistoryLocationMarkerListener implements BaiduMap.OnMarkerClickListener
{
    final HistoryLocationViewActivity activity;

    HistoryLocationMarkerListener(HistoryLocationViewActivity activity)
    {
        this.activity = activity;
    }

    public boolean onMarkerClick(final Marker marker)
    {
        // The button is only used as the source image for the info window and is not placed in a
        // layout here.
        Button btn = new Button(this.activity.getApplicationContext());
        btn.setBackgroundResource(R.drawable.popup);

        final LatLng ll = marker.getPosition();

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        Display display =  wm.getDefaultDisplay();
        display.getMetrics(metrics);

        // Density scales the offset, for example density 1.5 gives -60 pixels.
        int infoWindowOffset = (int) (-40 * metrics.density);

        // Every entry whose marker has the tapped marker's z-index is handled, so duplicates each
        // rebuild and replace the info window; entries without a marker are skipped.
        for ( int i = 0; i < this.activity.historyList.size(); i++ )
        {
            if ((this.activity.historyList.get(i).getMarker()!= null) && (marker.getZIndex() == this.activity.historyList.get(i).getMarker().getZIndex()))
            {
                final String address = this.activity.historyList.get(i).getAddress();
                final long time = this.activity.historyList.get(i).getTime();

                // The marker's z-index also serves as the entry number shown in the title, placed
                // between two localized strings.
                String itemTitle = "[" + activity.getString(R.string.historylocation_text00) + marker.getZIndex() + activity.getString(R.string.historylocation_text01) + "]\n";
                String dateFormat = activity.getResources().getString(R.string.format_location_date);
                // The date pattern comes from resources and is applied with the device's default
                // locale.
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

                itemTitle += (activity.getString(R.string.historylocation_text02) + " : " + sdf.format(new Date(time)).toString() + "\n");

                // An address made only of whitespace counts as missing and triggers a geocoding
                // lookup.
                if ((address != null) && (!("".equals(address.trim()))))
                {
                    btn.setText(this.activity.historyList.get(i).getAddress() + "\n" + itemTitle);

                    this.activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(btn), ll, infoWindowOffset, this.activity.infoWindowClickListener);	// 하단 -40
                    this.activity.bMap.showInfoWindow(this.activity.infoWindow);
                }
                else
                {
                    double[] src = new double[] { ll.latitude, ll.longitude };
                    // The converted coordinates, not the map's own, go into the query; both pairs
                    // are logged for comparison.
                    double[] dest = CoordConverter.convert(src);

                    AppLogger.verboseTrace("HistoryLocationViewActivity", "in = " + src[0] + ", " + src[1] + ", out = " + dest[0] + ", " + dest[1]);

                    String url = "";

                    try
                    {
                        // The lat,lng pair is URL-encoded as one value, so the comma becomes %2C;
                        // if encoding failed, url would stay empty.
                        url =
                                "https://maps.googleapis.com/maps/api/geocode/json?sensor=false&language=" + Locale.getDefault().getLanguage() + "&ka&latlng=" + URLEncoder.encode(dest[0] + "," + dest[1], "UTF-8");
                    }
                    catch (UnsupportedEncodingException e)
                    {
                    }

                    HttpRequest request = new HttpRequest(url);

                    // An empty JSON object "{}" is passed to send as its body argument.
                    JSONObject jo = new JSONObject();
                    request.send(jo.toString(), new HistoryGeocodeCallback(this, address, btn, itemTitle, ll, metrics.density));
                }
            }
        }

        // Returning true marks the tap as consumed, even when no history entry matched.
        return true;
    }
}
