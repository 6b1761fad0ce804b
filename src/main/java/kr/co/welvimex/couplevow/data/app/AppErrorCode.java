package kr.co.welvimex.couplevow.data.app;

/**
 * The app server's error codes under the name AuthorizationCodeCallback uses; the values are
 * ErrorCode's, which ResApp.getError returns.
 */
public final class AppErrorCode {
    public static final ErrorCode YouAreAlreadyJoined = ErrorCode.YouAreAlreadyJoined;
    public static final ErrorCode JoinerIsAlreadyJoined = ErrorCode.JoinerIsAlreadyJoined;

    private AppErrorCode() {}
}
