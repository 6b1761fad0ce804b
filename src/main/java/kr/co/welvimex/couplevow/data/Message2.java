package kr.co.welvimex.couplevow.data;

import org.json.JSONObject;

/**
 * A request for one of the HTTP servers: getText is the URL, toJson the body (null sends a GET).
 */
public interface Message2 extends Message {
	MessageSource getCategory();

	String getText();

	JSONObject toJson();
}
