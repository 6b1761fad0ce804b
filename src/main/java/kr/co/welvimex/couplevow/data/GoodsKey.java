package kr.co.welvimex.couplevow.data;

/**
 * Keys of GoodsData's values; name() is the stored key.
 */
public enum GoodsKey {
	goodsid,
	name,
	price,
	refund,
	autopay,
}
