package kr.co.welvimex.couplevow.ui;

import android.os.Bundle;

import kr.co.welvimex.couplevow.ui.util.SimpleWebViewActivity;

/**
 * 도움말 화면: 인텐트의 "webview_which" 에 맞는 페이지를 SimpleWebViewActivity 로 보여준다.
 * 1015 위치 기록 도움말, 1018 통화내역 도움말, 1023 결제 도움말. 뒤로 가기는 RESULT_OK 로 끝난다.
 */
public class WebViewActivity extends SimpleWebViewActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		String page;
		switch (getIntent().getIntExtra("webview_which", 0)) {
		case 1015:
			page = "help_history.html";
			break;
		case 1018:
			page = "help_calllog.html";
			break;
		case 1023:
			page = "help_payment.html";
			break;
		default:
			page = "err.html";
			break;
		}
		getIntent().putExtra("webview_url", "file:///android_asset/www/" + page);
		super.onCreate(savedInstanceState);
	}
}
