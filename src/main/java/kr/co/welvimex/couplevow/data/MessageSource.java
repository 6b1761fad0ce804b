package kr.co.welvimex.couplevow.data;

/**
 * Which server family a request goes to: the media/count/pay API or the app (account) server.
 */
public enum MessageSource {
	Api,
	App,
}
