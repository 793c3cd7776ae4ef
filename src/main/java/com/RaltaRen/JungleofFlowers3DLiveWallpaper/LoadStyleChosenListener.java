/*
 * Opens jof3d/jofstyle<row>.j3d under external storage for the chosen row and passes a
 * DataInputStream over it to the settings screen's loadStyle, closing it afterwards.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads jof3d/jofstyle<row>.j3d from external storage into the style preferences.
 */
final class LoadStyleChosenListener implements OnStyleChosenListener {

	final JungleofFlowers3DLiveWallpaperSettings settings;

	LoadStyleChosenListener(JungleofFlowers3DLiveWallpaperSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onStyleChosen(int row) {
		File directory = new File(Environment.getExternalStorageDirectory(), "jof3d");
		try {
			// The row is used as given, so row 0 reads jofstyle0.j3d.
			DataInputStream dis = new DataInputStream(new FileInputStream(new File(directory, "jofstyle" + row + ".j3d")));
			try {
				settings.loadStyle(dis);
			} finally {
				// The finally block closes the stream even when loadStyle throws.
				dis.close();
			}
		} catch (IOException e) {
			// A missing or unreadable file is only printed, and nothing is shown to the user.
			e.printStackTrace();
		}
	}
}
