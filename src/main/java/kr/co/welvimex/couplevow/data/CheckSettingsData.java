/*
 * Holds a plain code and label pair that it writes to a Parcel by hand. writeToParcel writes the
 * int first and then the string, and the Parcel constructor has to read them back in that same
 * order.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckSettingsData implements Parcelable {
	
	private int code = 0;
	private String label;

	public CheckSettingsData() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.code);
		dest.writeString(this.label);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must read in the order writeToParcel writes (code, then label); swapping the order would
	 * misread the Parcel.
	 */
	CheckSettingsData(Parcel pc) {
		code = pc.readInt();
        label = pc.readString();
	}
	
	@Override
	public String toString() {
		return "";
	}
    public static final Parcelable.Creator<CheckSettingsData> CREATOR = new CheckSettingsDataCreator();

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
