/*
 * Receives the link the browser opens after a payment. On an ACTION_VIEW launch it shows a
 * completion toast, and only a gift link keeps the activity open; any other launch closes on its
 * first resume.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.util.AppLogger;

public class PaymentActivitycc extends Activity {
	int giftCompleted = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.payment_ui);

		//extract parameters from intent 
		Intent intent = getIntent();
		String action = intent.getAction();

		if (Intent.ACTION_VIEW.equals(action)) {
		  Uri uri = intent.getData();
		  AppLogger.verboseTrace("mun", "액션 : " + uri);
		  // Matches anywhere in the whole URI string. A gift link also shows its code query
		  // parameter, which prints as null when absent.
		  if(uri.toString().contains("couplevow://gift")){
			  //득픔권끝
			  giftCompleted = 1;

				String code = uri.getQueryParameter("code");

				Toast.makeText(PaymentActivitycc.this, code+"결제가 완료 되었습니다. 인터넷 창을 끄셔도 됩니다.", Toast.LENGTH_LONG).show(); 
		  }
		  else if(uri.toString().contains("couplevow://mall")){
			  Toast.makeText(PaymentActivitycc.this, "결제가 완료 되었습니다. 인터넷 창을 끄셔도 됩니다.", Toast.LENGTH_LONG).show(); 
		  }
		}
			
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only the gift branch sets this, so mall links and launches that are not views finish
		// right away.
		if(giftCompleted ==0){
			//성공한적이 없다면
		finish();
		}
		

	}

}
