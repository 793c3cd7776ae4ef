package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.os.CountDownTimer;
import android.widget.Toast;

final class MainToastTimer extends CountDownTimer {
	
	final WallpaperSettings paramWallpaperSettings;

    MainToastTimer(WallpaperSettings paramWallpaperSettings, Toast paramToast) {
	    // Runs three seconds with one-second ticks; each tick and the finish show the same toast
	    // again, keeping it on screen longer.
	    super(3000L, 1000L);
	    this.paramWallpaperSettings = paramWallpaperSettings;
	    this.toast = paramToast;
    }

    @Override
	public final void onFinish() {
    	this.toast.show();
    }

    @Override
	public final void onTick(long paramLong) {
    	this.toast.show();
    }

	private final Toast toast;
}
