// Stand-in for the InMobi ad SDK's banner listener, which that SDK names b_2: a(IMBanner) is called
// on the main thread each time the banner has loaded an ad.
package com.inmobi.monetization;

public interface b_2 {
	void a(IMBanner banner);
}
