/*
 * Request that reports type ReqUsingItems2 and a fixed media-server URL as its text, parcels its
 * fields through DataMap's own write and read methods, and sends an empty JSON body.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.util.AppLogger;

public class ReqUsingItems2 extends ApiRequestBase implements Parcelable {

	public ReqUsingItems2() {
		super();
	}

	ReqUsingItems2(Parcel in) {
		super.readFromParcel(in);
	}

	public static final Parcelable.Creator<ReqUsingItems2> CREATOR = new ReqUsingItems2Creator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	@Override
	public JSONObject toJson() {
		// Null is returned only if creating the object throws; otherwise the body is always empty,
		// even when fields were set on the map.
		JSONObject json = null;
		
		try {
			json = new JSONObject();
		} catch (Exception e) {
			AppLogger.error("api", "Exception", e);
		}

		return json;
	}

	@Override
	public MessageType getType() {
		return MessageType.ReqUsingItems2;
	}

	@Override
	public String getText() {
		return "https://media.example/mediaserver/user/usingitems/";
	}
}
