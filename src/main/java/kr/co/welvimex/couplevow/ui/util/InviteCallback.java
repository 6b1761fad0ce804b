/*
 * Receives InviteDialog's result code, the typed text and the originating view id when OK or
 * Cancel is pressed.
 */
package kr.co.welvimex.couplevow.ui.util;

public interface InviteCallback {
	public void onResult(InviteDialog dialog, int result, String value, int viewId);
}
