/*
 * Callbacks the XMPP layer makes to the app. In the code shown, PresenceListener calls
 * onPresenceAvailable and onPresenceUnavailable with the name and server parts of the sender's
 * address.
 */
package kr.co.welvimex.couplevow.xmpp;

import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.ResourceData;

public interface XmppListener {
	
	public void onConnectionClosed(boolean onError);
	public void onConnected();
	public void onDisconnected();
	
	public void onRosterEmpty();
	public void onPushReceived(PushContainer container);
    public void onRosterEntryDeleted(String user, String realm);
    public void onSubscriptionNone(String user, String realm);
    public void onSubscriptionBoth(String user, String realm);
    public void onPresenceAvailable(String from, String server, ResourceData resource);
    public void onPresenceUnavailable(String from, String server);
	
}
