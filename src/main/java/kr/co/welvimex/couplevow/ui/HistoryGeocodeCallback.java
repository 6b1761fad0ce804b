/*
 * Handles the reverse-geocoding reply requested when a history marker is tapped, and shows the
 * result as an info window at that marker. On success the JSON is parsed and, when status is "OK",
 * the first result's formatted_address becomes the label; otherwise the stored address is kept.
 * Both paths draw the button into a bitmap, replace the activity's shared infoWindow and show it
 * on bMap.
 */
package kr.co.welvimex.couplevow.ui;

import android.widget.Button;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;

import kr.co.welvimex.net.http.HttpRequest;
import kr.co.welvimex.net.http.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class HistoryGeocodeCallback implements RequestCallback
{
    private final Button button;
    private final float density;
    private final String title, address;
    private final LatLng ll;
    final HistoryLocationMarkerListener owner;

    HistoryGeocodeCallback(HistoryLocationMarkerListener owner, String address, Button button, String title, LatLng ll, float density)
    {
        this.owner = owner;
        this.address = address;
        this.button = button;
        this.title = title;
        this.ll = ll;
        this.density = density;
    }

    public void onSuccess(HttpRequest request, int responseCode, long contentLength, String responseString)
    {
        // Starts from the stored address, so a malformed body, a non-OK status or an empty results
        // array falls back to it; in each case the JSONException is swallowed.
        String resultPlace = address;

        try
        {
            JSONObject jo = new JSONObject(responseString);

            if ((!jo.isNull("status")) && ("OK".equals(jo.getString("status").toString())))
            {
                String firstResult = jo.getJSONArray("results").get(0).toString();
                jo = new JSONObject(firstResult);
                resultPlace = jo.getString("formatted_address");
            }
        }
        catch (JSONException e)
        {
        }

        button.setText("google Map" + "\n" + resultPlace + ", " + title);
        // The offset is -40 scaled by density, for example density 2.0 gives -80 pixels.
        owner.activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, (int) (-40 * density), owner.activity.infoWindowClickListener);
        owner.activity.bMap.showInfoWindow(owner.activity.infoWindow);
    }

    public void onError(HttpRequest request, Throwable error, int statusCode, String responseString)
    {
        // On a request error the label is only the stored address, without the title line.
        button.setText(address);
        owner.activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, (int) (-40 * density), owner.activity.infoWindowClickListener);	// 하단 -40
        owner.activity.bMap.showInfoWindow(owner.activity.infoWindow);
    }
}
