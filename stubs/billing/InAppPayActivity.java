/*
 * Stand-in for the in-app payment service that PaySelectActivity.startPurchase starts for result
 * (request code 1). Written from the caller: it takes the product id, payload and goods id and answers
 * with the extras onActivityResult reads ("resultcode", "resultmsg", "smarttid"). No payment can be
 * made here: it answers unpaid unless a test has called setPaid(true).
 */
package billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class InAppPayActivity extends Activity {

	public static final String EXTRA_PRODUCT_ID = "productid";
	public static final String EXTRA_PAYLOAD = "payload";
	public static final String EXTRA_GOODS_ID = "goodsid";

	/** "0000" is the code of a completed payment. */
	public static final String CODE_PAID = "0000";
	public static final String CODE_UNPAID = "9999";

	private static volatile boolean paid = false;

	/** For tests only: the answer of the next payments. */
	public static void setPaid(boolean p) {
		paid = p;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		Intent result = new Intent();
		if (paid && in.getStringExtra(EXTRA_PRODUCT_ID) != null && in.getStringExtra(EXTRA_GOODS_ID) != null) {
			result.putExtra("resultcode", CODE_PAID);
			result.putExtra("resultmsg", "paid");
			result.putExtra("smarttid", "T" + System.currentTimeMillis());
			setResult(RESULT_OK, result);
		} else {
			result.putExtra("resultcode", CODE_UNPAID);
			result.putExtra("resultmsg", "The payment was not made (unpaid).");
			setResult(RESULT_CANCELED, result);
		}
		finish();
	}
}
