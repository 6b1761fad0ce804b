package kr.co.welvimex.couplevow.service;

import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.ResApp;

/** Reply to unjoin2: delivered like the others, then the unjoin check. */
class AppRegisterRunnable extends AppResultTask {

    AppRegisterRunnable(RequestTask task, ReqApp request, ResApp response) {
        super(task, request, response);
    }

    @Override
    public void run() {
        super.run();
        ListenerHub.getInstance().onUnjoinCheck();
    }

}
