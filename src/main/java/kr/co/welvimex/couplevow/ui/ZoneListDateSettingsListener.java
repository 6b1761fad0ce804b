package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * OK on the time mismatch alert (160): opens the system date and time settings.
 */
class ZoneListDateSettingsListener implements DialogInterface.OnClickListener {

    final ZoneListActivity activity;

    ZoneListDateSettingsListener(ZoneListActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }
}
