package kr.co.welvimex.couplevow.data;

import java.util.List;

import org.json.JSONObject;

/**
 * A server reply, filled by HttpManager as ResApi (API servers) or ResApp (app server). The second
 * group gives the same values under the names the screens use.
 */
public interface ResponseData {
	MessageType getType();

	boolean isReady();

	String getId();

	String getTitle();

	String getSummary();

	long getStartTime();

	long getEndTime();

	List<DataMap> getItems();

	String getParam(String key);

	JSONObject toJsonObject();

	boolean isResult();

	boolean isSuccess();

	/** ResApi: the result code text ("303", "400"); ResApp: its ErrorCode. */
	Object getErrorCode();

	List<DataMap> getDataList();

	String getValue(String key);

	String getVersion();

	String getMinVersion();

	String getExtra();

	long getPurchaseDate();

	long getExpireDate();
}
