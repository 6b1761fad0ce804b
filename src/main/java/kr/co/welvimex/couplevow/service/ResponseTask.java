package kr.co.welvimex.couplevow.service;

import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.api.ResApi;

/**
 * Runs on the main handler: keeps what the reply tells about points, credential and server time
 * in the service, then hands the reply to every listener.
 */
class ResponseTask implements Runnable {

    final RequestTask task;
    private final Message2 request;
    private final ResApi response;

    ResponseTask(RequestTask task, Message2 request, ResApi response) {
        this.task = task;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        if (response != null) {
            task.dataService.updateFromReply(request, response);
        }
        ListenerHub.getInstance().onResponse(request, response);
    }

}
