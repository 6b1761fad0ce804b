/*
 * Receives a request message together with the response data produced for it.
 */
package kr.co.welvimex.couplevow.service;

import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.ResponseData;

public interface HttpCallback {

    void onResponse(Message2 request, ResponseData response);

}
