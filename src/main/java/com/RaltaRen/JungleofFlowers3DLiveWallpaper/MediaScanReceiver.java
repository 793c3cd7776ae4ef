package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

/**
 * On a media mount, unmount or scan, enables loading and saving styles by the rule onCreate uses.
 */
final class MediaScanReceiver extends BroadcastReceiver {

	final JungleofFlowers3DLiveWallpaperSettings settings;

	MediaScanReceiver(JungleofFlowers3DLiveWallpaperSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		enableStylePreferences(settings);
	}

	/** Loading needs mounted storage, a saved style and no restriction; saving needs the first and the last. */
	static void enableStylePreferences(JungleofFlowers3DLiveWallpaperSettings settings) {
		boolean writeAble = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		settings.findPreference("load_flower_style").setEnabled(writeAble
				&& (JungleofFlowers3DLiveWallpaperSettings.countStyleFiles() > 0) && !JungleWallpaperService.restricted);
		settings.findPreference("save_flower_style").setEnabled(writeAble && !JungleWallpaperService.restricted);
	}
}
