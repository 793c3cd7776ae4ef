package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.preference.Preference;

/**
 * Opens the dialog that saves the current flower style (dialog 2).
 */
final class SaveStyleClickListener implements Preference.OnPreferenceClickListener {

	final JungleofFlowers3DLiveWallpaperSettings settings;

	SaveStyleClickListener(JungleofFlowers3DLiveWallpaperSettings settings) {
		this.settings = settings;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		settings.showDialog(2);
		return true;
	}
}
