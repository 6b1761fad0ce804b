/*
 * Fetches a fixed plain-HTTP address on port 7778 with a constant query. It holds no values and
 * sends no JSON body, since toJson returns null.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.data.MessageType;

public class ReqGetVersion extends ApiRequestBase implements Parcelable {
	public ReqGetVersion() {
	}
	ReqGetVersion(Parcel parcel) {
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
	@Override
	public MessageType getType() {
		return MessageType.ReqGetVersion;
	}
	@Override
	public String getText() {
		return "http://count.app.example:7778/appversion?a=1";
	}
	public static final Creator<ReqGetVersion> CREATOR = new ReqGetVersionCreator();
	@Override
	public JSONObject toJson() {
		return null;
	}
}
