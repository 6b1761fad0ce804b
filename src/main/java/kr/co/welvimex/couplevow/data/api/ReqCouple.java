/*
 * Sends a couple id to a fixed couple endpoint as the JSON field "coupleid". The only constructor
 * rebuilds the request from a parcel, so the id comes from base-class data read there.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.util.AppLogger;

public class ReqCouple extends ApiRequestBase implements Parcelable {

	ReqCouple(Parcel parcel) {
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
		return MessageType.ReqCouple;
	}

	public static final Creator<ReqCouple> CREATOR = new ReqCoupleCreator();

	public String getCoupleId() {
		// Falls back to "" when no couple id was stored, so the body always has the key.
		return super.getStringOr(CoupleKey.coupleid.name(), "");
	}
	
	@Override
	public String getText() {
		return "https://media.app.example/mediaserver/user/couple/";
	}

	@Override
	public JSONObject toJson() {
		JSONObject root = null;
		try {
			root = new JSONObject();
			root.put("coupleid", getCoupleId());
		} catch (Exception e) {
			AppLogger.error("api", "Exception", e);	
		}
		
		return root;
	}
}
