/*
 * Declares the single key name userid as an enum constant.
 */
package kr.co.welvimex.couplevow.data.api;

public enum UserKey {
	userid;
}
