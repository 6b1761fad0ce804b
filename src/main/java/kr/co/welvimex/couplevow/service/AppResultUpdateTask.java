package kr.co.welvimex.couplevow.service;

import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.ResApp;

/** Reply to join3/join4. */
class AppResultUpdateTask extends AppResultTask {

    AppResultUpdateTask(RequestTask task, ReqApp request, ResApp response) {
        super(task, request, response);
    }

}
