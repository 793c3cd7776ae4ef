package com.RaltaRen.LiveWallpaperLib;

/**
 * Lets the settings screen reach the wallpaper engine that is running.
 */
public final class AppHost {

	private static final AppHost instance = new AppHost();
	private LiveWallpaperEngine engine = null;

	public static AppHost get() {
		return instance;
	}

	/** The engine created last, or null before any. */
	public LiveWallpaperEngine getEngine() {
		return engine;
	}

	void setEngine(LiveWallpaperEngine engine) {
		this.engine = engine;
	}
}
