package kr.co.welvimex.couplevow.ui;

import android.widget.LinearLayout;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;

import kr.co.welvimex.couplevow.R;

class CurrentLocationAdListener implements IMBannerListener
{
    private final IMBanner banner;
    final CurrentLocationViewActivity activity;

    CurrentLocationAdListener(CurrentLocationViewActivity activity, IMBanner banner)
    {
        this.activity = activity;
        this.banner = banner;
    }

    /**
     * Adds the banner only while adShown is false. Setting adShown afterwards keeps later calls from
     * attaching it a second time.
     */
    public void onBannerRequestSucceeded(IMBanner view)
    {
        if ( activity.adShown == false )
        {
            ((LinearLayout)activity.findViewById(R.id.lay_ad)).addView(banner);
            activity.adShown = true;
        }
    }
}
