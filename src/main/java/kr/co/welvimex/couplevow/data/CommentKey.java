package kr.co.welvimex.couplevow.data;

/**
 * Keys of CommentData's values; name() is the stored key.
 */
public enum CommentKey {
	id,
	ownerId,
	contents,
}
