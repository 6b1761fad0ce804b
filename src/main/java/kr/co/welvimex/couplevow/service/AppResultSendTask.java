package kr.co.welvimex.couplevow.service;

import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.ResApp;

/** Reply to modify. */
class AppResultSendTask extends AppResultTask {

    AppResultSendTask(RequestTask task, ReqApp request, ResApp response) {
        super(task, request, response);
    }

}
