package kr.co.welvimex.couplevow.data.app;

/**
 * ResApp에서 얻어올 수 있는 값들의 키.<br/>
 */
public enum ResponseKey 
{
        /**
         * 성공 여부(true, false)
         */
        result, 

        c2dm_id,
        
        /**
         * 에러 코드
         */
        error,
        
        /**
         * 커플여부
         */
        couple,
        
        /**
         * 패스워드
         */
        password,
        
        /**
         * 도메인
         */
        domain,
        
        /**
         * 상대방의 도메인
         */
        join_domain,
        
        /**
         * 상태
         */
        status,
        
        resultData,
        
        /**
         * email.
         */
        email,
        
        /**
         * ip.
         */
        ip,
        
        /**
         * port.
         */
        port,
        
        /**
         * call number.
         */
        callnumber,
        
        /**
         * JSON.
         */
        json,
}
