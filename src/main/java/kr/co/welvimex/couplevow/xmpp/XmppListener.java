package kr.co.welvimex.couplevow.xmpp;

import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.ResourceData;

/**
 * Callbacks from XmppManager. Presence callbacks run only while manager.callback is set.
 */
public interface XmppListener {
	
	public void reconnect(boolean connected);
	public void onConnected();
	public void onDisconnected();
	
	public void onReady();
	public void onPushReceived(PushContainer container);
    public void onChatMessage(String from, String body);
    public void onNotification(String from, String body);
    public void onPresenceChanged(String from, String fromResource);
    /**
     * The resource data comes from the sender and also updates the shared push version.
     */
    public void onPresenceAvailable(String from, String fromResource, ResourceData resource);
    public void onPresenceUnavailable(String from, String resource);
	
}
