package kr.co.welvimex.couplevow.service;

import java.util.ArrayList;
import java.util.List;

import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.push.Error;
import kr.co.welvimex.couplevow.data.push.PushInfo;

/**
 * The one list of ApiCallbacks that RequestManager and ApiClient register with. Every event goes
 * to every callback, under each name the callbacks use for it; called on the main thread.
 */
public class ListenerHub {

    private static ListenerHub instance;
    private final List<ApiCallback> callbacks = new ArrayList<ApiCallback>();

    public static synchronized ListenerHub getInstance() {
        if (instance == null) {
            instance = new ListenerHub();
        }
        return instance;
    }

    public synchronized void add(ApiCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void remove(ApiCallback callback) {
        callbacks.remove(callback);
    }

    /** A copy, so callbacks may remove themselves while being called. */
    private synchronized List<ApiCallback> snapshot() {
        return new ArrayList<ApiCallback>(callbacks);
    }

    void onResponse(Message2 request, ResponseData response) {
        for (ApiCallback cb : snapshot()) {
            cb.onRequestResult(request, response);
            cb.onResponse(request, response);
            cb.onResponse((kr.co.welvimex.couplevow.data.Message) request, response);
        }
    }

    void onPush(ErrorException result, PushContainer container) {
        for (ApiCallback cb : snapshot()) {
            cb.onPushResult(result, container);
            cb.onServiceError(result, container);
        }
    }

    void onPushError(Error error) {
        for (ApiCallback cb : snapshot()) {
            cb.onPushError(error);
            cb.onError(error);
        }
    }

    void onConfigPush(PushInfo item, String toId) {
        for (ApiCallback cb : snapshot()) {
            cb.onConfigPush(item, toId);
        }
    }

    /** XMPP connection state changed (connected, or connecting finally failed). */
    void onDisconnect() {
        for (ApiCallback cb : snapshot()) {
            cb.onDisconnect();
        }
    }

    void onUnjoinCheck() {
        for (ApiCallback cb : snapshot()) {
            cb.onUnjoinCheck();
        }
    }

    /** After login and the domain update: the link is (re)established. */
    void onRefresh() {
        onDisconnect();
    }

    void onServiceStarted() {
        for (ApiCallback cb : snapshot()) {
            cb.onServiceStarted();
        }
    }

    /** The couple link formed (JoinCheckTask), with the join code (app mode). */
    void onCode(int code) {
        for (ApiCallback cb : snapshot()) {
            cb.onCode(code);
        }
    }

}
