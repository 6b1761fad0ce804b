package kr.co.welvimex.couplevow.data.app;

import android.os.Parcel;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.data.DataMap;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageSource;

/**
 * 서버로 메시지를 요청/전송할 때 사용하는 Message2.<br/>
 */
public abstract class AppRequest extends DataMap implements Message2 {
    private String payload = "";
    
    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(payload);
    }
    
    /**
     * Parcel로 받은 객체를 기본 데이터로 복원함.<br/>
     * @see DataMap#readFromParcel(Parcel)
     * @param in
     */
    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        payload = in.readString();
    }
    
    /** {@inheritDoc} */
    @Override
    public MessageSource getCategory() {
        return MessageSource.App;
    }
   
    /**
     * JSON 변환은 지원하지 않으므로 null을 반환함.
     */
    @Override
    public JSONObject toJson() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return new StringBuilder().append(getText())
                .append(" ").append(super.toString()).toString();
    }
    
}
