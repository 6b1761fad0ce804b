package kr.co.welvimex.couplevow.service;

import kr.co.welvimex.couplevow.common.Preferences;

class JoinCheckTask implements Runnable {

    final XmppEventListener service;

    JoinCheckTask(XmppEventListener service) {
        this.service = service;
    }

    @Override
    public void run() {
        int version = Preferences.getAppVersion(this.service.service);
        // Stores app version 2 unless both the settings code and the stored version are 1.
        if (this.service.service.settings.getCode() != 1 || version != 1) {
            Preferences.setAppVersion(this.service.service, 2);
        }
        this.service.service.showNotification();

        // Listeners receive the settings code only after the notification is shown.
        ListenerHub.getInstance().onCode(this.service.service.settings.getCode());
    }

}
