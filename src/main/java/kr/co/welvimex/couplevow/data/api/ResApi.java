/*
 * Generic API response stored as a DataMap under ResApiKey names: setters record the result flag,
 * code, reason, point, timestamp, version, block, two ISO dates and a growing data list. Getters
 * serve these through ResponseBase, where version becomes the title and block the summary. Absent
 * values read as false, empty string, -1 or an empty list rather than null.
 */
package kr.co.welvimex.couplevow.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.DataMap;
import kr.co.welvimex.couplevow.data.MessageType;

public class ResApi extends ResponseBase implements Parcelable {

	public ResApi() {
		super();
	}

	ResApi(Parcel in) {
		super.readFromParcel(in);
	}

	public static final Parcelable.Creator<ResApi> CREATOR = new ResApiCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	public void setResult(boolean r) {
		super.setBoolean(ResApiKey.result.name(), r);
	}
	
	public void setResultCode(String text) {
		super.setString(ResApiKey.resultCode.name(), text);
	}

	public void setResultReason(String text) {
		super.setString(ResApiKey.resultReason.name(), text);
	}
	
	public void setResultPoint(String text) {
		super.setString(ResApiKey.resultPoint.name(), text);
	}

	public void setResultTimestamp(String text) {
		super.setString(ResApiKey.resultTimestamp.name(), text);
	}
	
	public void setResultVersion(String text) {
		super.setString(ResApiKey.resultVersion.name(), text);
	}
	
	public void setResultBlock(String text) {
		super.setString(ResApiKey.resultBlock.name(), text);
	}

	public void setStarted(String text) {
		// A negative parse result is dropped, so any earlier started value stays and an unset
		// start still reads as -1 from getStartTime.
		long t = AppUtils.parseIsoTime(text);
		if (t > -1)
			super.setLong(ResApiKey.started.name(), t);
	}

	public void setExpireon(String text) {
		long t = AppUtils.parseIsoTime(text);
		if (t > -1)
			super.setLong(ResApiKey.expireon.name(), t);
	}

	public void addResultData(DataMap data) {
		List<DataMap> list;
		// A thrown ErrorException is handled like a missing list: a new LinkedList is registered
		// under resultData and then receives the item.
		try {
			list = super.getList(ResApiKey.resultData.name());
		} catch (ErrorException e) {
			list = null;
		}
		
		if (list == null) {
			list = new LinkedList<DataMap>();
			super.setList(ResApiKey.resultData.name(), list);
		}
		
		list.add(data);
	}

	@Override
	public MessageType getType() {
		return MessageType.ResApi;
	}

	@Override
	public boolean isReady() {
		// Readiness comes only from the stored result flag; a response never given setResult reads
		// as not ready.
		return super.getBooleanOr(ResApiKey.result.name(), false);
	}

	@Override
	public String getId() {
		// The id is the result code, empty when unset; ResponseBase returns it as getErrorCode.
		return super.getStringOr(ResApiKey.resultCode.name(), "");
	}
	
	public String getResultReason() {
		return super.getStringOr(ResApiKey.resultReason.name(), "");
	}
	
	public String getResultPoint() {
		return super.getStringOr(ResApiKey.resultPoint.name(), "");
	}
	
	public String getResultTimestamp() {
		return super.getStringOr(ResApiKey.resultTimestamp.name(), "");
	}
	
	@Override
	public String getTitle() {
		return super.getStringOr(ResApiKey.resultVersion.name(), "");
	}

	@Override
	public String getSummary() {
		return super.getStringOr(ResApiKey.resultBlock.name(), "");
	}
	
	@Override
	public long getStartTime() {
		return super.getLongOr(ResApiKey.started.name(), -1L);
	}

	@Override
	public long getEndTime() {
		return super.getLongOr(ResApiKey.expireon.name(), -1L);
	}

	@Override
	public List<DataMap> getItems() {
		List<DataMap> list;

		try {
			// A failed lookup yields a fresh empty list that is not stored, so adding to it leaves
			// the response unchanged.
			list = super.getList(ResApiKey.resultData.name());
		} catch (ErrorException e) {
			list = new LinkedList<DataMap>();
		}

		return list;
	}

	public void putString(String key, String value) {
		super.setString(key, value);
	}
	
	@Override
	public String getParam(String key) {
		return super.getStringOr(key, "");
	}

	public JSONObject getJsonObject(String key) {
		// The value under key must be a JSONObject or the cast throws; a missing key yields a new
		// empty object.
		return (JSONObject) super.getObjectOr(key, new JSONObject());
	}
	
	@Override
	public JSONObject toJsonObject() {
		return getJsonObject(ResApiKey.json.name());
	}
}
