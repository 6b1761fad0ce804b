// Stand-in for the InMobi ad SDK's IMBanner.
// It is an empty View: no ad network is reachable here, so it shows nothing. As the SDK does, a
// load reports "loaded" to the listener later on the main thread, then again every refresh
// interval while the banner is attached to a window.
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class IMBanner extends View {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int refreshSeconds;
	private IMBannerListener listener;
	private final Runnable load = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onBannerRequestSucceeded(IMBanner.this);
			}
			if (refreshSeconds > 0 && getWindowToken() != null) {
				handler.postDelayed(this, refreshSeconds * 1000L);
			}
		}
	};

	/** With no ad network the app id and ad size (15: 320x50) go unused; the caller sizes the view. */
	public IMBanner(Activity activity, String appId, int adSize) {
		super(activity);
	}

	/** Sets the refresh interval in seconds. */
	public void setRefreshInterval(int seconds) {
		refreshSeconds = seconds;
	}

	/** Loads a banner. */
	public void loadBanner() {
		handler.removeCallbacks(load);
		handler.post(load);
	}

	/** Sets the listener told of each load. */
	public void setIMBannerListener(IMBannerListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(load);
		super.onDetachedFromWindow();
	}
}
