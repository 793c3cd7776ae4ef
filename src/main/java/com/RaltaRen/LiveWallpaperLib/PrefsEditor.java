package com.RaltaRen.LiveWallpaperLib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes the library's private store that PreferenceStore reads; nothing is stored before commit.
 */
public final class PrefsEditor {

	private final SharedPreferences.Editor editor;

	public PrefsEditor(Context context) {
		editor = context.getSharedPreferences(PreferenceStore.NAME, Context.MODE_PRIVATE).edit();
	}

	/** Stores value under key as the given type; "string" is the type used. */
	public void put(String key, Object value, String type) {
		if (type.equals("string"))
			editor.putString(key, (String) value);
	}

	public void commit() {
		editor.commit();
	}
}
