package kr.co.welvimex.couplevow.data;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import kr.co.welvimex.couplevow.common.ErrorCode;
import kr.co.welvimex.couplevow.common.ErrorException;

/**
 * Keyed value store that every data class extends. Values are String, Integer, Long, Double,
 * Boolean, JSONObject, a nested DataMap or a List of DataMaps; setting null removes the key.
 * The "Or" getters convert between number, boolean and text forms and return the default when the
 * key is missing or its value does not convert. Subclasses that implement Parcelable call
 * writeToParcel/readFromParcel; nested DataMaps travel with their class name and so need a CREATOR.
 */
public abstract class DataMap {

	private static final int T_STRING = 1, T_INT = 2, T_LONG = 3, T_DOUBLE = 4, T_BOOLEAN = 5,
			T_JSON = 6, T_LIST = 7, T_OTHER = 8;

	/** Sorted by key, so two maps with the same content print the same. */
	private final TreeMap<String, Object> values = new TreeMap<String, Object>();

	public abstract MessageType getType();

	private void put(String key, Object value) {
		if (value == null)
			values.remove(key);
		else
			values.put(key, value);
	}

	protected void setString(String key, String value) {
		put(key, value);
	}

	protected void setInt(String key, int value) {
		put(key, Integer.valueOf(value));
	}

	protected void setLong(String key, long value) {
		put(key, Long.valueOf(value));
	}

	protected void setDouble(String key, double value) {
		put(key, Double.valueOf(value));
	}

	protected void setBoolean(String key, boolean value) {
		put(key, Boolean.valueOf(value));
	}

	protected void setObject(String key, Object value) {
		put(key, value);
	}

	protected void setList(String key, List<DataMap> list) {
		put(key, list);
	}

	/**
	 * @throws ErrorException when the key is missing
	 */
	protected String getString(String key) throws ErrorException {
		Object value = values.get(key);
		if (value == null)
			throw new ErrorException(ErrorCode.Internal_IllegalState, "No value for " + key);
		return value.toString();
	}

	/**
	 * Returns the stored list itself, so adding to it changes this map.
	 * @throws ErrorException when the key is missing or holds no list
	 */
	@SuppressWarnings("unchecked")
	protected List<DataMap> getList(String key) throws ErrorException {
		Object value = values.get(key);
		if (!(value instanceof List))
			throw new ErrorException(ErrorCode.Internal_IllegalState, "No list for " + key);
		return (List<DataMap>) value;
	}

	protected String getStringOr(String key, String defaultValue) {
		Object value = values.get(key);
		return value == null ? defaultValue : value.toString();
	}

	protected int getIntOr(String key, int defaultValue) {
		Object value = values.get(key);
		if (value instanceof Number)
			return ((Number) value).intValue();
		try {
			return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	protected long getLongOr(String key, long defaultValue) {
		Object value = values.get(key);
		if (value instanceof Number)
			return ((Number) value).longValue();
		try {
			return value == null ? defaultValue : Long.parseLong(value.toString().trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	protected double getDoubleOr(String key, double defaultValue) {
		Object value = values.get(key);
		if (value instanceof Number)
			return ((Number) value).doubleValue();
		try {
			return value == null ? defaultValue : Double.parseDouble(value.toString().trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** Text reads as true only when it is "true" (any case) or "1". */
	protected boolean getBooleanOr(String key, boolean defaultValue) {
		Object value = values.get(key);
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue();
		if (value == null)
			return defaultValue;
		return value.toString().equalsIgnoreCase("true") || value.toString().equals("1");
	}

	protected Object getObjectOr(String key, Object defaultValue) {
		Object value = values.get(key);
		return value == null ? defaultValue : value;
	}

	/**
	 * Writes the entry count, then per entry the key, a type tag and the value. A JSONObject goes as
	 * its text; nested DataMaps and list items go through Parcel.writeValue (class name + content).
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(values.size());
		for (Map.Entry<String, Object> e : values.entrySet()) {
			Object v = e.getValue();
			dest.writeString(e.getKey());
			if (v instanceof String) {
				dest.writeInt(T_STRING);
				dest.writeString((String) v);
			} else if (v instanceof Integer) {
				dest.writeInt(T_INT);
				dest.writeInt((Integer) v);
			} else if (v instanceof Long) {
				dest.writeInt(T_LONG);
				dest.writeLong((Long) v);
			} else if (v instanceof Double) {
				dest.writeInt(T_DOUBLE);
				dest.writeDouble((Double) v);
			} else if (v instanceof Boolean) {
				dest.writeInt(T_BOOLEAN);
				dest.writeInt(((Boolean) v) ? 1 : 0);
			} else if (v instanceof JSONObject) {
				dest.writeInt(T_JSON);
				dest.writeString(v.toString());
			} else if (v instanceof List) {
				dest.writeInt(T_LIST);
				List<?> list = (List<?>) v;
				dest.writeInt(list.size());
				for (Object item : list)
					dest.writeValue(item);
			} else {
				dest.writeInt(T_OTHER);
				dest.writeValue(v);
			}
		}
	}

	/**
	 * Replaces the content with what writeToParcel wrote. A list comes back as an ArrayList.
	 */
	@SuppressWarnings("unchecked")
	protected void readFromParcel(Parcel in) {
		ClassLoader loader = DataMap.class.getClassLoader();
		values.clear();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			String key = in.readString();
			Object v;
			switch (in.readInt()) {
			case T_STRING:
				v = in.readString();
				break;
			case T_INT:
				v = in.readInt();
				break;
			case T_LONG:
				v = in.readLong();
				break;
			case T_DOUBLE:
				v = in.readDouble();
				break;
			case T_BOOLEAN:
				v = in.readInt() == 1;
				break;
			case T_JSON:
				String text = in.readString();
				try {
					v = new JSONObject(text);
				} catch (Exception e) {
					v = text;
				}
				break;
			case T_LIST:
				int n = in.readInt();
				List<DataMap> list = new ArrayList<DataMap>(n);
				for (int j = 0; j < n; j++)
					list.add((DataMap) in.readValue(loader));
				v = list;
				break;
			default:
				v = in.readValue(loader);
				break;
			}
			put(key, v);
		}
	}

	/** The type and the sorted entries, e.g. "CurrentLocation{accuracy=30, time=1}". */
	@Override
	public String toString() {
		return getType() + values.toString();
	}
}
