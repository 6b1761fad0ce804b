package kr.co.welvimex.couplevow.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed app settings in the default SharedPreferences (the same file as kr.co.welvimex.prefs.Prefs).
 * One key per value: a setter and its getter always use the same key, also where the callers
 * name them differently (setMyPhoneISO = setMyIso, setMyPushPasswordISO = setJoinIso,
 * setUseAutoPaymentPremium = isPremiumUser).
 */
public class Preferences {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static SharedPreferences.Editor edit(Context context) {
		return prefs(context).edit();
	}

	// String values, "" when unset
	public static String getApiAuthKey(Context context) { return prefs(context).getString("api_auth_key", ""); }
	public static void setApiAuthKey(Context context, String value) { edit(context).putString("api_auth_key", value).commit(); }
	public static String getAskNoticeWeb(Context context) { return prefs(context).getString("ask_notice_web", ""); }
	public static void setAskNoticeWeb(Context context, String value) { edit(context).putString("ask_notice_web", value).commit(); }
	public static String getNoticeWeb(Context context) { return prefs(context).getString("notice_web", ""); }
	public static void setNoticeWeb(Context context, String value) { edit(context).putString("notice_web", value).commit(); }
	public static String getEmail(Context context) { return prefs(context).getString("email", ""); }
	public static void setEmail(Context context, String value) { edit(context).putString("email", value).commit(); }
	public static String getMasterId(Context context) { return prefs(context).getString("master_id", ""); }
	public static void setMasterId(Context context, String value) { edit(context).putString("master_id", value).commit(); }
	public static String getMyPushPassword(Context context) { return prefs(context).getString("my_push_password", ""); }
	public static void setMyPushPassword(Context context, String value) { edit(context).putString("my_push_password", value).commit(); }
	public static String getOriginMyId(Context context) { return prefs(context).getString("origin_my_id", ""); }
	public static void setOriginMyId(Context context, String value) { edit(context).putString("origin_my_id", value).commit(); }
	public static String getNotiCallNumber(Context context) { return prefs(context).getString("noti_call_number", ""); }
	public static void setNotiCallNumber(Context context, String value) { edit(context).putString("noti_call_number", value).commit(); }
	public static String getSettingsAlertSound(Context context) { return prefs(context).getString("settings_alert_sound", ""); }
	public static void setSettingsAlertSound(Context context, String value) { edit(context).putString("settings_alert_sound", value).commit(); }
	public static String getSettingsPassword(Context context) { return prefs(context).getString("settings_password", ""); }
	public static void setSettingsPassword(Context context, String value) { edit(context).putString("settings_password", value).commit(); }

	// own country (ISO code) and partner's country
	public static String getMyIso(Context context) { return prefs(context).getString("my_iso", ""); }
	public static void setMyIso(Context context, String value) { edit(context).putString("my_iso", value).commit(); }
	public static void setMyPhoneISO(Context context, String value) { setMyIso(context, value); }
	public static String getJoinIso(Context context) { return prefs(context).getString("join_iso", ""); }
	public static void setJoinIso(Context context, String value) { edit(context).putString("join_iso", value).commit(); }
	public static void setMyPushPasswordISO(Context context, String value) { setJoinIso(context, value); }
	public static void setOriginJoinId(Context context, String value) { edit(context).putString("origin_join_id", value).commit(); }

