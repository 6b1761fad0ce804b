/*
 * Read-only view of cell identifiers kept in a DataMap and passed between components as a
 * Parcelable. Each getter reads one CellInfoKey entry through getIntOr with -1 as the fallback.
 * Parcel reading and writing are both handed to the DataMap base, so the two stay symmetric. No
 * constructor is public, so instances come only from a Parcel or from code in this package.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CellInfoData extends DataMap implements Parcelable {

	CellInfoData(Parcel pc) {
		super.readFromParcel(pc);
	}
	
	public int getMnc() {
		// Every getter in this class passes -1 as the fallback, so a stored value of -1 can't be
		// told apart from an unset one.
		return super.getIntOr(CellInfoKey.mnc.name(), -1);
	}
	
	public int getMcc() {
		return super.getIntOr(CellInfoKey.mcc.name(), -1);
	}
	
	public int getCid() {
		return super.getIntOr(CellInfoKey.cid.name(), -1);
	}
	
	public int getLac() {
		return super.getIntOr(CellInfoKey.lac.name(), -1);
	}
	
	public int getBid() {
		return super.getIntOr(CellInfoKey.bid.name(), -1);
	}
	
	public int getSid() {
		return super.getIntOr(CellInfoKey.sid.name(), -1);
	}
	
	public int getNid() {
		return super.getIntOr(CellInfoKey.nid.name(), -1);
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
		return MessageType.CellInfo;
	}	
	
	@Override
	public String toString() {
		// Prints nid before sid, the reverse of the getter order, and shows each unset value as
		// -1.
		return "CellInfoData [mnc: " + this.getMnc() + ", mcc: " + this.getMcc() + ", cid: " + this.getCid() + ", lac: " + this.getLac()
				+ ", bid: " + this.getBid() + ", nid: " + this.getNid() + ",  sid: " + this.getSid() + "]";
	}
	
    public static final Parcelable.Creator<CellInfoData> CREATOR = new CellInfoDataCreator();
}
