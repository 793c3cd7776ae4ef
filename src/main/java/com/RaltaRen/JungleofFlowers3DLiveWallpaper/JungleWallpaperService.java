package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.service.wallpaper.WallpaperService;

import com.RaltaRen.LiveWallpaperLib.FrameScheduler;

/**
 * The live wallpaper the system starts. One renderer serves every engine the service creates.
 */
public class JungleWallpaperService extends WallpaperService {
	/** The package's default preferences, which the settings screen writes. */
	public static final String PREFS_NAME = "com.RaltaRen.JungleofFlowers3DLiveWallpaper_preferences";
	/** Engine.isPreview() of the engine that applies the preferences. */
	public static boolean isPreview = false;
	public static boolean restricted = false;
	public static String key = null;

	final JungleofFlowers3DRenderer renderer = new JungleofFlowers3DRenderer();
	/** The frame helper of the engine created last. */
	FrameScheduler helper = null;

	@Override
	public Engine onCreateEngine() {
		JungleWallpaperEngine engine = new JungleWallpaperEngine(this, renderer);
		helper = engine.helper;
		return engine;
	}
}
