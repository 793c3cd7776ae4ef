/*
 * Stand-in for the library's OpenGL renderer base, which is not rebuilt here. It draws nothing; it
 * records what the engine and the settings screen hand it, so that a run shows what reached it.
 */
package com.RaltaRen.LiveWallpaperLib;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class LiveWallpaperRenderer {
	/** Frames drawn so far. */
	public int frames = 0;
	/** Keys the settings screen told the renderer about, in order. */
	public final List<String> changedKeys = new ArrayList<String>();
	private boolean suspended = false;

	public void suspend() {
		suspended = true;
	}

	public void resume() {
		suspended = false;
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void drawFrame() {
		frames++;
	}

	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		changedKeys.add(key);
	}
}
