/*
 * Reports 24 counters to a plain-HTTP counting endpoint by appending them as query parameters
 * after a constant "a=1". The built query string is its only own state and is parceled after the
 * base-class data.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.data.MessageType;

public class ReqMenuCount extends ApiRequestBase implements Parcelable {
	public ReqMenuCount(int[] m) {
		// Builds "&a1=..&a2=.." query parameters, only for exactly 24 counters
		if (m.length == 24) {
			query = "";
			for (int i = 0; i < m.length; ++i) {
				// For m = {5, 0, ..., 3} this gives "&a1=5&a2=0...&a24=3", with one-based indexes.
				query += "&a" + (i + 1) + "=" + m[i];
			}
		}
	}
	ReqMenuCount(Parcel parcel) {
		super.readFromParcel(parcel);
		// Read here in the same order writeToParcel writes it, after the base-class data.
		query = parcel.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(query);
	}
	@Override
	public MessageType getType() {
		return MessageType.ReqMenuCount;
	}
	@Override
	public String getText() {
		return "http://count.app.example:7778/count?a=1" + query;
	}
	public static final Creator<ReqMenuCount> CREATOR = new MenuCountCreator();
	@Override
	public JSONObject toJson() {
		return null;
	}
	
	private String query;
}
