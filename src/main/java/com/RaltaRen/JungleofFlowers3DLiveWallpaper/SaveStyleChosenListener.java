package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes the current flower style to jof3d/jofstyle<index>.j3d on external storage, replacing a
 * file that is there; the folder is made when missing.
 */
final class SaveStyleChosenListener implements OnStyleChosenListener {

	final JungleofFlowers3DLiveWallpaperSettings settings;

	SaveStyleChosenListener(JungleofFlowers3DLiveWallpaperSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onStyleChosen(int index) {
		File directory = new File(Environment.getExternalStorageDirectory(), "jof3d");
		directory.mkdirs();
		try {
			RandomAccessFile file = new RandomAccessFile(new File(directory, "jofstyle" + index + ".j3d"), "rw");
			file.setLength(0);
			JungleofFlowers3DLiveWallpaperSettings.saveStyle(settings, file);
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A saved style can be loaded now.
		MediaScanReceiver.enableStylePreferences(settings);
	}
}
