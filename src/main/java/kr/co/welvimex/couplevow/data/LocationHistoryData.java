/*
 * A location history point that inherits its fields and Parcel handling from CurrentLocation and
 * reports MessageType.LocationHistory. It can also carry a map Marker for on-screen display.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.map.Marker;

import kr.co.welvimex.couplevow.data.push.CurrentLocation;

public class LocationHistoryData extends CurrentLocation implements Parcelable {

	public LocationHistoryData() {		
	}
	
	LocationHistoryData(Parcel pc) {
		super.readFromParcel(pc);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
	
	@Override
	public MessageType getType() {
		return MessageType.LocationHistory;
	}		
	
	/**
	 * The accuracy in metres, drawn as the circle around the marker.
	 */
	public int getRadius() {
		// Returns getAccuracy unchanged; there is no unit conversion.
		return getAccuracy();
	}
	
	/**
	 * The marker is not written to the Parcel, so it is null again on any copy rebuilt from one.
	 */
	Marker marker = null;

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	public Marker getMarker() {
		return this.marker;
	}
	
    public static final Parcelable.Creator<LocationHistoryData> CREATOR = new LocationHistoryDataCreator();
}
