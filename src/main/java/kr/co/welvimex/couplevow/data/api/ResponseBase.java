package kr.co.welvimex.couplevow.data.api;

import java.util.List;

import kr.co.welvimex.couplevow.data.DataMap;
import kr.co.welvimex.couplevow.data.ResponseData;

/**
 * Joins DataMap storage with the ResponseData interface, and maps the screens' names onto the
 * response getters: getVersion is the title (ResApi "version"), getMinVersion and getExtra the
 * summary ("block", or the refund "available" flag), the purchase and expire dates the start and
 * end times.
 */
public abstract class ResponseBase extends DataMap implements ResponseData {

	@Override
	public boolean isResult() {
		return isReady();
	}

	@Override
	public boolean isSuccess() {
		return isReady();
	}

	@Override
	public Object getErrorCode() {
		return getId();
	}

	@Override
	public List<DataMap> getDataList() {
		return getItems();
	}

	@Override
	public String getValue(String key) {
		return getParam(key);
	}

	@Override
	public String getVersion() {
		return getTitle();
	}

	@Override
	public String getMinVersion() {
		return getSummary();
	}

	@Override
	public String getExtra() {
		return getSummary();
	}

	@Override
	public long getPurchaseDate() {
		return getStartTime();
	}

	@Override
	public long getExpireDate() {
		return getEndTime();
	}
}
