/*
 * Server method names. ReqApp stores name() under the method key, and getMethod maps the text back
 * with valueOf, so stored text must match exactly.
 */
package kr.co.welvimex.couplevow.data.app;

/**
 * 서버 요청 메소드.<br/>
 */
public enum RequestMethod {
    join,
    join2,
    join3,
    join4,
    unjoin,
    unjoin2,
    get_c2dm_id,
    get_pw,
    join_status,
    register,
    requestlist,
    login,
    modify,
    modify_email,
    find_pass,
    setdeviceid,
    getuserid,
    getappversion,
    setappversion,
    setanni,
    setcallnumber,
    getcallnumber,
    getmasterid,
    getxmppid,
    sendemail,
}
