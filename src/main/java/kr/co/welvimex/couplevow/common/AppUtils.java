package kr.co.welvimex.couplevow.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.data.push.ServiceState;
import kr.co.welvimex.couplevow.ui.AlertActivity;
import kr.co.welvimex.util.InstallationId;

/**
 * Device, network, phone number and contact helpers, read from the platform services.
 */
public class AppUtils {

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String lower(String s) {
		return s == null ? "" : s.toLowerCase(Locale.US);
	}

	/** Country of the registered mobile network, lower-case ISO 3166 code, "" if unknown. */
	public static String getNetworkCountryIso(Context context) {
		return lower(telephony(context).getNetworkCountryIso());
	}

	/** Country of the SIM, lower-case ISO 3166 code, "" if unknown. */
	public static String getSimCountryIso(Context context) {
		return lower(telephony(context).getSimCountryIso());
	}

	/** The device's own number as the SIM reports it, "" if unknown. */
	public static String getLocalPhoneNumber(Context context) {
		String number = telephony(context).getLine1Number();
		return number == null ? "" : number;
	}

	/** Phone and device description sent as tel_data. */
	public static String getDeviceInfo(Context context) {
		TelephonyManager tm = telephony(context);
		return "model=" + Build.MODEL + ";maker=" + Build.MANUFACTURER + ";os=" + Build.VERSION.RELEASE
				+ ";sdk=" + Build.VERSION.SDK_INT + ";phone=" + tm.getPhoneType()
				+ ";network=" + tm.getNetworkOperator() + ";operator=" + tm.getNetworkOperatorName()
				+ ";sim=" + tm.getSimOperator() + ";iso=" + getSimCountryIso(context);
	}

	/** Name (e-mail) of the first Google account, "" if none. */
	public static String getAccountName(Context context) {
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		return accounts.length > 0 ? accounts[0].name : "";
	}

