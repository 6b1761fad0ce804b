package kr.co.welvimex.couplevow.service;

import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.ResApp;

/** Reply to modify_email. */
class AppResultPostTask extends AppResultTask {

    AppResultPostTask(RequestTask task, ReqApp request, ResApp response) {
        super(task, request, response);
    }

}
