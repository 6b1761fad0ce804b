package kr.co.welvimex.couplevow.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kr.co.welvimex.couplevow.data.LocationHistoryData;
import kr.co.welvimex.couplevow.data.push.CallLogBuyItem;
import kr.co.welvimex.couplevow.data.push.CurrentLocation;
import kr.co.welvimex.couplevow.data.push.SmsFilter;
import kr.co.welvimex.couplevow.data.push.Zone;

/**
 * The app's one SQLite database: single values (numbers, contract state, dates) in a key/value
 * table, plus tables for the zone, SMS filter and call-log slots, the partner's current location,
 * its location history and the harmful app lists.
 */
public class DBManager extends SQLiteOpenHelper {

	private static final String DB_NAME = "couplevow.db";
	private static final int DB_VERSION = 1;

	public static final String locationHistoryTable = "location_history";
	private static final String infoTable = "info";
	private static final String currentLocationTable = "current_location";
	private static final String zoneTable = "zone_master";
	private static final String smsFilterTable = "sms_filter";
	private static final String callLogTable = "calllog_dura_master";
	private static final String harmfulAppTable = "harmful_app";

	private static final String LOCATION_COLUMNS = "type INTEGER, time INTEGER, latitude REAL, longitude REAL, "
			+ "accuracy INTEGER, history INTEGER, address TEXT, provider TEXT";

	private static DBManager instance;

	public static synchronized DBManager getInstance(Context context) {
		if (instance == null) {
			instance = new DBManager(context.getApplicationContext());
		}
		return instance;
	}

