package com.RaltaRen.LiveWallpaperLib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the library's private store, kept apart from the settings preferences, that PrefsEditor
 * writes.
 */
public final class PreferenceStore {

	static final String NAME = "LiveWallpaperLib";

	private SharedPreferences preferences;

	public PreferenceStore(Context context) {
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** The stored value, or defaultValue when the key has none. */
	public Object get(String key, Object defaultValue) {
		Object value = preferences.getAll().get(key);
		return value == null ? defaultValue : value;
	}

	public void close() {
		preferences = null;
	}
}
