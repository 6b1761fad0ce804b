/*
 * Requests a credential key for one owner, whose id is placed in the URL path; there is no JSON
 * body.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.data.MessageType;

public class ReqCredentialKey extends ApiRequestBase implements Parcelable {
	public ReqCredentialKey(String ownerId) {
		setOwnerId(ownerId);
	}

	ReqCredentialKey(Parcel parcel) {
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

	/**
	 * Can be called after construction; getText reads the id on each call, so the URL follows the
	 * latest value.
	 */
	public void setOwnerId(String ownerId) {
		super.setString(OwnerKey.ownerId.name(), ownerId);
	}

	public String getOwnerId() {
		return super.getStringOr(OwnerKey.ownerId.name(), "");
	}

	@Override
	public MessageType getType() {
		return MessageType.ReqCredentialKey;
	}

	public static final Creator<ReqCredentialKey> CREATOR = new CredentialKeyCreator();

	@Override
	public String getText() {
		// For owner "u1" this ends in "user/credkey/u1/".
		return "https://media.app.example/mediaserver/user/credkey/" + getOwnerId() + "/";
	}

	@Override
	public JSONObject toJson() {
		return null;
	}
}
