/*
 * Registers a user with id, name and partner id, plus an optional earlier id, and posts them as
 * JSON to a fixed newforce endpoint. The constructor stores all four values, and getOldId decides
 * whether the earlier id is sent.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.util.AppLogger;

public class ReqSignup extends ApiRequestBase implements Parcelable {
	public ReqSignup(String id, String name, String joinerId, String oldId) {
		super.setString(JoinerKey.id.name(), id);
		super.setString(JoinerKey.name.name(), name);
		super.setString(JoinerKey.joinerId.name(), joinerId);
		super.setString(JoinerKey.oldid.name(), oldId);
	}

	ReqSignup(Parcel parcel) {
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

	public String getId() {
		return super.getStringOr(JoinerKey.id.name(), "");
	}

	public String getName() {
		return super.getStringOr(JoinerKey.name.name(), "");
	}
	
	public String getJoinerId() {
		return super.getStringOr(JoinerKey.joinerId.name(), "");
	}
	
	public String getOldId() {
		String id = getId();
		String oldId = super.getStringOr(JoinerKey.oldid.name(), "");
		// Returns null when the old id equals the current id, so toJson leaves "oldid" out. With
		// id "a1" and old id "b2" it returns "b2". A missing old id reads as "" and is returned as
		// "" unless the id is also "".
		return (id.equals(oldId)) ? null : oldId;
	}

	@Override
	public MessageType getType() {
		return MessageType.ReqSignup;
	}

	public static final Creator<ReqSignup> CREATOR = new ReqSignupCreator();

	@Override
	public String getText() {
		return "https://media.app.example/mediaserver/user/newforce/";
	}

	@Override
	public JSONObject toJson() {
		JSONObject root = null;
		try {
			root = new JSONObject();
			root.put("userid", getId());
			root.put("name", getName());
			// The joiner id goes out under the key "coupleid".
			root.put("coupleid", getJoinerId());
			String oldId = getOldId();
			if (oldId != null) {
				root.put("oldid", oldId);	
			}
		} catch (Exception e) {
			AppLogger.error("api", "Exception", e);	
		}
		
		return root;
	}
}
