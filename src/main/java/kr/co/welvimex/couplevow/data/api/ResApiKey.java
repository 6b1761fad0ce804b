/*
 * Names the ResApi map keys; ResApi stores each under its constant's name().
 */
package kr.co.welvimex.couplevow.data.api;

public enum ResApiKey {
	result, resultCode, resultReason, resultPoint, resultTimestamp, resultVersion, resultBlock, resultData, started, expireon, json;
}
