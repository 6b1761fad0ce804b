/*
 * Save handler for the couple-number screen, with two paths chosen by isKorea. On the isKorea path
 * only the partner number is entered. It is converted with joinIso, stored with the device's own
 * number, and sent as a join request whose reply CoupleNumberResponseHandler handles. On the other
 * path both numbers are entered, each is converted and stored locally, and the activity finishes
 * at once with RESULT_OK and no server request. Any entry of one character or less shows alert
 * 120.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

class CoupleNumberSaveClickListener implements View.OnClickListener {
	final CoupleNumberActivity activity;
	
    CoupleNumberSaveClickListener(CoupleNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String userNumber;
        Intent intent;
        Context context = activity.getApplicationContext();
        if(activity.isKorea)
        {
            userNumber = activity.numberInput.getText().toString();
            // A length of 0 or 1 is rejected: "5" shows the alert, while "55" passes.
            if(userNumber == null || userNumber.length() <= 1)
                activity.showAlert(120);
            else
            {
                DBManager db = DBManager.getInstance(activity);
                String formatted = AppUtils.toInternationalNumber(userNumber, activity.joinIso);
                // The raw entry and joinIso go to Preferences, while the DB gets the converted
                // number.
                Preferences.setOriginJoinId(context, userNumber);
                Preferences.setJoinIso(context, activity.joinIso);
                // On this path the user's own number comes from the device, not from input, and is
                // stored as returned.
                String myNumber = AppUtils.getLocalPhoneNumber(context);
                db.setMasterCallNumber(formatted);
                db.setMyCallNumber(myNumber);
                // Shown before sending. CoupleNumberResponseHandler removes it on the join3 reply,
                // and the catch below removes it if sending throws.
                activity.showDialog(200);
                try {
                    ReqApp reqapp = ReqApp.joinWithTelData(myNumber, formatted, AppUtils.getNetworkCountryIso(context), activity.joinIso, AppUtils.getDeviceInfo(context));
                    ApiClient.getInstance().request(reqapp);
                    // Set only after a successful send, so the response handler matches the reply
                    // against this request.
                    activity.coupleData = reqapp;
                } catch(ErrorException e) {
                	AppLogger.error("ui", "Exception", e);
                	activity.removeDialog(200);
                	activity.showAlert(130);
                }
            }
        } else
        {
            String joinerNumber = activity.numberInput.getText().toString();
            String mynumber = activity.myNumberInput.getText().toString();
            if(joinerNumber == null || joinerNumber.length() <= 1 || mynumber == null || mynumber.length() <= 1)
                activity.showAlert(120);
            else
            {
                DBManager db = DBManager.getInstance(activity);
                String internationalJoiner = AppUtils.toInternationalNumber(joinerNumber, activity.joinIso);
                // Each number is converted with its own country code: joinIso for the partner and
                // myIso for the user.
                String internationalMyNumber = AppUtils.toInternationalNumber(mynumber, activity.myIso);
                Preferences.setOriginMyId(context, mynumber);
                Preferences.setOriginJoinId(context, joinerNumber);
                Preferences.setMyIso(context, activity.myIso);
                Preferences.setJoinIso(context, activity.joinIso);
                db.setMasterCallNumber(internationalJoiner);
                db.setMyCallNumber(internationalMyNumber);
                intent = new Intent();
                // isKorea is false on this branch, so the caller receives couplenumber_mynumber =
                // false.
                intent.putExtra("couplenumber_mynumber", activity.isKorea);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
