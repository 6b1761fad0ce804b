package kr.co.welvimex.couplevow.service;

import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.ResApp;

/** Reply to getmasterid/getxmppid/sendemail. */
class AppResultRetryTask extends AppResultTask {

    AppResultRetryTask(RequestTask task, ReqApp request, ResApp response) {
        super(task, request, response);
    }

}