	private DBManager(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + infoTable + " (name TEXT PRIMARY KEY, value TEXT)");
		db.execSQL("CREATE TABLE " + currentLocationTable + " (_id INTEGER PRIMARY KEY, " + LOCATION_COLUMNS + ")");
		db.execSQL("CREATE TABLE " + locationHistoryTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + LOCATION_COLUMNS + ")");
		db.execSQL("CREATE TABLE " + zoneTable + " (_id INTEGER PRIMARY KEY, name TEXT, address TEXT, latitude REAL, "
				+ "longitude REAL, zone_range INTEGER, radius INTEGER, enable INTEGER, slot_enable INTEGER, sdate INTEGER, edate INTEGER)");
		db.execSQL("CREATE TABLE " + smsFilterTable + " (_id INTEGER PRIMARY KEY, filter_text TEXT, purchase_date INTEGER, "
				+ "expire_date INTEGER, purchased INTEGER, slot_enable INTEGER, sdate INTEGER, edate INTEGER)");
		db.execSQL("CREATE TABLE " + callLogTable + " (_id INTEGER PRIMARY KEY, slot_enable INTEGER, sdate INTEGER, edate INTEGER)");
		db.execSQL("CREATE TABLE " + harmfulAppTable + " (type INTEGER, package TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// ---- single values ----

	private String getValue(String name, String def) {
		Cursor c = getReadableDatabase().query(infoTable, new String[] { "value" }, "name=?", new String[] { name }, null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : def;
		} finally {
			c.close();
		}
	}

	private void setValue(String name, String value) {
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("value", value);
		getWritableDatabase().replace(infoTable, null, cv);
	}

	private long getLong(String name, long def) {
		String v = getValue(name, null);
		return v == null ? def : Long.parseLong(v);
	}

	public String getMyCallNumber() {
		return getValue("my_call_number", null);
	}

	public void setMyCallNumber(String number) {
		setValue("my_call_number", number);
	}

	/** The partner's number. */
	public String getMasterCallNumber() {
		return getValue("master_call_number", null);
	}

	public void setMasterCallNumber(String number) {
		setValue("master_call_number", number);
	}

	public String getMasterEmail() {
		return getValue("master_email", null);
	}

	public void setMasterEmail(String email) {
		setValue("master_email", email);
	}

	/** Couple contract state; 2 means the couple link is done. */
	public int getContract() {
		return (int) getLong("contract", 0);
	}

	public void setContract(int state) {
		setValue("contract", String.valueOf(state));
	}

	/** 1 once the user has accepted the agreement screen. */
	public int getContractAgreement() {
		return (int) getLong("contract_agreement", 0);
	}

	public void setContractAgreement(int agreement) {
		setValue("contract_agreement", String.valueOf(agreement));
	}

	/** Couple start date in epoch ms, 0 when unknown. */
	public long getPeriod() {
		return getLong("period", 0);
	}

	public void setPeriod(long start) {
		setValue("period", String.valueOf(start));
	}

	/** Birthday in epoch ms, 0 when unknown. */
	public long getBirthday() {
		return getLong("birthday", 0);
	}

	// ---- locations ----

	private static ContentValues locationValues(CurrentLocation loc) {
		ContentValues cv = new ContentValues();
		cv.put("type", loc.getLocationType());
		cv.put("time", loc.getTime());
		cv.put("latitude", loc.getLatitude());
		cv.put("longitude", loc.getLongitude());
		cv.put("accuracy", loc.getAccuracy());
		cv.put("history", loc.isHistory() ? 1 : 0);
		cv.put("address", loc.getAddress());
		cv.put("provider", loc.getProvider());
		return cv;
	}

	private static void readLocation(Cursor c, CurrentLocation loc) {
		loc.setType(c.getInt(c.getColumnIndex("type")));
		loc.setTime(c.getLong(c.getColumnIndex("time")));
		loc.setLatitude(c.getDouble(c.getColumnIndex("latitude")));
		loc.setLongitude(c.getDouble(c.getColumnIndex("longitude")));
		loc.setAccuracy(c.getInt(c.getColumnIndex("accuracy")));
		loc.setHistory(c.getInt(c.getColumnIndex("history")) != 0);
		loc.setAddress(c.getString(c.getColumnIndex("address")));
		loc.setProvider(c.getString(c.getColumnIndex("provider")));
	}

	/** The partner's last location, or null when none is stored. */
	public CurrentLocation getCurrentLocation() {
		Cursor c = getReadableDatabase().query(currentLocationTable, null, null, null, null, null, null);
		try {
			if (!c.moveToFirst())
				return null;
			CurrentLocation loc = new CurrentLocation();
			readLocation(c, loc);
			return loc;
		} finally {
			c.close();
		}
	}

	public void setCurrentLocation(CurrentLocation loc) {
		ContentValues cv = locationValues(loc);
		cv.put("_id", 1);
		getWritableDatabase().replace(currentLocationTable, null, cv);
	}

	public void addLocationHistory(LocationHistoryData loc) {
		getWritableDatabase().insert(locationHistoryTable, null, locationValues(loc));
	}

	/** All history records by time, oldest first unless newestFirst. */
	public ArrayList<LocationHistoryData> getRecentLocationHistory(boolean newestFirst) {
		ArrayList<LocationHistoryData> list = new ArrayList<LocationHistoryData>();
		Cursor c = getReadableDatabase().query(locationHistoryTable, null, null, null, null, null,
				newestFirst ? "time DESC, _id DESC" : "time ASC, _id ASC");
		try {
			while (c.moveToNext()) {
				LocationHistoryData loc = new LocationHistoryData();
				readLocation(c, loc);
				list.add(loc);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** The newest history record, or null when the history is empty. */
	public LocationHistoryData getLastLocationHistory() {
		Cursor c = getReadableDatabase().query(locationHistoryTable, null, null, null, null, null, "time DESC, _id DESC", "1");
		try {
			if (!c.moveToFirst())
				return null;
			LocationHistoryData loc = new LocationHistoryData();
			readLocation(c, loc);
			return loc;
		} finally {
			c.close();
		}
	}

	public void clearTable(String table) {
		getWritableDatabase().delete(table, null, null);
	}

	// ---- harmful apps (1: fake-location apps, 2: task killers) ----

	public List<String> getHarmfulApps(int type) {
		List<String> list = new ArrayList<String>();
		Cursor c = getReadableDatabase().query(harmfulAppTable, new String[] { "package" }, "type=?",
				new String[] { String.valueOf(type) }, null, null, null);
		try {
			while (c.moveToNext())
				list.add(c.getString(0));
		} finally {
			c.close();
		}
		return list;
	}

	// ---- zone slots ----

	public ArrayList<Zone> getZoneMasters() {
		ArrayList<Zone> list = new ArrayList<Zone>();
		Cursor c = getReadableDatabase().query(zoneTable, null, null, null, null, null, "_id");
		try {
			while (c.moveToNext()) {
				Zone z = new Zone(c.getInt(c.getColumnIndex("_id")));
				z.setName(c.getString(c.getColumnIndex("name")));
				z.setAddress(c.getString(c.getColumnIndex("address")));
				z.setLatitude(c.getDouble(c.getColumnIndex("latitude")));
				z.setLongitude(c.getDouble(c.getColumnIndex("longitude")));
				z.setRange(c.getInt(c.getColumnIndex("zone_range")));
				z.setRadius(c.getInt(c.getColumnIndex("radius")));
				z.setEnable(c.getInt(c.getColumnIndex("enable")) != 0);
				z.setSlotEnable(c.getInt(c.getColumnIndex("slot_enable")) != 0);
				z.setSdate(c.getLong(c.getColumnIndex("sdate")));
				z.setEdate(c.getLong(c.getColumnIndex("edate")));
				list.add(z);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** Stores the whole zone in its slot. */
	public void saveZoneMaster(Zone z) {
		ContentValues cv = new ContentValues();
		cv.put("_id", z.getId());
		cv.put("name", z.getName());
		cv.put("address", z.getAddress());
		cv.put("latitude", z.getLatitude());
		cv.put("longitude", z.getLongitude());
		cv.put("zone_range", z.getRange());
		cv.put("radius", z.getRadius());
		cv.put("enable", z.isActive() ? 1 : 0);
		cv.put("slot_enable", z.isSlotEnable() ? 1 : 0);
		cv.put("sdate", z.getSdate());
		cv.put("edate", z.getEdate());
		getWritableDatabase().replace(zoneTable, null, cv);
	}

	public void updateZoneMaster(Zone z) {
		saveZoneMaster(z);
	}

	/** Empties the slot's zone (name, place, range); the slot, shown as free, and its period stay. */
	public void resetZoneMaster(Zone z) {
		ContentValues cv = new ContentValues();
		cv.put("name", "");
		cv.put("address", "");
		cv.put("latitude", 0);
		cv.put("longitude", 0);
		cv.put("zone_range", 0);
		cv.put("radius", 0);
		getWritableDatabase().update(zoneTable, cv, "_id=?", new String[] { String.valueOf(z.getId()) });
	}

	// ---- SMS filter slots ----

	public LinkedList<SmsFilter> getSmsFilters() {
		LinkedList<SmsFilter> list = new LinkedList<SmsFilter>();
		Cursor c = getReadableDatabase().query(smsFilterTable, null, null, null, null, null, "_id");
		try {
			while (c.moveToNext()) {
				SmsFilter f = new SmsFilter(c.getInt(c.getColumnIndex("_id")));
				f.setFilter(c.getString(c.getColumnIndex("filter_text")));
				f.setPurchaseDate(c.getLong(c.getColumnIndex("purchase_date")));
				f.setExpireDate(c.getLong(c.getColumnIndex("expire_date")));
				f.setPurchased(c.getInt(c.getColumnIndex("purchased")) != 0);
				f.setSlotEnable(c.getInt(c.getColumnIndex("slot_enable")) != 0);
				f.setSdate(c.getLong(c.getColumnIndex("sdate")));
				f.setEdate(c.getLong(c.getColumnIndex("edate")));
				list.add(f);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public List<SmsFilter> getMasterSmsFilters() {
		return getSmsFilters();
	}

	public void saveSmsFilter(SmsFilter f) {
		ContentValues cv = new ContentValues();
		cv.put("_id", f.getId());
		cv.put("filter_text", f.getFilter());
		cv.put("purchase_date", f.getPurchaseDate());
		cv.put("expire_date", f.getExpireDate());
		cv.put("purchased", f.isPurchased() ? 1 : 0);
		cv.put("slot_enable", f.isSlotEnable() ? 1 : 0);
		cv.put("sdate", f.getSdate());
		cv.put("edate", f.getEdate());
		getWritableDatabase().replace(smsFilterTable, null, cv);
	}

	public void updateMasterSmsFilter(SmsFilter f) {
		saveSmsFilter(f);
	}

	/** Clears the slot's filter text; the purchase stays. */
	public void resetSmsFilter(SmsFilter f) {
		ContentValues cv = new ContentValues();
		cv.put("filter_text", "");
		getWritableDatabase().update(smsFilterTable, cv, "_id=?", new String[] { String.valueOf(f.getId()) });
	}

	// ---- call-log period slots ----

	public List<CallLogBuyItem> getCallLogDuraMasters() {
		List<CallLogBuyItem> list = new ArrayList<CallLogBuyItem>();
		Cursor c = getReadableDatabase().query(callLogTable, null, null, null, null, null, "_id");
		try {
			while (c.moveToNext()) {
				CallLogBuyItem item = new CallLogBuyItem(c.getInt(c.getColumnIndex("_id")));
				item.setSlotEnable(c.getInt(c.getColumnIndex("slot_enable")) != 0);
				item.setSdate(c.getLong(c.getColumnIndex("sdate")));
				item.setEdate(c.getLong(c.getColumnIndex("edate")));
				list.add(item);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public void updateCallLogDuraMaster(CallLogBuyItem item) {
		ContentValues cv = new ContentValues();
		cv.put("_id", item.getId());
		cv.put("slot_enable", item.isSlotEnable() ? 1 : 0);
		cv.put("sdate", item.getSdate());
		cv.put("edate", item.getEdate());
		getWritableDatabase().replace(callLogTable, null, cv);
	}
}
