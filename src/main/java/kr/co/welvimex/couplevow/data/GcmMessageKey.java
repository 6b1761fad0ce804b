package kr.co.welvimex.couplevow.data;

/**
 * Keys of GcmPayloadData's values; name() is the stored key.
 */
public enum GcmMessageKey {
	type,
	gcmId,
	playload,
}
