/*
 * Runnable that only makes the listener's service reload its data through loadInitialData.
 */
package kr.co.welvimex.couplevow.service;

class ShutdownTask implements Runnable {

    final XmppEventListener listener;

    ShutdownTask(XmppEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.service.loadInitialData();
    }

}
