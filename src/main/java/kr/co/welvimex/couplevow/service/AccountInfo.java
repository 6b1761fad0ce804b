package kr.co.welvimex.couplevow.service;

import android.content.Context;

import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.prefs.Prefs;

/**
 * Own XMPP account, as the join replies give it: user id, server ip and port, and the push domain
 * (service name). Kept in Prefs; the password is the push password in Preferences.
 */
class AccountInfo {

    /** Ends in the push protocol version this app speaks (see ResourceData). */
    static final String RESOURCE = "android2";

    private final Context context;
    private String password;

    AccountInfo(Context context) {
        this.context = context;
        reload();
    }

    void setMyId(String myId) {
        Prefs.putValue("xmpp_my_id", myId);
    }

    void setIp(String ip) {
        Prefs.putValue("xmpp_ip", ip);
    }

    void setPort(int port) {
        Prefs.setValue("xmpp_port", port);
    }

    void setDomain(String domain) {
        Prefs.putValue("xmpp_domain", domain);
    }

    String getUserId() {
        return Prefs.getString("xmpp_my_id", "");
    }

    String getHost() {
        return Prefs.getString("xmpp_ip", "");
    }

    /** -1 connects by service name instead of host and port. */
    int getPort() {
        return (int) Prefs.getLong("xmpp_port", -1);
    }

    String getServiceName() {
        return Prefs.getString("xmpp_domain", "");
    }

    String getPassword() {
        return password;
    }

    String getResource() {
        return RESOURCE;
    }

    /** Reads the push password again, after it was changed. */
    void reload() {
        password = Preferences.getMyPushPassword(context);
    }

    boolean isSet() {
        return getUserId() != null && getUserId().length() > 0;
    }

}
