package com.RaltaRen.LiveWallpaperLib;

import android.os.Handler;
import android.os.Looper;

/**
 * Asks a renderer for one frame every 1/frameRate seconds on the main thread between resume and
 * pause. No frame is asked for while the renderer is suspended.
 */
public final class FrameScheduler implements Runnable {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final LiveWallpaperRenderer renderer;
	private final long frameDelay;
	private boolean running = false;

	public FrameScheduler(LiveWallpaperRenderer renderer, float frameRate) {
		this.renderer = renderer;
		this.frameDelay = (long) (1000.0f / frameRate);
	}

	public boolean isRunning() {
		return running;
	}

	public void pause() {
		running = false;
		handler.removeCallbacks(this);
	}

	public void resume() {
		if (!running) {
			running = true;
			handler.postDelayed(this, frameDelay);
		}
	}

	@Override
	public void run() {
		if (!renderer.isSuspended())
			renderer.drawFrame();
		handler.postDelayed(this, frameDelay);
	}
}
