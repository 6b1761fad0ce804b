/*
 * Collects user id, version, device, mode and join id, and stores them under the SignupKey names
 * in the base-class key store. All five are sent as JSON fields to a fixed plain-HTTP script. The
 * URL has no parameters, so the body carries all the request data.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.util.AppLogger;

public class ReqRefund extends ApiRequestBase implements Parcelable {
	/**
	 * Stores under the SignupKey names, so the getters below must read the same keys to get these
	 * values back.
	 */
	public ReqRefund(String userId, String ver, String device, String mode, String joinId) {
		super.setString(SignupKey.userid.name(), userId);
		super.setString(SignupKey.ver.name(), ver);
		super.setString(SignupKey.device.name(), device);
		super.setString(SignupKey.mode.name(), mode);
		super.setString(SignupKey.join_id.name(), joinId);
	}

	ReqRefund(Parcel parcel) {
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

	public String getUserId() {
		return super.getStringOr(SignupKey.userid.name(), "");
	}

	public String getVer() {
		return super.getStringOr(SignupKey.ver.name(), "");
	}
	
	public String getDevice() {
		return super.getStringOr(SignupKey.device.name(), "");
	}
	
	public String getMode() {
		return super.getStringOr(SignupKey.mode.name(), "");
	}
	
	public String getJoinId() {
		return super.getStringOr(SignupKey.join_id.name(), "");
	}

	@Override
	public MessageType getType() {
		return MessageType.ReqRefund;
	}

	public static final Creator<ReqRefund> CREATOR = new ReqRefundCreator();

	@Override
	public String getText() {
		return "http://push.app.example/couplevowpay/getgoodsid.php";
	}

	@Override
	public JSONObject toJson() {
		JSONObject root = null;
		try {
			root = new JSONObject();
			// The JSON keys follow the stored names, with join id sent as "join_id". Each field is
			// present even when empty, because every getter defaults to "".
			root.put("userid", getUserId());
			root.put("ver", getVer());
			root.put("device", getDevice());
			root.put("mode", getMode());
			root.put("join_id", getJoinId());
		} catch (Exception e) {
			AppLogger.error("api", "Exception", e);	
		}
		
		return root;
	}
}
