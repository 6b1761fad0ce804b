/*
 * Queries a fixed getpoint endpoint with no parameters; it stores no values of its own, so
 * parceling carries only base-class data.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.util.AppLogger;

public class ReqGetPoint extends ApiRequestBase implements Parcelable {
	public ReqGetPoint() {
	}
	
	ReqGetPoint(Parcel parcel) {
		super.readFromParcel(parcel);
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
		return MessageType.ReqGetPoint;
	}

	@Override
	public String getText() {
		return "https://media.app.example/mediaserver/user/getpoint/";
	}

	@Override
	public JSONObject toJson() {
		// Returns an empty JSON object rather than null, unlike requests such as ReqCredentialKey,
		// whose toJson returns null.
		JSONObject root = null;
		try {
			root = new JSONObject();
		} catch (Exception e) {
			AppLogger.error("api", "Exception", e);	
		}
		
		return root;
	}

	public static final Creator<ReqGetPoint> CREATOR = new ReqGetPointCreator();
}
