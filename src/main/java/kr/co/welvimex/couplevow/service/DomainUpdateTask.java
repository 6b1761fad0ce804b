/*
 * Registers the partner as an XMPP contact under a domain chosen by join state, then asks
 * ListenerHub listeners to refresh. In join state 1 the settings domain is used, and only while no
 * domain is registered. In join state 2 the domain stored in Prefs is used, and only when the
 * changed flag is set and the stored value is not empty.
 */
package kr.co.welvimex.couplevow.service;

import android.text.TextUtils;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.prefs.Prefs;
import kr.co.welvimex.util.AppLogger;

class DomainUpdateTask implements Runnable {

    final XmppEventListener listener;

    DomainUpdateTask(XmppEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.service.settings.getJoinState() == 1) {
            if (!this.listener.service.settings.isDomainRegistered()) {
                // domain update 처리
                try {
                    DataService.xmppManager.addContact(this.listener.service.settings.getPartnerId(),
                            this.listener.service.settings.getDomain());
                } catch (ErrorException e) {
                    // Failures are logged and not rethrown, so onRefresh below still runs.
                    AppLogger.error("DataService", "Exception", e);
                }
            }
        } else if (this.listener.service.settings.getJoinState() == 2) {
            // domain 변경여부판별
            if (Prefs.getBoolean("MY_PUSH_DOMAIN_CHANGED", false)) {
                try {
                    String domain = Prefs.getString("MY_PUSH_DOMAIN", "");
                    if (!TextUtils.isEmpty(domain)) {
                        DataService.xmppManager.addContact(this.listener.service.settings.getPartnerId(),
                                domain);
                    }
                } catch (ErrorException e) {
                    AppLogger.error("DataService", "Exception", e);
                }
            }
        }
        // Reached in every join state, including those where nothing was sent.
        ListenerHub.getInstance().onRefresh();
    }

}
