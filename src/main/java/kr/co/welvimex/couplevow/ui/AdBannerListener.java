package kr.co.welvimex.couplevow.ui;

import android.widget.LinearLayout;

import com.inmobi.monetization.IMBanner;

import kr.co.welvimex.couplevow.R;

class AdBannerListener implements com.inmobi.monetization.IMBannerListener {
	final HistoryLocationViewActivity activity;
	private final IMBanner banner;
	
	AdBannerListener(HistoryLocationViewActivity activity, IMBanner banner) {
		this.activity = activity;
		this.banner = banner;
	}

	@Override
	public void onBannerRequestSucceeded(IMBanner loadedBanner) {
		// Adds the banner to lay_ad once. The activity's adShown flag stops the same view from being
		// added again on later callbacks.
		if (!activity.adShown) {
			LinearLayout adLayout = (LinearLayout) activity.findViewById(R.id.lay_ad);
			adLayout.addView(banner);
			activity.adShown = true;
		}
	}
}
