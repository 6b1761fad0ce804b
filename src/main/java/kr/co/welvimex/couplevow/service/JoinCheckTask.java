/*
 * Sets the stored app version to 2 unless both the settings code and the stored version are 1,
 * then shows the service notification and publishes the code to ListenerHub.
 */
package kr.co.welvimex.couplevow.service;

import kr.co.welvimex.couplevow.common.Preferences;

class JoinCheckTask implements Runnable {

    final XmppEventListener listener;

    JoinCheckTask(XmppEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        int version = Preferences.getAppVersion(this.listener.service);
        if (this.listener.service.settings.getCode() != 1 || version != 1) {
            Preferences.setAppVersion(this.listener.service, 2);
        }
        this.listener.service.showNotification();

        ListenerHub.getInstance().onCode(this.listener.service.settings.getCode());
    }

}
