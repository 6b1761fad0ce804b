package kr.co.welvimex.couplevow.service;

import android.content.Context;

import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.prefs.Prefs;

/**
 * The couple link: join state (0 none, 1 joined on the server, 2 linked over XMPP, 3 logged out),
 * the partner's id and push domain, kept in Prefs; the partner's presence and push version are
 * kept only while the service runs.
 */
class Settings {

    private final Context context;
    private volatile boolean joinerConnected;
    private volatile int version;

    Settings(Context context) {
        this.context = context;
    }

    int getJoinState() {
        return (int) Prefs.getLong("join_state", 0);
    }

    void setJoinState(int state) {
        Prefs.setValue("join_state", state);
        DBManager.getInstance(context).setContract(state);
    }

    String getJoinId() {
        return Prefs.getString("join_id", "");
    }

    void setJoinId(String joinId) {
        Prefs.putValue("join_id", joinId);
    }

    /** The partner's XMPP user is the join id. */
    String getPartnerId() {
        return getJoinId();
    }

    void setJoinDomain(String domain) {
        Prefs.putValue("join_domain", domain);
    }

    /** The partner's push domain. */
    String getDomain() {
        return Prefs.getString("join_domain", "");
    }

    void setJoinPending(boolean pending) {
        Prefs.setValue("join_pending", pending ? 1 : 0);
    }

    /** True once the partner is in the roster with subscription both. */
    boolean isDomainRegistered() {
        return Prefs.getLong("domain_registered", 0) != 0;
    }

    void setDomainRegistered(boolean registered) {
        Prefs.setValue("domain_registered", registered ? 1 : 0);
    }

    /** The join mode: 1 full, 2 lite (the app mode chosen before join4). */
    int getCode() {
        return Preferences.getAppVersion(context);
    }

    boolean isJoinerConnected() {
        return joinerConnected;
    }

    void setJoinerConnected(boolean connected) {
        joinerConnected = connected;
    }

    /** The partner's push protocol version, from its resource. */
    int getVersion() {
        return version;
    }

    void setVersion(int version) {
        this.version = version;
    }

    void clear() {
        setJoinState(0);
        setJoinId("");
        setJoinDomain("");
        setJoinPending(false);
        setDomainRegistered(false);
        joinerConnected = false;
    }

}
