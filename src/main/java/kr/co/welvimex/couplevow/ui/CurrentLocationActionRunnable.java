/*
 * Runs on the UI thread for one broadcast action from CurrentLocationReceiver. A location update
 * sends message 0 to the activity's delayHandler. Online, disconnect and offline all redraw the
 * current location, and any other action does nothing.
 */
package kr.co.welvimex.couplevow.ui;

import kr.co.welvimex.couplevow.service.DataService;

class CurrentLocationActionRunnable implements Runnable {
	final CurrentLocationReceiver receiver;
	private final String action;
	
    CurrentLocationActionRunnable(CurrentLocationReceiver receiver, String action) {
        this.receiver = receiver;
        this.action = action;
    }

    @Override
    public void run() {
        // Calling equals on the constant means a null action falls through every branch without
        // throwing.
        if(DataService.SERVICE_LOCATION_UPDATE.equals(action)) {
            // The answer to a pending request also ends that request (LocationResultHandler).
            receiver.activity.delayHandler.sendEmptyMessage(0);
        } else if(DataService.SERVICE_XMPP_ONLINE.equals(action)) {
            receiver.activity.drawCurrentLocation();
        } else if(DataService.SERVICE_XMPP_DISCONNECT.equals(action) || DataService.SERVICE_XMPP_OFFLINE.equals(action))
        	receiver.activity.drawCurrentLocation();
    }
}
