/*
 * Key names for ReqApp's map; factories and getters use each constant's name() as the stored key
 * text.
 */
package kr.co.welvimex.couplevow.data.app;

/**
 * ReqApp를 만드는데 필요한 키.
 */
public enum RequestKey {
    method,
    id,
    c2dm_id,
    my_id,
    join_id,
    iso_code,
    join_iso_code,
    tel_data,
    pass,
    new_pass,
    mode,
    ver,
    device,
    callnumber,
    email,
    leave,
    deviceid,
    gcm,
    userid,
    masterid,
    invite,
    getNewXmppId_desc,
}
