package kr.co.welvimex.couplevow.data;

/**
 * Keys of CellInfoData's values; name() is the stored key.
 */
public enum CellInfoKey {
	mnc,
	mcc,
	cid,
	lac,
	bid,
	sid,
	nid,
}
