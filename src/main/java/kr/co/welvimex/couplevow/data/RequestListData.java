/*
 * Holds one id and mode pair as DataMap entries and parcels them through DataMap alone. The
 * CREATOR rebuilds an entry through the Parcel constructor, which lets it travel inside DataMap
 * lists.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the app server's requestlist reply: an id that asked to join, and its mode.
 */
public class RequestListData extends DataMap implements Parcelable {

	public RequestListData() {
	}

	RequestListData(Parcel in) {
		// Replaces any entries with exactly what DataMap.writeToParcel wrote.
		super.readFromParcel(in);
	}

	/** Stores the id. */
	public void setId(String id) {
		super.setString("id", id);
	}

	public String getId() {
		// A missing id reads as ""; getMode does the same.
		return super.getStringOr("id", "");
	}

	public void setMode(String mode) {
		super.setString("mode", mode);
	}

	public String getMode() {
		return super.getStringOr("mode", "");
	}

	@Override
	public MessageType getType() {
		return MessageType.RequestList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	/**
	 * Required so that Parcel.readValue can rebuild entries stored in a DataMap list.
	 */
	public static final Parcelable.Creator<RequestListData> CREATOR = new Parcelable.Creator<RequestListData>() {
		@Override
		public RequestListData createFromParcel(Parcel in) {
			return new RequestListData(in);
		}

		@Override
		public RequestListData[] newArray(int size) {
			return new RequestListData[size];
		}
	};
}
