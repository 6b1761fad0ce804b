/*
 * Sends the request-list query for the activity's stored myId whenever it gets a message. It
 * records the request in requestApp so CoupleIdRequestHandler accepts the reply. If sending throws
 * ErrorException, it posts itself another message 500 ms later, so attempts repeat until one send
 * succeeds.
 */
package kr.co.welvimex.couplevow.ui;

import android.os.Handler;
import android.os.Message;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.util.AppLogger;

class CoupleIdRetryHandler extends Handler {
    final CoupleIdActivity activity;

    CoupleIdRetryHandler(CoupleIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean isSuccess = false;
        try {
            ReqApp reqapp = ReqApp.requestList(activity.myId);
            ApiClient.getInstance().request(reqapp);
            // Set only after request() returns without throwing.
            activity.requestApp = reqapp;
            isSuccess = true;
        } catch(ErrorException e) {
        	AppLogger.error("ui", "Exception", e);
        }
        // retry until the request could be sent
        if(!isSuccess )
            sendEmptyMessageDelayed(0, 500);
    }
}
