/*
 * Handles the reply to the partner-settings request stored in activity.pushContainer. onPushResult
 * takes only the send result for that container; on failure it clears the container, removes
 * progress dialog 200 and shows alert 100. onConfigPush takes a Config push whose target id
 * matches the container. It clears the pending state, rebuilds activity.items from the partner's
 * Config and refreshes the adapter.
 */
package kr.co.welvimex.couplevow.ui;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorCode;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.CheckSettingsData;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.push.Config;
import kr.co.welvimex.couplevow.data.push.PushInfo;
import kr.co.welvimex.couplevow.data.push.ServiceState;

/**
 * The partner's answer to activity.pushContainer: its Config fills the rows as loadCheckItems does
 * for this phone, plus a mock location row. A failed send shows alert 100.
 */
class CheckSettingsCallback extends ApiCallback {
	final CheckSettingsActivity activity;

	CheckSettingsCallback(CheckSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPushResult(ErrorException result, PushContainer container) {
		// A result for any other container is not taken here.
		if (!container.equals(activity.pushContainer))
			return false;
		// On OK nothing changes: pushContainer stays set so onConfigPush can match the answer that
		// follows.
		if (result.getCode() != ErrorCode.OK) {
			activity.pushContainer = null;
			activity.removeDialog(200);
			activity.showAlertDialog(100);
		}
		return true;
	}

	// none/unknown: the unknown label with code 2 (3 for mobile data), as loadCheckItems.
	private void add(ServiceState state, int on, int off, int unknown, int unknownCode) {
		CheckSettingsData item = new CheckSettingsData();
		item.setLabel(activity.getString(state == ServiceState.enabled ? on : state == ServiceState.disabled ? off : unknown));
		// Example: disabled gives the off label and code 0; any state other than enabled or
		// disabled gives the unknown label and unknownCode.
		item.setCode(state == ServiceState.enabled ? 1 : state == ServiceState.disabled ? 0 : unknownCode);
		activity.items.add(item);
	}

	@Override
	public boolean onConfigPush(PushInfo pushInfo, String toId) {
		if (pushInfo.getType() != MessageType.Config)
			return false;
		// Matching is by id against toId. Clearing pushContainer right after means a second Config
		// push with the same id is refused.
		if (activity.pushContainer == null || !activity.pushContainer.getId().equals(toId))
			return false;
		activity.pushContainer = null;
		activity.removeDialog(200);

		Config config = (Config) pushInfo;
		// Rows go in the order network location, GPS, mobile data, mock location, the same order
		// CheckSettingsItemSelectListener uses to pick an alert.
		activity.items.clear();
		// For network location and GPS the unknown label is the same as the off label.
		add(config.getLocNetwork(), R.string.checksettings_wifi, R.string.checksettings_wifi_no, R.string.checksettings_wifi_no, 2);
		add(config.getGps(), R.string.checksettings_gps, R.string.checksettings_gps_no, R.string.checksettings_gps_no, 2);
		add(config.getMobileData(), R.string.checksettings_3g, R.string.checksettings_3g_no, R.string.checksettings_3g_unknown, 3);
		CheckSettingsData mock = new CheckSettingsData();
		mock.setLabel(activity.getString(R.string.checksettings_mocklocation));
		// As updateMockLocationItem: code 1 when mock locations are not allowed.
		mock.setCode(config.getLocMock() == ServiceState.enabled ? 0 : 1);
		activity.items.add(mock);
		activity.adapter.notifyDataSetChanged();
		return true;
	}
}
