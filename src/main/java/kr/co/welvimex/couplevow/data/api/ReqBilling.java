/*
 * Holds a store purchase record as a parcelable API request whose endpoint depends on the purchase
 * state. The constructor stores product, order, time and state in the base-class key store and
 * picks the billing or cancel path. getText prefixes that path with the server root, and toJson
 * sends the order, product and time.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.util.AppLogger;

public class ReqBilling extends ApiRequestBase implements Parcelable {
	public ReqBilling(String productId, String orderId, String puchasedTime, String purchaseState) {
		// Field initializers have already set path to the billing path before this body runs, so
		// this only overrides it. The match ignores case, so "canceled" also counts, and a null
		// state throws here.
		if (purchaseState.equalsIgnoreCase("CANCELED")) {
			path = "mediaserver/billing/cancel/";
			canceled = true;
		}
		
		super.setString(BillingKey.productid.name(), productId);
		super.setString(BillingKey.orderid.name(), orderId);
		super.setString(BillingKey.puchasedtime.name(), puchasedTime);
		super.setString(BillingKey.purchasestate.name(), purchaseState);
	}
	
	/**
	 * Only base-class values are parceled, so a rebuilt request keeps the default path and
	 * canceled false, whatever its stored state.
	 */
	ReqBilling(Parcel parcel) {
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
	
	public String getProductId() {
		return super.getStringOr(BillingKey.productid.name(), "");
	}

	public String getOrderId() {
		return super.getStringOr(BillingKey.orderid.name(), "");
	}
	
	public String getPurchasedTime() {
		return super.getStringOr(BillingKey.puchasedtime.name(), "");
	}
	
	public String getPurchaseState() {
		return super.getStringOr(BillingKey.purchasestate.name(), "");
	}

	@Override
	public MessageType getType() {
		return MessageType.ReqBilling;
	}

	public static final Creator<ReqBilling> CREATOR = new ReqBillingCreator();

	@Override
	public String getText() {
		return "https://media.app.example/" + path;
	}

	@Override
	public JSONObject toJson() {
		JSONObject root = null;
		try {
			root = new JSONObject();
			root.put("orderid", getOrderId());
			root.put("productid", getProductId());
			root.put("puchasedtime", getPurchasedTime());
		} catch (Exception e) {
			AppLogger.error("api", "Exception", e);	
		}
		
		return root;
	}

	public boolean canceled = false;
	public String path = "mediaserver/billing/";
}
