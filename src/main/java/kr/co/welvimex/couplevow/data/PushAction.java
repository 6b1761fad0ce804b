package kr.co.welvimex.couplevow.data;

/**
 * Another name for DataOperation; PushContainer maps each constant to the DataOperation of the
 * same name.
 */
public enum PushAction {
	Get,
	Set,
}
