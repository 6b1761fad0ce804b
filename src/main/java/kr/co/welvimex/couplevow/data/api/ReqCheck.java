/*
 * Sends one option string to a fixed check endpoint, keeping it in the base-class key store so it
 * survives parceling.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.util.AppLogger;

public class ReqCheck extends ApiRequestBase implements Parcelable {
	public ReqCheck(String option) {
		super.setString(OptionKey.option.name(), option);
	}
	
	ReqCheck(Parcel parcel) {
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
	
	public String getOption() {
		return super.getStringOr(OptionKey.option.name(), "");
	}

	@Override
	public MessageType getType() {
		return MessageType.ReqCheck;
	}

	public static final Creator<ReqCheck> CREATOR = new CheckCreator();

	@Override
	public String getText() {
		// The URL carries no parameters; the option reaches the server only as the "option" field
		// built in toJson.
		return "https://media.app.example/mediaserver/check/";
	}

	@Override
	public JSONObject toJson() {
		JSONObject root = null;
		try {
			root = new JSONObject();
			// getOption falls back to "", so the field is present even when no option was stored.
			root.put("option", getOption());
		} catch (Exception e) {
			AppLogger.error("api", "Exception", e);	
		}
		
		return root;
	}
}
