package kr.co.welvimex.couplevow.data;

/**
 * What a PushContainer asks of the partner: Get asks for the items' data, Set delivers it.
 */
public enum DataOperation {
	Get,
	Set,
}
