/*
 * Posts a user id and goods id as JSON to a fixed script that updates automatic billing. Both
 * values are kept in the base-class key store under the AutoPaymentKey names, which is all the
 * parcel carries.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.util.AppLogger;

public class ReqUpdateAutoPayment extends ApiRequestBase implements Parcelable {
	public ReqUpdateAutoPayment(String userId, String goodsId) {
		super.setString(AutoPaymentKey.userid.name(), userId);
		super.setString(AutoPaymentKey.goodsid.name(), goodsId);
	}
	
	ReqUpdateAutoPayment(Parcel parcel) {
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
		return super.getStringOr(AutoPaymentKey.userid.name(), "");
	}
	
	public String getGoodsId() {
		return super.getStringOr(AutoPaymentKey.goodsid.name(), "");
	}

	@Override
	public MessageType getType() {
		return MessageType.ReqUpdateAutoPayment;
	}

	public static final Creator<ReqUpdateAutoPayment> CREATOR = new ReqUpdateAutoPaymentCreator();

	@Override
	public String getText() {
		// Unlike ReqBuy, the goods id is not part of the URL; it travels only in the body.
		return "https://push.app.example/couplevowpay/updateautobill.php";
	}

	@Override
	public JSONObject toJson() {
		JSONObject root = null;
		try {
			root = new JSONObject();
			root.put("userid", getUserId());
			// Missing values come out as "" from the getters, so both keys are always present.
			root.put("goodsid", getGoodsId());
		} catch (Exception e) {
			AppLogger.error("api", "Exception", e);	
		}
		
		return root;
	}
}
