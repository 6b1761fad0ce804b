package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.welvimex.couplevow.common.AppUtils;

/**
 * One bought item in use, from the usingitems (own) or partneritems (partner's) list of the
 * ReqUsingItems reply. Start and expiry arrive as ISO text and are kept as epoch ms (-1 unset).
 */
public class UsingItemsData extends DataMap implements Parcelable {

	public UsingItemsData() {
	}

	UsingItemsData(Parcel in) {
		super.readFromParcel(in);
	}

	public void setIspartners(boolean partners) {
		super.setBoolean("ispartners", partners);
	}

	public boolean isPartners() {
		return super.getBooleanOr("ispartners", false);
	}

	/** Stores the goods id. */
	public void setGoodsId(String goodsId) {
		super.setString("goodsid", goodsId);
	}

	public String getGoodsId() {
		return super.getStringOr("goodsid", "");
	}

	public void setTransaction(String transaction) {
		super.setString("transaction", transaction);
	}

	public String getTransaction() {
		return super.getStringOr("transaction", "");
	}

	/** Text that does not parse leaves the value unchanged. */
	public void setStarted(String text) {
		long t = AppUtils.parseIsoTime(text);
		if (t > -1)
			super.setLong("started", t);
	}

	public long getStarted() {
		return super.getLongOr("started", -1L);
	}

	public void setExpireon(String text) {
		long t = AppUtils.parseIsoTime(text);
		if (t > -1)
			super.setLong("expireon", t);
	}

	public long getExpireon() {
		return super.getLongOr("expireon", -1L);
	}

	public void setPeriod(String period) {
		super.setString("period", period);
	}

	public String getPeriod() {
		return super.getStringOr("period", "");
	}

	public void setOption(String option) {
		super.setString("option", option);
	}

	public String getOption() {
		return super.getStringOr("option", "");
	}

	@Override
	public MessageType getType() {
		return MessageType.UsingItems;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	public static final Parcelable.Creator<UsingItemsData> CREATOR = new Parcelable.Creator<UsingItemsData>() {
		@Override
		public UsingItemsData createFromParcel(Parcel in) {
			return new UsingItemsData(in);
		}

		@Override
		public UsingItemsData[] newArray(int size) {
			return new UsingItemsData[size];
		}
	};
}
