/*
 * Script bridge for the payment page: it reads a point price out of the page HTML and posts image
 * refreshes to the activity handler.
 */
package kr.co.welvimex.couplevow.ui;

import android.webkit.JavascriptInterface;

public class PaymentPriceBridge {
	final PaymentActivity activity;
	
	public PaymentPriceBridge(PaymentActivity activity) {
		this.activity = activity;
	}
	
	@JavascriptInterface
	public void showHTML(String html)   // run in another thread
	{
		if (html != null && html.contains("couple_point_ggara_price=")) {
		   try {
			    // For "...couple_point_ggara_price=3000=..." the text after the first marker is
			    // cut at the next "=", which gives 3000; any parse error is swallowed and the
			    // price stays unset.
			    String[] temp = html.split("couple_point_ggara_price=");
			    String temp2 = temp[1].split("=")[0];
			    int price = Integer.parseInt(temp2);
			    RequestManager.getInstance().setPointPrice(price);
		   } catch (Throwable t) {
		   }
		}
	}
		
	@JavascriptInterface
	public void onClick()
	{
		// The refresh goes through the activity's handler rather than touching the WebView on the
		// bridge call thread.
		activity.handler.post(new PaymentImageRefreshTask(this));
	}
}
