// Stand-in for the InMobi ad SDK's banner listener: onBannerRequestSucceeded(IMBanner) is called
// on the main thread each time the banner has loaded an ad.
package com.inmobi.monetization;

public interface IMBannerListener {
	void onBannerRequestSucceeded(IMBanner banner);
}
