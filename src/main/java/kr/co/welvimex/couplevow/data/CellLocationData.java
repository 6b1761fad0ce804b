/*
 * Location fix for a cell, kept in a DataMap under CellLocationKey names: a nested CellInfoData
 * plus latitude, longitude and range. The getters fall back to null or 0. Parcelling is handed to
 * the DataMap base in both directions, and getType tags the map as MessageType.CellLocation.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CellLocationData extends DataMap implements Parcelable {

	public CellLocationData() {		
	}
	
	CellLocationData(Parcel pc) {		
		super.readFromParcel(pc);
	}
	
	/**
	 * Returns null in three cases: no cellInfo entry, an entry of some other type, or an exception
	 * thrown by the lookup (it is caught and dropped).
	 */
	public CellInfoData getCellInfo() {
		try {
			Object cellInfo = super.getObjectOr(CellLocationKey.cellInfo.name(), null);
			if (cellInfo != null) {
				return cellInfo instanceof CellInfoData ? (CellInfoData)cellInfo : null;
			}
		} catch(Exception e) {
			
		}
		return null;
	}
	
	public double getLatitude() {
		// Latitude and longitude fall back to 0, so an unset position reads as 0.0, 0.0, which is
		// also a real coordinate.
		return super.getDoubleOr(CellLocationKey.latitude.name(), 0);
	}
	
	public double getLongitude() {
		return super.getDoubleOr(CellLocationKey.longitude.name(), 0);
	}
	
	public int getRange() {
		return super.getIntOr(CellLocationKey.range.name(), 0);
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
		return MessageType.CellLocation;
	}	
	
	@Override
	public String toString() {
		// The cell info is embedded through its own toString, so when getCellInfo returns null the
		// text shows "null".
		return "CellLocationData [" + this.getCellInfo() + ", latitude: " + this.getLatitude() + ", longitude: " + this.getLongitude()
				+ ", range: " + this.getRange() + "]";
	}		
	
    public static final Parcelable.Creator<CellLocationData> CREATOR = new CellLocationDataCreator();
}
