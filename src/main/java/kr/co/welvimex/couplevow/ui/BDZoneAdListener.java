/*
 * Places an InMobi banner into the lay_ad layout of the zone screen once an ad request succeeds.
 */
package kr.co.welvimex.couplevow.ui;

import android.widget.LinearLayout;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;

import kr.co.welvimex.couplevow.R;

class BDZoneAdListener implements IMBannerListener {

	final BDZoneAddActivity activity;
	private final IMBanner banner;

	BDZoneAdListener(BDZoneAddActivity activity, IMBanner banner) {
		this.activity = activity;
		this.banner = banner;
	}

	@Override
	public void onBannerRequestSucceeded(IMBanner view) {
		// The adShown flag on the activity keeps a later success callback from adding the same
		// banner view a second time.
		if (!activity.adShown) {
			LinearLayout layAd = (LinearLayout)activity.findViewById(R.id.lay_ad);
			layAd.addView(banner);
			activity.adShown = true;
		}
	}
}
