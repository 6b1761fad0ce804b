/*
 * Holds a parsed app-server reply as a key-value map read through ResponseKey names. Typed setters
 * and getters fill and read single fields, and each getter has a fixed fallback when its key is
 * absent: "" for text, -1 for the port and false for flags. Result rows gather in a list under
 * resultData through addResultData and come back through getItems, and the error name stored under
 * error is mapped to an ErrorCode. Objects travel as Parcelables through CREATOR and the
 * package-private Parcel constructor.
 */
package kr.co.welvimex.couplevow.data.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.DataMap;
import kr.co.welvimex.couplevow.data.MessageType;

/**
 * 서버에서 받은 메시지를 담는 DataObject.<br/>
 */
public class ResApp extends AppResponse 
    implements Parcelable
{

    /**
     * Required public static CREATOR field that Android uses to rebuild ResApp objects; it
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ResApp> CREATOR  = new ResAppCreator();
    
    /**
     * 'resultData' 목록에 결과 항목을 추가함.<br/>
     * 목록이 없으면 새로 만듦.
     * @param result
     */
    public void addResultData(DataMap result) {
        List<DataMap> list = null;
        try {
            // An ErrorException from the lookup is swallowed and, like a null result, leads to a
            // new list being created.
            list = super.getList(ResponseKey.resultData.name());
        } catch (ErrorException e){}
        if (list == null) {
            // On the first call a new LinkedList is stored under resultData before the row is
            // appended, and rows keep their insertion order.
            list = new LinkedList<DataMap> ();
            super.setList(ResponseKey.resultData.name(), list);
        }
        list.add(result);
    }
    
    /**
     * 기본생성자.
     */
    public ResApp() {}
    
    /**
     * Parcelable을 위한 생성자.
     * @see android.os.Parcelable.Creator
     * @param in
     */
    ResApp(Parcel in) {
        super.readFromParcel(in);
    }
    
    /**
     * 'resultData' 키에 해당하는 목록을 반환함.<br/>
     * @return 'resultData' 키의 값, 없으면 빈 목록
     */
    @Override
    public List<DataMap> getItems() {
        List<DataMap> ret;
        try {
            ret = super.getList(ResponseKey.resultData.name());
        } catch (ErrorException e) {
            // When the lookup throws, a fresh empty list is returned but not stored, so adding to
            // it leaves this response unchanged.
            ret = new LinkedList<DataMap> ();
        }   
        return ret;
    }
    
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
     * setIp.
     * @param ip
     */
    public void setIp(String ip) {
        super.setString(ResponseKey.ip.name(), ip);
    }
    
    /**
     * getIp.
     * @return IP
     */
    public String getIp() {
        return super.getStringOr(ResponseKey.ip.name(), "");
    }
    
    /**
     * setPort.
     * @param port
     */
    public void setPort(int port) {
        super.setInt(ResponseKey.port.name(), port);
    }
    
    /**
     * getPort.
     * @return port
     */
    public int getPort() {
        // -1 marks a missing port, since a real port number is zero or above.
        return super.getIntOr(ResponseKey.port.name(), -1);
    }
    
    /**
     * setEmail.
     * @param email
     */
    public void setEmail(String email) {
        super.setString(ResponseKey.email.name(), email);
    }
    
    /**
     * getEmail.
     * @return email
     */
    public String getEmail() {
        return super.getStringOr(ResponseKey.email.name(), "");
    }
    
    /**
     * setResult.
     * @param result
     */
    public void setResult(boolean result) {
        super.setBoolean(ResponseKey.result.name(), result);
    }
    
    /**
     * isCouple.
     * @return couple
     */
    public boolean isCouple() {
        return super.getBooleanOr(ResponseKey.couple.name(), false);
    }
    
    /**
     * setCouple.
     * @param couple
     */
    public void setCouple(boolean couple) {
        super.setBoolean(ResponseKey.couple.name(), couple);
    }
    
    /**
     * getDomain.
     * @return domain
     */
    public String getDomain() {
        return super.getStringOr(ResponseKey.domain.name(), "");
    }
    
    /**
     * setDomain.
     * @param domain
     */
    public void setDomain(String domain) {
        super.setString(ResponseKey.domain.name(), domain);
    }
    
    /**
     * getJoinDomain.
     * @return join domain
     */
    public String getJoinDomain() {
        return super.getStringOr(ResponseKey.join_domain.name(), "");
    }
    
    /**
     * setJoinDomain.
     * @param domain
     */
    public void setJoinDomain(String domain) {
        super.setString(ResponseKey.join_domain.name(), domain);
    }
    
    
    
    public String getCallNumber() {
        return super.getStringOr(ResponseKey.callnumber.name(), "");
    }
    
    public void setCallNumber(String callNumber) {
        super.setString(ResponseKey.callnumber.name(), callNumber);
    }
    
    /**
     * setJson.
     * @param json
     */
    public void setJson(Object json) {
        super.setObject(ResponseKey.json.name(), json);
    }
    
    /**
     * getStatus.
     * @return status
     */
    public String getStatus() {
        return super.getStringOr(ResponseKey.status.name(), "");
    }  
    
    /**
     * getError.
     * @return Error
     */
    public ErrorCode getError() {
        ErrorCode code;
        try {
            // Maps the stored name back to ErrorCode. setError stores name(), so values
            // round-trip, while a missing key or unknown text yields UndefinedError: "AlreadyID"
            // gives AlreadyID, but "alreadyid" gives UndefinedError.
            code = ErrorCode.valueOf(super.getString(ResponseKey.error.name()));
        } catch (Exception e) {
            code = ErrorCode.UndefinedError;
        }
        return code;
    }
    
    /**
     * getErrorCode.
     * @return getError()
     */
    @Override
    public ErrorCode getErrorCode() {
        return getError();
    }
    
    /**
     * getappversion stores the version under email.
     * @return version
     */
    @Override
    public String getVersion() {
        return getEmail();
    }
    
    /**
     * getResultList.
     * @return getItems()
     */
    public List<DataMap> getResultList() {
        return getItems();
    }
    
    /**
     * setError.
     * @param errorCode
     */
    public void setError(ErrorCode errorCode) {
        super.setString(ResponseKey.error.name(), errorCode.name());
    }
   
    /** {@inheritDoc} */
    @Override
    public MessageType getType() {
        return MessageType.ResApp;
    }
    
    /** {@inheritDoc} */
    @Override
    public boolean isReady() {
        // Readiness is the result flag written by setResult; an absent flag counts as not ready.
        return super.getBooleanOr(ResponseKey.result.name(), false);
    }

    /** {@inheritDoc} */
    @Override
    public String getId() {
        // These descriptive fields have no source in an app reply, so they return null, and the
        // two time getters return -1.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public String getTitle() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public String getSummary() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public long getStartTime() {
        return -1;
    }

    /** {@inheritDoc} */
    @Override
    public long getEndTime() {
        return -1;
    }
    
    /** {@inheritDoc} */
    @Override
    public String getParam(String key) {
        // Reads any key as text with "" as the fallback, so callers can fetch fields that have no
        // typed getter.
        return super.getStringOr(key, "");
    }

    public JSONObject getJsonObject(String key) {
        // A new empty JSONObject is the fallback when the key is absent; a value of another type
        // under the key makes the cast throw ClassCastException.
        return (JSONObject)super.getObjectOr(key, new JSONObject());
    }
    
    /** {@inheritDoc} */
    @Override
    public JSONObject toJsonObject() {
        // Returns what setJson stored under the json key, so for this cast to succeed setJson must
        // receive a JSONObject.
        return getJsonObject(ResponseKey.json.name());
    }
}
