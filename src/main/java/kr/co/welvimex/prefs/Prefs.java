package kr.co.welvimex.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Context-free key/value settings. The store is the app's default SharedPreferences, the same file
 * as couplevow.common.Preferences; init must run once at start-up before any other call.
 */
public class Prefs {

	private static SharedPreferences store;

	public static synchronized void init(Context context) {
		if (store == null)
			store = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static long getLong(String key, long def) {
		return store.getLong(key, def);
	}

	public static boolean getBoolean(String key, boolean def) {
		return store.getBoolean(key, def);
	}

	public static String getString(String key, String def) {
		return store.getString(key, def);
	}

	// Long only: an int overload would store an Integer that getLong cannot read back.
	public static void setValue(String key, long value) {
		store.edit().putLong(key, value).commit();
	}

	public static void putValue(String key, String value) {
		store.edit().putString(key, value).commit();
	}
}
