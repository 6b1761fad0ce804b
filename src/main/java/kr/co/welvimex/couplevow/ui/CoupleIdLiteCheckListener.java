/*
 * Keeps the lite and full check boxes in opposite states. Checking lite stores app version 2 and
 * unchecking it stores 1. The full box is then set to the negation of the lite box.
 */
package kr.co.welvimex.couplevow.ui;

import android.widget.CompoundButton;

import kr.co.welvimex.couplevow.common.Preferences;

class CoupleIdLiteCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CoupleIdActivity activity;

    CoupleIdLiteCheckListener(CoupleIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean ischecked) {
        if(ischecked)
            Preferences.setAppVersion(activity, 2);
        else
            Preferences.setAppVersion(activity, 1);
        activity.fullCheckBox.setChecked(!ischecked);
    }
}
