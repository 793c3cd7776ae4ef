package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records the tapped row in the shared static selection and enables the settings button once any
 * row is chosen.
 */
final class MainItemClickListener implements AdapterView.OnItemClickListener {

	final WallpaperSettings wallpaperSettings;

	MainItemClickListener(WallpaperSettings paramWallpaperSettings) {
		wallpaperSettings = paramWallpaperSettings;
	}

	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int pos, long arg3) {
		String message = "setOnItemClickListener pos:" + String.valueOf(pos);
        WallpaperSettings.selectedPosition = pos;
        wallpaperSettings.button.setEnabled(true);
        return;
	}
}
