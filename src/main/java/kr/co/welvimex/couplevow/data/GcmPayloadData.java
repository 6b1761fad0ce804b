/*
 * Read-only view of a payload kept in a DataMap: an int type and two strings. The getters fall
 * back to 0 and "" respectively. Writing to a Parcel is handed to the DataMap base, and getType
 * tags the map as MessageType.GcmPayload.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GcmPayloadData extends DataMap implements Parcelable {

	public int getPayloadType() {
		return super.getIntOr(GcmMessageKey.type.name(), 0);
	}
	
	public String getGcmId() {
		return super.getStringOr(GcmMessageKey.gcmId.name(), "");
	}
	
	public String getPayload() {
		// The key constant is spelled playload, and it has to stay that way to match the stored
		// key.
		return super.getStringOr(GcmMessageKey.playload.name(), "");
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
	
	@Override
	public String toString() {
		// Appends ", " after every field, so the result ends with ", ]". With all fallbacks in
		// play the output is "GcmPayload [type: 0, playload: , to gcm id: , ]".
		StringBuffer buf = new StringBuffer();
		buf.append("GcmPayload [");
		buf.append("type: ").append(this.getPayloadType()).append(", ");
		buf.append("playload: ").append(this.getPayload()).append(", ");
		buf.append("to gcm id: ").append(this.getGcmId()).append(", ");		
		buf.append("]");
    	return buf.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public MessageType getType() {
		return MessageType.GcmPayload;
	}
}
