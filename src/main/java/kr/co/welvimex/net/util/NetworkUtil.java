package kr.co.welvimex.net.util;

import android.content.Context;

import kr.co.welvimex.couplevow.common.AppUtils;

public class NetworkUtil {

	/**
	 * True only on a connected Wi-Fi network: the bug report consent promises that logs are sent
	 * "when connected to Wi-Fi".
	 */
	public static boolean isConnected(Context context) {
		return AppUtils.isWifiConnected(context);
	}
}
