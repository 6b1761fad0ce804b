/*
 * Passes a send result and the task's push container to ListenerHub.onPush; XmppSendTask posts it
 * to the main handler, which runs it there.
 */
package kr.co.welvimex.couplevow.service;

import kr.co.welvimex.couplevow.common.ErrorException;

class ResultNotifier implements Runnable {

    final XmppSendTask task;
    private final ErrorException result;

    ResultNotifier(XmppSendTask task, ErrorException result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        ListenerHub.getInstance().onPush(this.result, this.task.container);
    }

}
