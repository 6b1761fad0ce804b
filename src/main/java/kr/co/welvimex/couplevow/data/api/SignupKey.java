/*
 * Declares five signup key names: userid, ver, device, mode, join_id.
 */
package kr.co.welvimex.couplevow.data.api;

public enum SignupKey {
	userid, ver, device, mode, join_id;
}
