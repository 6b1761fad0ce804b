/*
 * Abstract callback that receives integer event IDs through one method.
 */
package kr.co.welvimex.couplevow.ui;

abstract class PaintEventListener
{
	public abstract void onEvent(int eventID);
}
