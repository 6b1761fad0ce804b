package kr.co.welvimex.couplevow.data.app;

import kr.co.welvimex.couplevow.data.api.ResponseBase;

/**
 * 서버로부터 받은 메시지를 받을 때 사용하는 Message2.<br/>
 */
public abstract class AppResponse extends ResponseBase {}
