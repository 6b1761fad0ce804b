/*
 * Runs the page's changeImage script in the payment WebView when the price bridge posts this task.
 */
package kr.co.welvimex.couplevow.ui;

class PaymentImageRefreshTask implements Runnable {
	final PaymentPriceBridge bridge;
	
	PaymentImageRefreshTask(PaymentPriceBridge bridge) {
		this.bridge = bridge;
	}
	
	@Override
	public void run() {
		bridge.activity.webView.loadUrl("javascript:changeImage()");	
	}
}
