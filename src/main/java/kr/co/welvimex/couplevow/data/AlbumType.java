package kr.co.welvimex.couplevow.data;

/**
 * Kind of album entry a comment belongs to; only Photo has a comment endpoint.
 */
public enum AlbumType {
	Undefined,
	Photo,
}
