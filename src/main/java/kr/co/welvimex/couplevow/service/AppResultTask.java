package kr.co.welvimex.couplevow.service;

import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.ResApp;

/**
 * Runs on the main handler and hands an App-server reply to every listener. RequestTask posts one
 * subclass per method group; they all deliver the same way.
 */
class AppResultTask implements Runnable {

    final RequestTask task;
    final ReqApp request;
    final ResApp response;

    AppResultTask(RequestTask task, ReqApp request, ResApp response) {
        this.task = task;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        ListenerHub.getInstance().onResponse(request, response);
    }

}
