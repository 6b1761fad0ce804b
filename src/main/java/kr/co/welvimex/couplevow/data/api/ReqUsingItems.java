/*
 * Queries a fixed usingitems endpoint with no parameters; it keeps no values of its own, so
 * parceling carries only base-class data.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.util.AppLogger;

public class ReqUsingItems extends ApiRequestBase implements Parcelable {
	public ReqUsingItems() {
	}
	ReqUsingItems(Parcel parcel) {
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
		return MessageType.ReqUsingItems;
	}

	public static final Creator<ReqUsingItems> CREATOR = new ReqUsingItemsCreator();
	
	@Override
	public String getText() {
		return "https://media.app.example/mediaserver/user/usingitems/";
	}
	@Override
	public JSONObject toJson() {
		JSONObject root = null;
		try {
			// Sends an empty JSON object rather than null, since no fields are added after
			// creation.
			root = new JSONObject();
		} catch (Exception e) {
			AppLogger.error("api", "Exception", e);	
		}
		
		return root;
	}

}
