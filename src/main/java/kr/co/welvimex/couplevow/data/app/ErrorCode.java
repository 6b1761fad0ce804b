package kr.co.welvimex.couplevow.data.app;

/**
 * 서버 요청 결과 에러코드 reference.<br/>
 * ResApp는 이 값을 error 키로 갖고 있음.<br/>
 */
public enum ErrorCode {
    UndefinedError,
    NoJoinerOrC2DMId,
    YouAreAlreadyJoined,
    NotRegistered,
    JoinerIsAlreadyJoined,
    OpenFireAccountFail,
    AlreadyID,
    PasswordFail,
    InvalidID,
    OldVersion,
}
