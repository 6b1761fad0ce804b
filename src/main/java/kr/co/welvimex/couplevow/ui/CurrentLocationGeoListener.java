/*
 * Receives Baidu geocoding results for a CurrentLocationViewActivity and shows the resulting point
 * on its map. Both callbacks follow the same path: drop null or failed results, clear the map's
 * overlays, add one marker with the state icon at the point, and recenter the map there. The only
 * shared state is the activity's baiduMap, which must already be set up before a result arrives.
 */
package kr.co.welvimex.couplevow.ui;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.util.AppLogger;

class CurrentLocationGeoListener implements OnGetGeoCoderResultListener
{
    final CurrentLocationViewActivity activity;

    CurrentLocationGeoListener(CurrentLocationViewActivity activity)
    {
        this.activity = activity;
    }

    public void onGetGeoCodeResult(final GeoCodeResult result)
    {
        // A null or failed result leaves the map exactly as it was.
        if ((result == null) || (result.error != SearchResult.ERRORNO.NO_ERROR))
            return;

        final LatLng point = result.getLocation();

        try
        {
            // Clearing first keeps a single marker on the map; if clearing throws, the error is
            // logged and the new marker is still added on top of the old overlays.
            this.activity.baiduMap.clear();
        }
        catch (Exception e)
        {
            AppLogger.error("CurrentLocationViewActivity", "Exception", e);
        }

        MarkerOptions markerOptions = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.state_icon));
        this.activity.baiduMap.addOverlay(markerOptions);
        this.activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
    }

    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
    {
        // Same rule as forward geocoding: a null or failed reverse result changes nothing.
        if ((result == null) || (result.error != SearchResult.ERRORNO.NO_ERROR))
            return;

        LatLng point = result.getLocation();

        try
        {
            this.activity.baiduMap.clear();
        }
        catch (Exception e)
        {
            AppLogger.error("CurrentLocationViewActivity", "Exception", e);
        }

        MarkerOptions markerOptions = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.state_icon));
        this.activity.baiduMap.addOverlay(markerOptions);
        this.activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
    }
}
