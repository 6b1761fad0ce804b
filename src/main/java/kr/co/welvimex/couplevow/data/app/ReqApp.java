/*
 * Builds requests to the app server as string maps. Each static factory creates an empty ReqApp,
 * stores the server method name under the method key and its arguments under RequestKey names, and
 * returns it for the caller to send. The create* methods are alternate names that delegate to
 * those factories. The getters read the same keys back and fall back to an empty string when a key
 * is absent, while getMethod turns the stored name back into a RequestMethod. Instances travel as
 * Parcelables through CREATOR, which rebuilds them with the package-private Parcel constructor.
 */
package kr.co.welvimex.couplevow.data.app;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.MessageType;

/**
 * 서버로 메시지를 요청/전송할 때 사용하는 DataObject.<br/>
 */
public class ReqApp extends AppRequest implements Parcelable {
    /**
     * join.
     * @param joinId
     * @return ReqApp
     */
    public static ReqApp joinWithTelData(String myId,String joinId,
            String isoCode,String joinIsoCode,String telData) {
        // Selects the join3 server method; unlike joinVersioned it sends country codes for both
        // sides and tel_data, with no password, mode or version.
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.join3.name());
        req.setString(RequestKey.my_id.name(), myId);
        req.setString(RequestKey.join_id.name(), joinId);
        req.setString(RequestKey.iso_code.name(), isoCode);
        req.setString(RequestKey.join_iso_code.name(), joinIsoCode);
        req.setString(RequestKey.tel_data.name(), telData);
        return req;
    }
    
    /**
     * join.
     * @param joinId
     * @return ReqApp
     */
    public static ReqApp joinVersioned(String myId,String joinId,
            String pass,String mode,int ver) {
        // Selects join4 and, unlike the other factories, also records the client platform and an
        // integer version converted to text.
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.join4.name());
        req.setString(RequestKey.my_id.name(), myId);
        req.setString(RequestKey.join_id.name(), joinId);
        req.setString(RequestKey.pass.name(), pass);
        req.setString(RequestKey.mode.name(), mode);
        // String.valueOf turns the int into its decimal text, so a ver of 12 is stored as "12" and
        // getVer returns "12".
        req.setString(RequestKey.ver.name(), String.valueOf(ver));
        // For this factory the device key holds the fixed value "android", and getDevice reads it
        // back.
        req.setString(RequestKey.device.name(), "android");
        return req;
    }
    
    /**
     * unjoin.
     * @return ReqApp
     */
    public static ReqApp unjoin(String myId) {
        // Uses unjoin2 with only the user id; unjoinAndLeave sends the same method plus a leave
        // flag.
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.unjoin2.name());
        req.setString(RequestKey.my_id.name(), myId);
        return req;
    }
    
    public static ReqApp unjoinAndLeave(String myId) {
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.unjoin2.name());
        req.setString(RequestKey.my_id.name(), myId);
        // The flag is stored as the text "true", not as a boolean, so getLeave returns "true" for
        // these requests and "" for plain unjoin ones.
        req.setString(RequestKey.leave.name(), "true");
        return req;
    }
    
    /**
     * Registers.
     * @param myId
     * @param pass
     * @return ReqApp
     */
    public static ReqApp register(String myId,String pass,
            String isoCode,String telData,String callNumber,String email,String deviceId) {
        // Selects register and carries the full account profile: id, password, country code,
        // tel_data, call number, email and device id. createJoin forwards here unchanged.
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.register.name());
        req.setString(RequestKey.my_id.name(), myId);
        req.setString(RequestKey.pass.name(), pass);
        req.setString(RequestKey.iso_code.name(), isoCode);
        req.setString(RequestKey.tel_data.name(), telData);
        req.setString(RequestKey.callnumber.name(), callNumber);
        req.setString(RequestKey.email.name(), email);
        req.setString(RequestKey.deviceid.name(), deviceId);
        return req;
    }
    
    /**
     * Requests list.
     * @return ReqApp
     */
    public static ReqApp requestList(String myId) {
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.requestlist.name());
        req.setString(RequestKey.my_id.name(), myId);
        return req;
    }
    
    /**
     * Logins.
     * @param myId
     * @param pass
     * @return ReqApp
     */
    public static ReqApp login(String myId,String pass,String deviceId) {
        // Sends my_id, pass and deviceid, the same three keys setDeviceId stores, though
        // setDeviceId also adds ver.
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.login.name());
        req.setString(RequestKey.my_id.name(), myId);
        req.setString(RequestKey.pass.name(), pass);
        req.setString(RequestKey.deviceid.name(), deviceId);
        return req;
    }
    
    /**
     * update deviceId.
     * @param myId
     * @param pass
     * @return ReqApp
     */
    public static ReqApp setDeviceId(String myId,String pass,String deviceId,String ver) {
        // Unlike joinVersioned, ver arrives here already as text and is stored unchanged.
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.setdeviceid.name());
        req.setString(RequestKey.my_id.name(), myId);
        req.setString(RequestKey.pass.name(), pass);
        req.setString(RequestKey.deviceid.name(), deviceId);
        req.setString(RequestKey.ver.name(), ver);
        return req;
    }
    
    /**
     * update app version.
     * @param myId
     * @param ver
     * @return ReqApp
     */
    public static ReqApp setAppVersion(String myId,String ver,String gcm) {
        // Stores the gcm argument under its own key next to ver, and getGcm reads it back.
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.setappversion.name());
        req.setString(RequestKey.my_id.name(), myId);
        req.setString(RequestKey.ver.name(), ver);
        req.setString(RequestKey.gcm.name(), gcm);
        return req;
    }
    
    /**
     * setAnni.
     * @param myId
     * @param ver
     * @return ReqApp
     */
    public static ReqApp setAnni(String myId,String ver) {
        // setanni reuses the ver key for its second argument, so getVer on such a request returns
        // that value.
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.setanni.name());
        req.setString(RequestKey.my_id.name(), myId);
        req.setString(RequestKey.ver.name(), ver);
        return req;
    }
    
    /**
     * get user id.
     * @param deviceId
     * @return ReqApp
     */
    public static ReqApp getUserId(String deviceId) {
        // getuserid and getmasterid are keyed only by device id and carry no my_id, so getMyId
        // returns "" on these requests.
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.getuserid.name());
        req.setString(RequestKey.deviceid.name(), deviceId);
        return req;
    }
    
    /**
     * modify.
     * @param myId
     * @param pass
     * @return ReqApp
     */
    public static ReqApp modifyPassword(String myId,String pass,String newPass) {
        // modify sends both the current and the new password, and getPass and getNewPass read them
        // from separate keys.
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.modify.name());
        req.setString(RequestKey.my_id.name(), myId);
        req.setString(RequestKey.pass.name(), pass);
        req.setString(RequestKey.new_pass.name(), newPass);
        return req;
    }
    
    /**
     * modify email.
     * @param myId
     * @param email
     * @return ReqApp
     */
    public static ReqApp modifyEmail(String myId,String email) {
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.modify_email.name());
        req.setString(RequestKey.my_id.name(), myId);
        req.setString(RequestKey.email.name(), email);
        return req;
    }
    
    /**
     * findPassword.
     * @param myId
     * @return ReqApp
     */
    public static ReqApp findPassword(String myId,String isoCode) {
        // find_pass pairs the id with a country code and sends no password.
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.find_pass.name());
        req.setString(RequestKey.my_id.name(), myId);
        req.setString(RequestKey.iso_code.name(), isoCode);
        return req;
    }
    
    /**
     * set call number.
     * @param userId
     * @param callNumber
     * @return ReqApp
     */
    public static ReqApp setCallNumber(String userId,String callNumber) {
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.setcallnumber.name());
        // This factory keys the user by userid rather than my_id, so read it with getUserId;
        // getMyId returns "" here.
        req.setString(RequestKey.userid.name(), userId);
        req.setString(RequestKey.callnumber.name(), callNumber);
        return req;
    }
    
    /**
     * get app version.
     * @param joinId
     * @return ReqApp
     */
    public static ReqApp getAppVersion(String joinId) {
        // getappversion is keyed by join_id alone, with no my_id.
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.getappversion.name());
        req.setString(RequestKey.join_id.name(), joinId);
        return req;
    }
    
    /**
     * get master id.
     * @param deviceId
     * @return ReqApp
     */
    public static ReqApp getMasterId(String deviceId) {
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.getmasterid.name());
        req.setString(RequestKey.deviceid.name(), deviceId);
        return req;
    }
    
    /**
     * get xmpp id.
     * @param masterId
     * @param invite
     * @param callNumber
     * @param email
     * @param isoCode
     * @param telData
     * @param desc
     * @return ReqApp
     */
    public static ReqApp getXmppId(String masterId,String invite,String callNumber,String email,
            String isoCode,String telData,String desc) {
        // getxmppid is keyed by masterid. It carries invite, contact and country data, plus a
        // description stored under getNewXmppId_desc.
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.getxmppid.name());
        req.setString(RequestKey.masterid.name(), masterId);
        req.setString(RequestKey.invite.name(), invite);
        req.setString(RequestKey.callnumber.name(), callNumber);
        req.setString(RequestKey.email.name(), email);
        req.setString(RequestKey.iso_code.name(), isoCode);
        req.setString(RequestKey.tel_data.name(), telData);
        req.setString(RequestKey.getNewXmppId_desc.name(), desc);
        return req;
    }
    
    /**
     * send email.
     * @param masterId
     * @param email
     * @return ReqApp
     */
    public static ReqApp sendEmail(String masterId,String email) {
        // sendemail, like getxmppid, identifies the user by masterid rather than my_id.
        ReqApp req = new ReqApp();
        req.setString(RequestKey.method.name(), RequestMethod.sendemail.name());
        req.setString(RequestKey.masterid.name(), masterId);
        req.setString(RequestKey.email.name(), email);
        return req;
    }
         
    /** The screens' name for register. */
    public static ReqApp createJoin(String myId,String pass,
            String isoCode,String telData,String callNumber,String email,String deviceId) {
        // Pure delegation: the request is identical to one built by register.
        return register(myId, pass, isoCode, telData, callNumber, email, deviceId);
    }
    
    /** The screens' name for joinWithTelData. */
    public static ReqApp createAuthorization(String myId,String joinId,
            String isoCode,String joinIsoCode,String telData) {
        return joinWithTelData(myId, joinId, isoCode, joinIsoCode, telData);
    }
    
    /** The screens' name for unjoin. */
    public static ReqApp createResend(String myId) {
        // Returns exactly the unjoin request, with method unjoin2 and my_id only.
        return unjoin(myId);
    }
    
    /** The screens' name for sendEmail. */
    public static ReqApp createEmailRequest(String masterId,String email) {
        return sendEmail(masterId, email);
    }
    
    /**
     * Android looks up this public static field named CREATOR to rebuild ReqApp objects from a
     * Parcel; ReqAppCreator calls the package-private Parcel constructor.
     */
    public static final Parcelable.Creator<ReqApp> CREATOR  = new ReqAppCreator();

    /** {@inheritDoc} */
    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields, so the parcel layout is exactly AppRequest's: the map state followed by
        // the payload string.
        super.writeToParcel(dest, flags);
    }
            
    /**
     * 기본생성자.
     */
    public ReqApp() {}
    
    /**
     * Parcelable을 위한 생성자.
     * @see android.os.Parcelable.Creator
     * @param in
     */
    ReqApp(Parcel in) {
        // Reads through AppRequest.readFromParcel, which restores the map first and then the
        // payload string, matching writeToParcel's order; reading in any other order would
        // misalign the fields.
        super.readFromParcel(in);
    }

    /**
     * getMyId.
     * @return my id
     */
    public String getMyId() {
        // Every string getter passes "" as the fallback to getStringOr, so a key the factory never
        // set, such as join_id on a login request, reads as "" rather than null.
        return super.getStringOr(RequestKey.my_id.name(), "");
    }
    
    /**
     * getJoinId.
     * @return join id
     */
    public String getJoinId() {
        return super.getStringOr(RequestKey.join_id.name(), "");
    }
   
    /**
     * getPass.
     * @return pass
     */
    public String getPass() {
        return super.getStringOr(RequestKey.pass.name(), "");
    }
    
    /**
     * getNewPass.
     * @return new pass
     */
    public String getNewPass() {
        return super.getStringOr(RequestKey.new_pass.name(), "");
    }
    
    /**
     * getMode.
     * @return mode
     */
    public String getMode() {
        return super.getStringOr(RequestKey.mode.name(), "");
    }
    
    /**
     * getIsoCode.
     * @return iso code
     */
    public String getIsoCode() {
        return super.getStringOr(RequestKey.iso_code.name(), "");
    }
    
    /**
     * getJoinIsoCode.
     * @return join iso code
     */
    public String getJoinIsoCode() {
        return super.getStringOr(RequestKey.join_iso_code.name(), "");
    }
    
    /**
     * getTelData.
     */
    public String getTelData() {
        return super.getStringOr(RequestKey.tel_data.name(), "");
    }
    
    /**
     * getDevice.
     */
    public String getDevice() {
        return super.getStringOr(RequestKey.device.name(), "");
    }
    
    /**
     * getVer.
     */
    public String getVer() {
        return super.getStringOr(RequestKey.ver.name(), "");
    }
    
    /**
     * get gcm.
     */
    public String getGcm() {
        return super.getStringOr(RequestKey.gcm.name(), "");
    }
    
    /**
     * getCallNumber.
     */
    public String getCallNumber() {
        return super.getStringOr(RequestKey.callnumber.name(), "");
    }
    
    /**
     * getEMail.
     */
    public String getEmail() {
        return super.getStringOr(RequestKey.email.name(), "");
    }
    
    /**
     * getLeave.
     */
    public String getLeave() {
        return super.getStringOr(RequestKey.leave.name(), "");
    }
    
    /**
     * getDeviceId.
     */
    public String getDeviceId() {
        return super.getStringOr(RequestKey.deviceid.name(), "");
    }
    
    /**
     * getUserId.
     */
    public String getUserId() {
        return super.getStringOr(RequestKey.userid.name(), "");
    }
    
    /**
     * getMethod.
     * @return 요청 메소드, 없거나 알 수 없으면 null
     */
    public RequestMethod getMethod() {
        // Starts as null so that any failure below leaves null as the result.
        RequestMethod method = null;
        try {
            // The stored text must match a RequestMethod constant exactly. A missing value or a
            // name with no constant makes the lookup or valueOf throw, and the exception is
            // caught: "join3" gives RequestMethod.join3, while "JOIN3" gives null.
            method = RequestMethod.valueOf(super.getString(RequestKey.method.name()));
        } catch (ErrorException e) {
        } catch (Exception e) {
        }
        return method;
    }
    
    /**
     * get masterid.
     */
    public String getMasterId() {
        return super.getStringOr(RequestKey.masterid.name(), "");
    }
    
    /**
     * get invite.
     */
    public String getInvite() {
        return super.getStringOr(RequestKey.invite.name(), "");
    }
    
    /**
     * get new xmpp id desc.
     */
    public String getNewXmppIdDesc() {
        return super.getStringOr(RequestKey.getNewXmppId_desc.name(), "");
    }
    
    /**
     * getType.
     * @return MessageType.ReqApp
     */
    @Override
    public MessageType getType() {
        // Identifies this message as ReqApp, distinct from ReqAPNS, which shares the AppRequest
        // base.
        return MessageType.ReqApp;
    }
    
    /**
     * getText.
     * @return 요청 URL
     */
    @Override
    public String getText() {
        // Returns the same fixed JSON endpoint address for every ReqApp, whatever its method;
        // AppRequest.toString puts it before the map contents.
        return "https://push012.service.example/couplevow/json/";
    }
    
}
