/*
 * Base for API requests: keeps request fields in a DataMap and reports the Api message source,
 * while type, text and JSON stay null unless a subclass overrides them.
 */
package kr.co.welvimex.couplevow.data.api;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.data.DataMap;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageSource;
import kr.co.welvimex.couplevow.data.MessageType;

public abstract class ApiRequestBase extends DataMap implements Message2 {

	@Override
	public MessageSource getCategory() {
		return MessageSource.Api;
	}

	@Override
	public MessageType getType() {
		return null;
	}

	@Override
	public String getText() {
		return null;
	}

	@Override
	public JSONObject toJson() {
		return null;
	}
}
