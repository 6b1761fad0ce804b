package kr.co.welvimex.couplevow.data.api;

import kr.co.welvimex.couplevow.data.DataMap;
import kr.co.welvimex.couplevow.data.ResponseData;

/**
 * Adds no members; it only joins DataMap storage with the ResponseData interface.
 */
public abstract class ResponseBase extends DataMap implements ResponseData {
}
