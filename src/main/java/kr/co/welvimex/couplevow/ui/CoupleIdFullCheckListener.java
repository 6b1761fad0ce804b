/*
 * Keeps the full and lite check boxes in opposite states. Checking full stores app version 1 and
 * unchecking it stores 2. The lite box is then set to the negation of the full box.
 */
package kr.co.welvimex.couplevow.ui;

import android.widget.CompoundButton;

import kr.co.welvimex.couplevow.common.Preferences;

class CoupleIdFullCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CoupleIdActivity activity;

    CoupleIdFullCheckListener(CoupleIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean ischecked) {
        if(ischecked)
            Preferences.setAppVersion(activity, 1);
        else
            Preferences.setAppVersion(activity, 2);
        activity.liteCheckBox.setChecked(!ischecked);
    }
}
