package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.preference.Preference;

/**
 * Opens the dialog that loads a saved flower style (dialog 1).
 */
final class LoadStyleClickListener implements Preference.OnPreferenceClickListener {

	final JungleofFlowers3DLiveWallpaperSettings settings;

	LoadStyleClickListener(JungleofFlowers3DLiveWallpaperSettings settings) {
		this.settings = settings;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		settings.showDialog(1);
		return true;
	}
}
