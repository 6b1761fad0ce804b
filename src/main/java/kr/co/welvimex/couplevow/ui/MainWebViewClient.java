/*
 * WebViewClient for MainActivity's web view: after the notice-ask page loads it runs JavaScript
 * that passes the page's html to showHTML on window.HTMLOUT, and on a load error it hides the web
 * view and shows the activity's errorView.
 */
package kr.co.welvimex.couplevow.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainWebViewClient extends WebViewClient 
{
	final MainActivity activity;

	
	public MainWebViewClient(MainActivity activity)
	{
		this.activity = activity;
	}
	
	
	/**
	 * Nothing is done when a page starts loading.
	 */
	@Override
	public void onPageStarted(WebView webview, String url, Bitmap favicon) 
	{
	}


	@Override
	public void onPageFinished(WebView view, String url) 
	{
		// This call inject JavaScript into the page which just finished loading.
		if (url.contains("appserver.example/board/notice/couple_notice_ask.php"))
		{
			// Other pages load with no script run; the match is a substring test on the whole URL.
			view.loadUrl("javascript:window.HTMLOUT.showHTML('<head>'+document.getElementsByTagName('html')\t\t[0].innerHTML+'</head>');");
		}
	}


	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
	{
		view.setVisibility(View.INVISIBLE);
		try 
		{
			// Any exception here, such as from a null errorView, is swallowed so the super call
			// still runs.
			activity.errorView.setVisibility(View.VISIBLE);
		} 
		catch (Exception e) 
		{
		}
		
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
