/*
 * Asks a fixed payment script to close automatic billing for one user, sending the user id as the
 * only JSON field. The id is kept in the base-class key store, which is all the parcel carries.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.util.AppLogger;

public class ReqStopAutoPayment extends ApiRequestBase implements Parcelable {
	public ReqStopAutoPayment(String userId) {
		super.setString(UserKey.userid.name(), userId);
	}

	ReqStopAutoPayment(Parcel parcel) {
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
		// Falls back to "" when no id was stored, so the body still has the "userid" key.
		return super.getStringOr(UserKey.userid.name(), "");
	}

	@Override
	public MessageType getType() {
		return MessageType.ReqStopAutoPayment;
	}

	public static final Creator<ReqStopAutoPayment> CREATOR = new StopAutoPaymentCreator();

	@Override
	public String getText() {
		return "https://push.app.example/couplevowpay/closeautobill.php";
	}

	@Override
	public JSONObject toJson() {
		JSONObject root = null;
		try {
			root = new JSONObject();
			root.put("userid", getUserId());
		} catch (Exception e) {
			AppLogger.error("api", "Exception", e);	
		}
		
		return root;
	}
}