	// int values; AppVersion 1 = full, 2 = lite; Settings* 1 = on
	public static int getAppVersion(Context context) { return prefs(context).getInt("app_version", 1); }
	public static void setAppVersion(Context context, int value) { edit(context).putInt("app_version", value).commit(); }
	public static int getBirthdayLunar(Context context) { return prefs(context).getInt("birthday_lunar", 0); }
	public static int getCalllogNewCount(Context context) { return prefs(context).getInt("calllog_new_count", 0); }
	public static int getSmsNewCount(Context context) { return prefs(context).getInt("sms_new_count", 0); }
	public static int getJoinerDeviceType(Context context) { return prefs(context).getInt("joiner_device_type", 0); }
	public static int getNotiSecretType(Context context) { return prefs(context).getInt("noti_secret_type", 0); }
	public static void setNotiSecretType(Context context, int value) { edit(context).putInt("noti_secret_type", value).commit(); }
	public static int getRefreshAccuracyFilter(Context context) { return prefs(context).getInt("refresh_accuracy_filter", 0); }
	public static void setRefreshAccuracyFilter(Context context, int value) { edit(context).putInt("refresh_accuracy_filter", value).commit(); }
	public static int getSendAppVersion(Context context) { return prefs(context).getInt("send_app_version", 0); }
	public static void setSendAppVersion(Context context, int value) { edit(context).putInt("send_app_version", value).commit(); }
	public static int getSettingsLockService(Context context) { return prefs(context).getInt("settings_lock_service", 0); }
	public static void setSettingsLockService(Context context, int value) { edit(context).putInt("settings_lock_service", value).commit(); }
	public static int getSettingsNotificationBar2(Context context) { return prefs(context).getInt("settings_notification_bar_2", 0); }
	public static void setSettingsNotificationBar2(Context context, int value) { edit(context).putInt("settings_notification_bar_2", value).commit(); }
	public static int getSettingsNotificationCalllog(Context context) { return prefs(context).getInt("settings_notification_calllog", 0); }
	public static void setSettingsNotificationCalllog(Context context, int value) { edit(context).putInt("settings_notification_calllog", value).commit(); }
	public static int getSettingsNotificationCommunity(Context context) { return prefs(context).getInt("settings_notification_community", 0); }
	public static void setSettingsNotificationCommunity(Context context, int value) { edit(context).putInt("settings_notification_community", value).commit(); }
	public static int getSettingsNotificationNewBar(Context context) { return prefs(context).getInt("settings_notification_new_bar", 0); }
	public static void setSettingsNotificationNewBar(Context context, int value) { edit(context).putInt("settings_notification_new_bar", value).commit(); }
	public static int getSettingsNotificationSms(Context context) { return prefs(context).getInt("settings_notification_sms", 0); }
	public static void setSettingsNotificationSms(Context context, int value) { edit(context).putInt("settings_notification_sms", value).commit(); }
	public static int getSettingsPopupScreenOff(Context context) { return prefs(context).getInt("settings_popup_screen_off", 0); }
	public static void setSettingsPopupScreenOff(Context context, int value) { edit(context).putInt("settings_popup_screen_off", value).commit(); }
	public static int getSettingsPreview(Context context) { return prefs(context).getInt("settings_preview", 0); }
	public static void setSettingsPreview(Context context, int value) { edit(context).putInt("settings_preview", value).commit(); }
	public static int getSettingsPwdStatus(Context context) { return prefs(context).getInt("settings_pwd_status", 0); }
	public static void setSettingsPwdStatus(Context context, int value) { edit(context).putInt("settings_pwd_status", value).commit(); }
	public static int getSettingsSound(Context context) { return prefs(context).getInt("settings_sound", 0); }
	public static void setSettingsSound(Context context, int value) { edit(context).putInt("settings_sound", value).commit(); }
	public static int getSettingsVibrate(Context context) { return prefs(context).getInt("settings_vibrate", 0); }
	public static void setSettingsVibrate(Context context, int value) { edit(context).putInt("settings_vibrate", value).commit(); }

	// long values: epoch milliseconds
	public static long getJoinerLogout(Context context) { return prefs(context).getLong("joiner_logout", 0); }
	public static void setJoinerLogout(Context context, long value) { edit(context).putLong("joiner_logout", value).commit(); }
	public static void setLocationHistoryItemSdate(Context context, long value) { edit(context).putLong("location_history_item_sdate", value).commit(); }
	public static long getLocationHistoryItemEdate(Context context) { return prefs(context).getLong("location_history_item_edate", 0); }
	public static void setLocationHistoryItemEdate(Context context, long value) { edit(context).putLong("location_history_item_edate", value).commit(); }
	public static long getRefreshUnlimitItemSdate(Context context) { return prefs(context).getLong("refresh_unlimit_item_sdate", 0); }
	public static void setRefreshUnlimitItemSdate(Context context, long value) { edit(context).putLong("refresh_unlimit_item_sdate", value).commit(); }
	public static long getRefreshUnlimitItemEdate(Context context) { return prefs(context).getLong("refresh_unlimit_item_edate", 0); }
	public static void setRefreshUnlimitItemEdate(Context context, long value) { edit(context).putLong("refresh_unlimit_item_edate", value).commit(); }

	// distance to the partner in metres
	public static float getDistanceToLover(Context context) { return prefs(context).getFloat("distance_to_lover", 0); }
	public static void setDistanceToLover(Context context, float value) { edit(context).putFloat("distance_to_lover", value).commit(); }

	// boolean values
	public static boolean isPremiumUser(Context context) { return prefs(context).getBoolean("use_auto_payment_premium", false); }
	public static void setUseAutoPaymentPremium(Context context, boolean value) { edit(context).putBoolean("use_auto_payment_premium", value).commit(); }
	public static void setUseAutoPayment(Context context, boolean value) { edit(context).putBoolean("use_auto_payment", value).commit(); }
	public static boolean isRefreshUnlimitItemBuy(Context context) { return prefs(context).getBoolean("refresh_unlimit_item_buy", false); }
	public static void setRefreshUnlimitItemBuy(Context context, boolean value) { edit(context).putBoolean("refresh_unlimit_item_buy", value).commit(); }
	public static void setLocationHistoryItemBuy(Context context, boolean value) { edit(context).putBoolean("location_history_item_buy", value).commit(); }
	public static boolean getSendDeviceId(Context context) { return prefs(context).getBoolean("send_device_id", false); }
	public static void setSendDeviceId(Context context, boolean value) { edit(context).putBoolean("send_device_id", value).commit(); }
	public static void setSendAnniversary(Context context, boolean value) { edit(context).putBoolean("send_anniversary", value).commit(); }
}
