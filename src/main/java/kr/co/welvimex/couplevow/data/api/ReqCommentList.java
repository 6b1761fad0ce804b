/*
 * Describes a request for the comments on one album target, using the target id and type read from
 * the base-class key store. No public constructor sets those values, so they come from a parcel or
 * from code that can reach the protected constructor. There is no JSON body.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.AlbumType;
import kr.co.welvimex.couplevow.data.MessageType;

public class ReqCommentList extends ApiRequestBase implements Parcelable {
	
	protected ReqCommentList() {
	}
	
	protected ReqCommentList(Parcel parcel) {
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
	
	public String getTargetId() {
		return super.getStringOr(CommentTargetKey.targetId.name(), "");
	}
	
	public AlbumType getTargetType() {
		try {
			// Only an ErrorException from getString maps to Undefined; a stored name that matches
			// no AlbumType constant makes valueOf throw IllegalArgumentException.
			return AlbumType.valueOf(super.getString(CommentTargetKey.targetType.name()));
		} catch (ErrorException e) {
			return AlbumType.Undefined;
		}
	}

	@Override
	public MessageType getType() {
		return MessageType.ReqCommentList;
	}

	@Override
	public String getText() {
		
		// Only photo comments have an endpoint; other target types yield an empty URL
		String path = "";
		switch (getTargetType()) {
		case Photo:
			// For a Photo target with id "42" this ends in "album/comments/42/".
			path = "https://media.app.example/mediaserver/album/comments/" + getTargetId() + "/";
			break;
		}
		
		
		return path;
	}

	@Override
	public JSONObject toJson() {
		return null;
	}

	public static final Creator<ReqCommentList> CREATOR = new ReqCommentListCreator();
}
