/*
 * Typed reads and writes on one private preferences file, named after the package unless another
 * name is given. Every write commits synchronously on the calling thread.
 */
package com.ixtarex.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的封装，没有的值读作空串、0或false
 */
public class BaseDataCache {

	private final SharedPreferences mPreferences;

	public BaseDataCache(Context context) {
		this(context, context.getPackageName());
	}

	public BaseDataCache(Context context, String cacheFileName) {
		mPreferences = context.getSharedPreferences(cacheFileName, Context.MODE_PRIVATE);
	}

	protected void putString(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}

	/**
	 * A key must be read with the getter for the type it was written with; otherwise the
	 * preferences throw ClassCastException.
	 */
	protected String getString(String key) {
		return mPreferences.getString(key, "");
	}

	protected void putBoolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).commit();
	}

	protected boolean getBoolean(String key) {
		return mPreferences.getBoolean(key, false);
	}

	protected void putInt(String key, int value) {
		mPreferences.edit().putInt(key, value).commit();
	}

	protected int getInt(String key) {
		return mPreferences.getInt(key, 0);
	}

	/**
	 * A null value is unboxed and throws NullPointerException.
	 */
	protected void putLong(String key, Long value) {
		mPreferences.edit().putLong(key, value).commit();
	}

	protected Long getLong(String key) {
		return mPreferences.getLong(key, 0L);
	}

	/** double has no SharedPreferences type of its own: kept as its raw long bits */
	protected void putDouble(String key, double value) {
		// The bits round-trip exactly: 1.5 is stored as the long 4609434218613702656. An absent
		// key reads as 0L, which decodes to 0.0.
		putLong(key, Double.doubleToRawLongBits(value));
	}

	protected double getDouble(String key) {
		return Double.longBitsToDouble(getLong(key));
	}

	protected void remove(String key) {
		mPreferences.edit().remove(key).commit();
	}
}
