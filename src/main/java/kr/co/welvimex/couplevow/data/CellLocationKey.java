package kr.co.welvimex.couplevow.data;

/**
 * Keys of CellLocationData's values; name() is the stored key.
 */
public enum CellLocationKey {
	cellInfo,
	latitude,
	longitude,
	range,
}
