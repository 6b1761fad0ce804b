package kr.co.welvimex.couplevow.service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kr.co.welvimex.couplevow.data.PushContainer;

/**
 * DataService.dataStore: the pushes waiting to be sent or acked, each with the time it was last
 * sent (due again 60 s later; 0 = due now), and the ids of received pushes still to be acked.
 * Held in memory while the service runs.
 */
class PushStore {

    static final long RESEND_MILLIS = 60 * 1000;

    private final Map<PushContainer, Long> queue = new LinkedHashMap<PushContainer, Long>();
    private final List<String> sentIds = new ArrayList<String>();
    /** 3 once registered or logged in on the App server. */
    private int loginState;

    synchronized void enqueue(PushContainer container) {
        enqueue(container, 0);
    }

    synchronized void enqueue(PushContainer container, long time) {
        if (container.hasId()) {
            dequeue(container.getId());
        }
        queue.put(container, time);
    }

    /** Drops the push with this id (acked by the partner). */
    synchronized void dequeue(String id) {
        for (Iterator<PushContainer> i = queue.keySet().iterator(); i.hasNext();) {
            PushContainer c = i.next();
            if (c.hasId() && c.getId().equals(id)) {
                i.remove();
            }
        }
    }

    /** Removes and returns the pushes due to be sent at {@code now}. */
    synchronized List<PushContainer> takeDue(long now) {
        List<PushContainer> due = new ArrayList<PushContainer>();
        for (Iterator<Map.Entry<PushContainer, Long>> i = queue.entrySet().iterator(); i.hasNext();) {
            Map.Entry<PushContainer, Long> e = i.next();
            if (e.getValue() <= now - RESEND_MILLIS) {
                due.add(e.getKey());
                i.remove();
            }
        }
        return due;
    }

    /** Ids of received pushes whose ack is not sent yet. */
    synchronized List<String> getSentIds() {
        return new ArrayList<String>(sentIds);
    }

    /** sent: the acks for these ids went out; otherwise these ids still need an ack. */
    synchronized void updateSentIds(List<String> ids, boolean sent) {
        if (sent) {
            sentIds.removeAll(ids);
        } else {
            for (String id : ids) {
                if (!sentIds.contains(id)) {
                    sentIds.add(id);
                }
            }
        }
    }

    synchronized void clear() {
        queue.clear();
        sentIds.clear();
    }

    synchronized void setLoginState(int state) {
        loginState = state;
    }

}
