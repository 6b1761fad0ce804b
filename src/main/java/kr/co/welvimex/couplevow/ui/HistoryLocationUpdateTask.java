/*
 * Runnable posted by HistoryLocationReceiver that refreshes the history activity when the
 * broadcast action is a location update, an XMPP online notice, or an XMPP disconnect or offline
 * notice; any other action does nothing.
 */
package kr.co.welvimex.couplevow.ui;

import kr.co.welvimex.couplevow.service.DataService;

class HistoryLocationUpdateTask implements Runnable
{
    private final String action;
    final HistoryLocationReceiver receiver;

    HistoryLocationUpdateTask(HistoryLocationReceiver receiver, String action)
    {
        this.receiver = receiver;
        this.action = action;
    }

    public void run()
    {
        // equals is called on the constant, so a null action matches no branch and causes no
        // refresh.
        if (DataService.SERVICE_LOCATION_UPDATE.equals(this.action))
        {
            this.receiver.activity.refresh();
        }
        else if (DataService.SERVICE_XMPP_ONLINE.equals(this.action))
        {
            this.receiver.activity.refresh();
        }
        else if ((DataService.SERVICE_XMPP_DISCONNECT.equals(this.action)) || (DataService.SERVICE_XMPP_OFFLINE.equals(this.action)))
        {
            this.receiver.activity.refresh();
        }
    }
}
