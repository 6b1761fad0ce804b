/*
 * Requests the purchase of one goods item: the goods id becomes part of the URL path, and the
 * option string is the only JSON body field. Both values live in the base-class key store, so they
 * travel through a parcel with it.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.util.AppLogger;

public class ReqBuy extends ApiRequestBase implements Parcelable {
	public ReqBuy(String goodsId, String option) {
		super.setString(BuyKey.goodsid.name(), goodsId);
		super.setString(BuyKey.option.name(), option);
	}

	ReqBuy(Parcel parcel) {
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

	public String getGoodsId() {
		return super.getStringOr(BuyKey.goodsid.name(), "");
	}

	public String getOption() {
		return super.getStringOr(BuyKey.option.name(), "");
	}

	@Override
	public MessageType getType() {
		return MessageType.ReqBuy;
	}

	public static final Creator<ReqBuy> CREATOR = new ReqBuyCreator();

	@Override
	public String getText() {
		// For goods id "g7" this ends in "shop/buy/g7/"; a missing id reads as "" and gives
		// "shop/buy//".
		return "https://media.app.example/mediaserver/shop/buy/" + getGoodsId() + "/";
	}

	@Override
	public JSONObject toJson() {
		JSONObject root = null;
		try {
			root = new JSONObject();
			root.put("option", getOption());
		} catch (Exception e) {
			AppLogger.error("api", "Exception", e);	
		}
		
		return root;
	}
}
