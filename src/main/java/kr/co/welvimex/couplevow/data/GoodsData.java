/*
 * Describes one purchasable item, kept in a DataMap under GoodsKey names: id, name, price, refund
 * and an autopay flag. The string getters fall back to "" and the flag falls back to false.
 * Parcelling is handed to the DataMap base, and getType tags the map as MessageType.Refund.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsData extends DataMap implements Parcelable {

	public GoodsData() {		
	}
	
	GoodsData(Parcel pc) {
		super.readFromParcel(pc);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);		
	}
	
	public void setGoodsId(String goodsId) {
		super.setString(GoodsKey.goodsid.name(), goodsId);
	}
	
	public String getGoodsId() {
		return super.getStringOr(GoodsKey.goodsid.name(), "");
	}
	
	public void setName(String itemName) {
		super.setString(GoodsKey.name.name(), itemName);
	}
	
	/**
	 * Reads the same GoodsKey.name entry that setName writes; the getter and setter names don't
	 * match.
	 */
	public String getGoodsName() {
		return super.getStringOr(GoodsKey.name.name(), "");
	}
	
	/**
	 * Price has a setter only, so it can be sent but not read back through this class.
	 */
	public void setPrice(String price) {
		super.setString(GoodsKey.price.name(), price);
	}
	
	public void setRefund(String refund) {
		super.setString(GoodsKey.refund.name(), refund);
	}
	
	public String getRefund() {
		return super.getStringOr(GoodsKey.refund.name(), "");
	}
	
	public void setAutopay(boolean autopay) {
		super.setBoolean(GoodsKey.autopay.name(), autopay);
	}
	
	public boolean isAutopay() {
		// Falls back to false, so an item with no autopay entry counts as not autopay.
		return super.getBooleanOr(GoodsKey.autopay.name(), false);
	}

	/**
	 * The screens' name for not isAutopay().
	 */
	public boolean isExpired() {
		// With no autopay entry, isAutopay gives false and so this gives true; after
		// setAutopay(true) it gives false.
		return !isAutopay();
	}
	
	@Override
	public MessageType getType() {
		return MessageType.Refund;
	}
	
	public static final Parcelable.Creator<GoodsData> CREATOR = new GoodsDataCreator();
}
