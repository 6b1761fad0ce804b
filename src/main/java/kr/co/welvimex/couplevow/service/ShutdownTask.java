package kr.co.welvimex.couplevow.service;

/**
 * Runnable that calls loadInitialData on the listener's service when run.
 */
class ShutdownTask implements Runnable {

    final XmppEventListener service;

    ShutdownTask(XmppEventListener service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.service.loadInitialData();
    }

}
