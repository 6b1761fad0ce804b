/*
 * Asks the notice server over HTTP whether there is a notice for the given date. When the JSON
 * reply's result is ok it stores the notice number and a time stamp in Preferences, then posts
 * NoticeDoneRunnable to the main looper to show dialog 115.
 */
package kr.co.welvimex.couplevow.ui;

import android.os.Handler;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.common.JsonHttpClient;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.util.AppLogger;

class NoticeCheckRunnable implements Runnable
{
	final MainActivity activity;

	private final String date;


	NoticeCheckRunnable(MainActivity activity, String date)
	{
		this.activity = activity;
		this.date = date;
	}


	@Override
	public void run()
	{
		try
		{
			// URLEncoder.encode without a charset uses the platform default encoding.
			String url = "http://push012.appserver.example/board/notice/couple_notice_ask_json.php?date=" + URLEncoder.encode(date);

			JsonHttpClient client = new JsonHttpClient();

			JSONObject json = client.getJson(url);

			if (json != null)
			{
				if (json.getString("result").toString().equals("ok"))
				{
					Preferences.setAskNoticeWeb(activity, json.getString("notice_no").toString());

					Calendar cal = new GregorianCalendar();

					// Stamp is year/month/hour, and Calendar.MONTH is zero-based, so a 3 PM check
					// in March ends in /2/15.
					String strDate = new StringBuilder(String.valueOf(cal.get(Calendar.YEAR))).append("/")
							.append(cal.get(Calendar.MONTH)).append("/").append(cal.get(Calendar.HOUR_OF_DAY))
							.toString();

					Preferences.setNoticeWeb(activity, strDate);

					// A Handler on the main looper moves the dialog call onto the UI thread.
					Handler handle = new Handler(activity.getMainLooper());

					handle.post(new NoticeDoneRunnable(this));
				}
			}
		}
		catch (Exception e)
		{
			// Any failure, including a missing result or notice_no key or a network error, is only
			// logged.
			AppLogger.s_Log("MainActivity", "Exception: " + e);
		}
	}

}
