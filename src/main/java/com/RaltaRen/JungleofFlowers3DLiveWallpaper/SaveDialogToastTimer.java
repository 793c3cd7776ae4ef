/*
 * Timer that showStorageError in SaveStyleDialog starts to repeat its error toast, calling show on
 * each one-second tick and when the three seconds run out.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.os.CountDownTimer;
import android.widget.Toast;

final class SaveDialogToastTimer extends CountDownTimer {
	
	final SaveStyleDialog saveStyleDialog;

	SaveDialogToastTimer(SaveStyleDialog saveStyleDialog,
			Toast toast) {
        // 3000 ms in total, with a tick every 1000 ms.
        super(3000L, 1000L);
        this.saveStyleDialog = saveStyleDialog;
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
