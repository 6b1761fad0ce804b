package kr.co.welvimex.couplevow.data.app;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.welvimex.couplevow.data.MessageType;

/**
 * 서버로 메시지를 요청/전송할 때 사용하는 DataObject.<br/>
 */
public class ReqAPNS extends AppRequest implements Parcelable {
            
    public static final Parcelable.Creator<ReqAPNS> CREATOR  = new ReqAPNSCreator();

    /** {@inheritDoc} */
    @Override
    public int describeContents() {
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
    
    /**
     * Parcelable을 위한 생성자.
     * @see android.os.Parcelable.Creator
     * @param in
     */
    ReqAPNS(Parcel in) {
        super.readFromParcel(in);
    }

    /**
     * getType.
     * @return MessageType.ReqAPNS
     */
    @Override
    public MessageType getType() {
        return MessageType.ReqAPNS;
    }
    
    /**
     * getText.
     * @return 요청 URL
     */
    @Override
    public String getText() {
        return "http://service.example/a/apns/apns.php";
    }
}
