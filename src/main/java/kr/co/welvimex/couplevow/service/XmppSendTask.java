/*
 * Sends one push container over XMPP, or queues it in the data store when it cannot be sent, and
 * can post the outcome to the main handler through ResultNotifier. Nothing is done while the
 * service is stopped or while join state is not 2. When XMPP is down, a reconnect is scheduled;
 * when the joiner is not connected, the container is only queued. On a live connection, the
 * container's id, recipient, domain, version and pending acks are filled in before sending, and
 * its id is then removed from pendingIds.
 */
package kr.co.welvimex.couplevow.service;

import java.util.List;

import kr.co.welvimex.couplevow.common.ErrorCode;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.push.Ack;
import kr.co.welvimex.couplevow.data.push.PushInfo;
import kr.co.welvimex.util.AppLogger;

class XmppSendTask extends NamedTask {

    final DataService service;
    /**
     * Suppresses queueing, except on the disconnected paths where needsResult is set and the
     * operation is not Get; those paths always enqueue.
     */
    boolean noQueue;
    /**
     * When set, every path past the null check posts exactly one ErrorException, which is OK on
     * success.
     */
    boolean needsResult;
    PushContainer container;

    public XmppSendTask(DataService service, PushContainer container, boolean needsResult, boolean noQueue) {
        super("XmppSendTask");
        this.service = service;
        this.container = container;
        this.needsResult = needsResult;
        this.noQueue = noQueue;
    }

    private void postResult(ErrorException result) {
        this.service.mainHandler.post(new ResultNotifier(this, result));
    }

    @Override
    public void execute() {
        // A null container ends the task without posting any result, even when one is needed.
        if (container == null)
            return;

        // While stopped is set, nothing is sent or queued.
        if (this.service.stopped) {
            if (needsResult) {
                postResult(new ErrorException(ErrorCode.Xmpp_NotConnected));
            }
            return;
        }
        if (this.service.settings.getJoinState() != 2) {
            if (needsResult) {
                postResult(new ErrorException(ErrorCode.Internal_IllegalState, "Join is not complete."));
            }
            return;
        }
        // Stays OK unless a Get fails, the send fails or an exception is caught.
        ErrorException result = new ErrorException(ErrorCode.OK);
        if (!DataService.xmppManager.isConnected()) {
            // xmpp is not connected.
            if (needsResult) {
                // A Get fails at once; other operations are queued and count as OK.
                if (DataOperation.Get == container.getOperation()) {
                    result = new ErrorException(ErrorCode.Xmpp_NotConnected);
                } else {
                    DataService.dataStore.enqueue(container);
                }
            } else if (!noQueue) {
                if (container.hasId()) {
                    // A container that already has an id is queued with a timestamp one minute
                    // earlier than now.
                    DataService.dataStore.enqueue(container, System.currentTimeMillis() - 60 * 1000);
                } else {
                    DataService.dataStore.enqueue(container);
                }
            }
            // The reconnect is scheduled whether or not the container was queued.
            DataService.xmppManager.scheduleConnect(true);
        } else if (!this.service.settings.isJoinerConnected()) {
            if (needsResult) {
                if (DataOperation.Get == container.getOperation()) {
                    result = new ErrorException(ErrorCode.Xmpp_JoinerIsNotConnected);
                } else {
                    DataService.dataStore.enqueue(container);
                }
            } else if( !noQueue ){
                if (container.hasId()) {
                    DataService.dataStore.enqueue(container, System.currentTimeMillis() - 60 * 1000);
                } else {
                    DataService.dataStore.enqueue(container);
                }
            }
        } else {
            int version = this.service.settings.getVersion();
            try {
                if (!container.hasId()) {
                    container.setId(this.service.nextMessageId());
                }

                if (container.getTo() == null || container.getTo().length() <= 0) {
                    container.setTo(this.service.settings.getPartnerId());
                }

                if (container.getDomain() == null || container.getDomain().length() <= 0) {
                    container.setDomain(this.service.settings.getDomain());
                }

                container.setVersion(version);

                List<String> acks = null;
                // Version 0 sends no acks, and on success it removes the container from the queue
                // by id instead of queueing it again.
                if (version != 0) {
                    acks = DataService.dataStore.getSentIds();
                    if (acks != null && acks.size() > 0) {
                        Ack ack = null;
                        // An Ack item already in the container is reused, so ids are merged into
                        // it and no second Ack is made.
                        for (PushInfo info : container.getItems()) {
                            if (info.getType() == MessageType.Ack) {
                                ack = (Ack) info;
                                break;
                            }
                        }
                        if (ack == null) {
                            ack = new Ack();
                        }
                        ack.addIds(acks);
                        // Only an Ack that holds ids is added, and only once.
                        if (ack.getCount() > 0 && !container.getItems().contains(ack)) {
                            container.addItem(ack);
                        }
                    }
                }

                if (DataService.xmppManager.sendPushData(container)) {
                    if (version != 0) {
                        if (acks != null && acks.size() > 0) {
                            // Acked ids are passed to updateSentIds with true here, and also in
                            // the non-Get failure branch below.
                            DataService.dataStore.updateSentIds(acks, true);
                        }
                        if( !noQueue ){
                            // With a non-zero version, a sent container is queued again with the
                            // current time, unless noQueue is set.
                            DataService.dataStore.enqueue(container, System.currentTimeMillis());
                        }
                    } else {
                        DataService.dataStore.dequeue(container.getId());
                    }
                } else {
                    // A failed Get that needs a result reports Xmpp_Error and is not queued.
                    if (needsResult && DataOperation.Get == container.getOperation()) {
                        result = new ErrorException(ErrorCode.Xmpp_Error);
                    } else {
                        if (version != 0) {
                            if (acks != null && acks.size() > 0) {
                                DataService.dataStore.updateSentIds(acks, true);
                            }
                        }
                        if( !noQueue ){
                            DataService.dataStore.enqueue(container, System.currentTimeMillis());
                        }
                    }
                }

            } catch (Exception e) {
                AppLogger.error("DataService", "Exception", e);
                // Any exception while preparing or sending becomes an Xmpp_Error result; the
                // pendingIds cleanup below still runs.
                result = new ErrorException(ErrorCode.Xmpp_Error, e);
            }
        }

        // Locks pendingIds while this container's id is removed; the early returns above skip this
        // removal.
        synchronized (this.service.pendingIds) {
            this.service.pendingIds.remove(container.getId());
        }

        if (needsResult) {
            postResult(result);
        }
    }

}
