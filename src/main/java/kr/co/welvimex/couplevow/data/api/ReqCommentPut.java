/*
 * Posts a new comment on an album target. The target id and type pick the URL, while the owner id
 * and comment text go in the JSON body as "userid" and "comment". All four values are read from
 * the base-class key store, which is what a parcel carries; no public constructor fills them.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.AlbumType;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.util.AppLogger;

public class ReqCommentPut extends ApiRequestBase implements Parcelable {
	
 	protected ReqCommentPut() {
 	}
 	
	ReqCommentPut(Parcel parcel) {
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
	
	public String getOwnerId() {
		return super.getStringOr(CommentPutKey.ownerId.name(), "");
	}

	public String getTargetId() {
		return super.getStringOr(CommentPutKey.targetId.name(), "");
	}
	
	public AlbumType getTargetType() {
		try {
			// An ErrorException from getString yields Undefined, which leads to an empty URL in
			// getText. A stored name matching no AlbumType constant makes valueOf throw
			// IllegalArgumentException instead.
			return AlbumType.valueOf(super.getString(CommentPutKey.targetType.name()));
		} catch (ErrorException e) {
			return AlbumType.Undefined;
		}
	}
	
	public String getContents() {
		return super.getStringOr(CommentPutKey.contents.name(), "");
	}

	@Override
	public MessageType getType() {
		return MessageType.ReqCommentPut;
	}

	@Override
	public String getText() {
		
		// Only photo comments have an endpoint; other target types yield an empty URL
		String path = "";
		switch (getTargetType()) {
		case Photo:
			// For a Photo target with id "42" this ends in "album/comment/new/42/".
			path = "https://media.app.example/mediaserver/album/comment/new/" + getTargetId() + "/";
			break;
		}
		
		
		return path;
	}

	@Override
	public JSONObject toJson() {
		JSONObject root = null;
		try {
			root = new JSONObject();
			root.put("userid", getOwnerId());
			root.put("comment", getContents());
		} catch (Exception e) {
			AppLogger.error("api", "Exception", e);	
		}
		
		return root;
	}

	public static final Creator<ReqCommentPut> CREATOR = new ReqCommentPutCreator();
}
