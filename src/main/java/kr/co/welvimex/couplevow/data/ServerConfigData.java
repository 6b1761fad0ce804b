/*
 * Stores five server switches as DataMap entries under the server's own key names. The getters
 * read through the Or getters, so values stored as text convert on reading, and missing keys give
 * false or 0. The CREATOR and the Parcel constructor carry the entries across parcels through
 * DataMap alone.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Server switches from the ReqGetVersion reply (useLocServer, useGoogleLocServer, useAdMob,
 * useCustomAd, loc_sel_mode). Unset flags read false, unset numbers 0.
 */
public class ServerConfigData extends DataMap implements Parcelable {

	public ServerConfigData() {
	}

	ServerConfigData(Parcel in) {
		// Replaces the entries with what writeToParcel wrote, type tags included.
		super.readFromParcel(in);
	}

	public void setUseLocationServer(boolean use) {
		super.setBoolean("useLocServer", use);
	}

	public boolean isUseLocationServer() {
		// A stored Boolean is returned as is. Text reads true only for "true" (in any case) or
		// "1", so "yes" reads false.
		return super.getBooleanOr("useLocServer", false);
	}

	public void setUseGoogleLocationServer(boolean use) {
		super.setBoolean("useGoogleLocServer", use);
	}

	public boolean isUseGoogleLocationServer() {
		return super.getBooleanOr("useGoogleLocServer", false);
	}

	public void setUseAdMob(boolean use) {
		super.setBoolean("useAdMob", use);
	}

	public boolean isUseAdMob() {
		return super.getBooleanOr("useAdMob", false);
	}

	public void setUseCustomAd(int value) {
		// This is an int, not a flag: setUseCustomAd(2) reads back as 2.
		super.setInt("useCustomAd", value);
	}

	public int getUseCustomAd() {
		// Text is trimmed and parsed, so " 2 " gives 2; "x" or a missing key gives 0.
		return super.getIntOr("useCustomAd", 0);
	}

	public void setLocSelMode(int mode) {
		super.setInt("loc_sel_mode", mode);
	}

	public int getLocSelMode() {
		// Parsed the same way as useCustomAd, with 0 when the key is missing or the text is not an
		// integer.
		return super.getIntOr("loc_sel_mode", 0);
	}

	@Override
	public MessageType getType() {
		return MessageType.ServerConfig;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	public static final Parcelable.Creator<ServerConfigData> CREATOR = new Parcelable.Creator<ServerConfigData>() {
		@Override
		public ServerConfigData createFromParcel(Parcel in) {
			return new ServerConfigData(in);
		}

		@Override
		public ServerConfigData[] newArray(int size) {
			return new ServerConfigData[size];
		}
	};
}
