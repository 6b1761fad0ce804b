package kr.co.welvimex.couplevow.service;

import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.ResApp;

/** Reply to find_pass. */
class AppResultSyncTask extends AppResultTask {

    AppResultSyncTask(RequestTask task, ReqApp request, ResApp response) {
        super(task, request, response);
    }

}
