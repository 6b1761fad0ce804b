/*
 * Runs the page's changeImage script in the nice payment WebView when the nice price bridge posts
 * this task.
 */
package kr.co.welvimex.couplevow.ui;

class PaymentNiceImageRefreshTask implements Runnable {
	final PaymentNicePriceBridge bridge;
	
	PaymentNiceImageRefreshTask(PaymentNicePriceBridge bridge) {
		this.bridge = bridge;
	}
	
	@Override
	public void run() {
		bridge.activity.webView.loadUrl("javascript:changeImage()");	
	}
}
