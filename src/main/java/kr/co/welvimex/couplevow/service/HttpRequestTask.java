/*
 * Runs one HTTP request through its HttpManager on a named task, logs how long it took, and hands
 * the request and response to the manager's listener if one is set.
 */
package kr.co.welvimex.couplevow.service;

import android.os.SystemClock;
import android.text.format.DateUtils;

import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.util.AppLogger;

class HttpRequestTask extends NamedTask {

    final HttpManager manager;
    private Message2 request;

    public HttpRequestTask(HttpManager manager, Message2 req) {
        super("HttpTask");
        this.manager = manager;
        this.request = req;
    }

    @Override
    public void execute() {
        long elapsed = SystemClock.elapsedRealtime();
        ResponseData response = null;
        // Photo upload requests are not executed here, so the listener receives a null response
        // for them.
        if (request.getType() != MessageType.ReqPhotoUpload) {
            response = this.manager.execute(this.request);
        }
        elapsed = SystemClock.elapsedRealtime() - elapsed;
        // Milliseconds are cut to whole seconds, e.g. 2500 ms gives 2.
        AppLogger.verboseTrace("HttpManager", "Elapsed time: " + DateUtils.formatElapsedTime(elapsed / 1000));
        if (this.manager.listener != null) {
            this.manager.listener.onResponse(this.request, response);
        }
    }

}
