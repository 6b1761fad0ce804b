/*
 * Holds the subject, content and selected flag of an invitation, and writes them to a Parcel by
 * hand in a fixed order: subject, then content, then selected as an int. Only subject and content
 * have accessors, so selected can be set only through a Parcel.
 */
package kr.co.welvimex.couplevow.data;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteInfo implements Parcelable {
	
	private String subject;
	private String content;
	private boolean selected;
	
	public InviteInfo() { }
	
	public String getSubject() {return subject;}
	public void setSubject(String subject) {this.subject = subject;}
	public String getContent() {return content;}
	public void setContent(String content) {this.content = content;}

	/**
	 * Reads in exactly the order writeToParcel writes: subject, content, then the flag.
	 */
	InviteInfo(Parcel pc) {
		subject = pc.readString();
		content = pc.readString();
		// The flag is written as 1 or 0, and any value other than 1 reads as false.
		this.selected = (pc.readInt() == 1) ? true : false;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(subject);
		dest.writeString(content);
		dest.writeInt(this.selected ? 1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}
    public static final Parcelable.Creator<InviteInfo> CREATOR = new InviteInfoCreator();

	@Override
	public String toString() {
			
		return "UserProfile [subject=" + subject + ", content=" + content
				+ ", isSelect=" + selected + "]";
	}
}
