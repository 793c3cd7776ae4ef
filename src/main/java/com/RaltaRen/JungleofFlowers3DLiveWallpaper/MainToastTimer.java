/*
 * Keeps a toast visible for about three seconds by calling show again on each one-second tick and
 * at the finish.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.os.CountDownTimer;
import android.widget.Toast;

final class MainToastTimer extends CountDownTimer {
	
	final WallpaperSettings wallpaperSettings;

    MainToastTimer(WallpaperSettings wallpaperSettings, Toast toast) {
	    // 3000 ms in total, with a tick every 1000 ms.
	    super(3000L, 1000L);
	    this.wallpaperSettings = wallpaperSettings;
	    this.toast = toast;
    }

    @Override
	public final void onFinish() {
    	this.toast.show();
    }

    @Override
	public final void onTick(long millisUntilFinished) {
    	this.toast.show();
    }

	private final Toast toast;
}