	/** Device id (Settings.Secure.ANDROID_ID), or the per-install id where the platform has none. */
	public static String getUniqueId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id != null ? id : InstallationId.getId(context);
	}

	/** Number in E.164 form for the country iso, e.g. ("01012345678", "kr") gives "+821012345678". */
	public static String toInternationalNumber(String number, String iso) {
		String e164 = PhoneNumberUtils.formatNumberToE164(number, iso == null ? "" : iso.toUpperCase(Locale.US));
		return e164 != null ? e164 : PhoneNumberUtils.stripSeparators(number);
	}

	/** Same as toInternationalNumber: the form in which numbers are stored and sent. */
	public static String formatPhoneNumber(String number, String iso) {
		return toInternationalNumber(number, iso);
	}

	/** Every phone number of the contacts, as maps with "name" and "phone". */
	public static List<HashMap<String, String>> getPhoneContacts(Context context) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		if (c == null)
			return list;
		try {
			while (c.moveToNext()) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("name", c.getString(0));
				item.put("phone", PhoneNumberUtils.stripSeparators(c.getString(1)));
				list.add(item);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** none when the device lacks the provider, else enabled or disabled. */
	public static ServiceState getLocationProviderState(Context context, String provider) {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (!lm.getAllProviders().contains(provider))
				return ServiceState.none;
			return lm.isProviderEnabled(provider) ? ServiceState.enabled : ServiceState.disabled;
		} catch (Exception e) {
			return ServiceState.unknown;
		}
	}

	/** Mobile data switch: none without a phone radio, unknown when it cannot be read. */
	public static ServiceState getMobileDataState(Context context) {
		if (telephony(context).getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
			return ServiceState.none;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Boolean on = (Boolean) ConnectivityManager.class.getMethod("getMobileDataEnabled").invoke(cm);
			return on ? ServiceState.enabled : ServiceState.disabled;
		} catch (Exception e) {
			return ServiceState.unknown;
		}
	}

	/** True on platforms that do not expose the mobile data switch read by getMobileDataState. */
	public static boolean isExcludedDevice() {
		try {
			ConnectivityManager.class.getMethod("getMobileDataEnabled");
			return false;
		} catch (NoSuchMethodException e) {
			return true;
		}
	}

	/** 1 if pkg is in listA, 2 if in listB, else 0. */
	public static int matchInLists(List<String> listA, List<String> listB, String pkg) {
		if (listA != null && listA.contains(pkg))
			return 1;
		if (listB != null && listB.contains(pkg))
			return 2;
		return 0;
	}

	/**
	 * ISO 8601 time ("2014-05-01T12:30:00Z", "2014-05-01 12:30:00.123+09:00", ...) in epoch ms; no
	 * zone means UTC. -1 when it cannot be parsed.
	 */
	public static long parseIsoTime(String text) {
		try {
			String s = text.trim().replace(' ', 'T');
			String zone = "+0000";
			int z = Math.max(s.indexOf('Z'), Math.max(s.indexOf('+', 10), s.indexOf('-', 10)));
			if (z > 0) {
				zone = s.charAt(z) == 'Z' ? "+0000" : s.substring(z).replace(":", "");
				s = s.substring(0, z);
			}
			int dot = s.indexOf('.');
			if (dot > 0)
				s = s.substring(0, dot);
			SimpleDateFormat f = new SimpleDateFormat(s.length() > 16 ? "yyyy-MM-dd'T'HH:mm:ssZ" : "yyyy-MM-dd'T'HH:mmZ", Locale.US);
			return f.parse(s + zone).getTime();
		} catch (Exception e) {
			return -1;
		}
	}

	/** HTTP (RFC 1123) date, e.g. "Sun, 06 Nov 1994 08:49:37 GMT", in epoch ms; -1 on failure. */
	public static long parseHttpDate(String text) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
			f.setTimeZone(TimeZone.getTimeZone("GMT"));
			return f.parse(text).getTime();
		} catch (Exception e) {
			return -1;
		}
	}

	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** The "diary" alert: the partner wrote a new diary entry. */
	public static void showNewDiaryNotification(Context context) {
		showNewDataNotification(context, "diary");
	}

	/** The "album" alert: the partner posted to the album board. */
	public static void showNewAlbumNotification(Context context) {
		showNewDataNotification(context, "album");
	}

	/**
	 * Status bar notification opening AlertActivity with the partner's alarm type: "diary" and "album"
	 * for a new entry, "diary_det" and "album_det" for a new comment. It has the sound and vibration
	 * the settings ask for; with "popup when screen off" on, the alert opens at once over a dark screen.
	 */
	public static void showNewDataNotification(Context context, String type) {
		boolean album = type.startsWith("album");
		boolean comment = type.endsWith("_det");
		int id = album ? 53 : 52;
		int title = album ? R.string.noti_title_album : R.string.noti_title_diary;
		int text = album ? (comment ? R.string.noti_msg_album_det : R.string.noti_msg_album)
				: (comment ? R.string.noti_msg_diary_det : R.string.noti_msg_diary);
		Intent intent = new Intent(context, AlertActivity.class);
		intent.putExtra("alert_type", type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Notification.Builder b = new Notification.Builder(context).setSmallIcon(R.drawable.top_n_icon)
				.setContentTitle(context.getString(title)).setContentText(context.getString(text)).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		String sound = Preferences.getSettingsAlertSound(context);
		if (Preferences.getSettingsSound(context) == 1)
			b.setSound(sound.length() > 0 ? Uri.parse(sound) : Settings.System.DEFAULT_NOTIFICATION_URI);
		if (Preferences.getSettingsVibrate(context) == 1)
			b.setDefaults(Notification.DEFAULT_VIBRATE);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, b.getNotification());

		if (Preferences.getSettingsPopupScreenOff(context) == 1
				&& !((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn())
			context.startActivity(intent);
	}
}
