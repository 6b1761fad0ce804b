package kr.co.welvimex.couplevow.ui;

import android.widget.LinearLayout;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;

import kr.co.welvimex.couplevow.R;

class ZoneListAdListener implements IMBannerListener {

    final ZoneListActivity activity;
    private final IMBanner banner;

    ZoneListAdListener(ZoneListActivity activity, IMBanner banner) {
        this.activity = activity;
        this.banner = banner;
    }

    @Override
    public void onBannerRequestSucceeded(IMBanner banner) {
        // activity.adShown makes sure the banner field is added to lay_ad only once, because a view
        // that already has a parent can't be added again. The callback's own argument is not used.
        if (!activity.adShown) {
            LinearLayout lay = (LinearLayout) activity.findViewById(R.id.lay_ad);
            lay.addView(this.banner);
            activity.adShown = true;
        }
    }
}
