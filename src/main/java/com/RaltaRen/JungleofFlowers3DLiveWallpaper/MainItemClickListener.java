/*
 * Item-click handler for a settings list: it stores the tapped position and enables a button of
 * the owning WallpaperSettings.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.view.View;
import android.widget.AdapterView;

final class MainItemClickListener implements AdapterView.OnItemClickListener {

	final WallpaperSettings wallpaperSettings;

	MainItemClickListener(WallpaperSettings wallpaperSettings) {
		this.wallpaperSettings = wallpaperSettings;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
        // selectedPosition is static, so every WallpaperSettings instance shares this value.
        WallpaperSettings.selectedPosition = pos;
        wallpaperSettings.button.setEnabled(true);
	}
}
