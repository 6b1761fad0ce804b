/*
 * Builds a comment (id, owner id and contents) as a DataMap keyed by CommentKey names, for sending
 * as MessageType.Comment. The class has setters only, and parcelling is handed to the DataMap
 * base.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentData extends DataMap implements Parcelable {

	public CommentData() {
	}
	
	/**
	 * Fills the map through the base readFromParcel, which mirrors the base writeToParcel used
	 * below.
	 */
	CommentData(Parcel pc) {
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
	
	public void setId(String commentId) {
		super.setString(CommentKey.id.name(), commentId);
	}
	
	public void setOwnerId(String ownerId) {
		super.setString(CommentKey.ownerId.name(), ownerId);
	}
	
	public void setContents(String contents) {
		super.setString(CommentKey.contents.name(), contents);
	}

	@Override
	public MessageType getType() {
		return MessageType.Comment;
	}

	/**
	 * Exposes the Parcelable factory that Android looks up by the name CREATOR.
	 */
	public static final Parcelable.Creator<CommentData> CREATOR = new CommentDataCreator();
}
