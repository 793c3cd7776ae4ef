package com.RaltaRen.LiveWallpaperLib;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Wallpaper engine that keeps a renderer in step with the wallpaper's preferences and has the
 * helper ask it for frames while the wallpaper is visible.
 */
public class LiveWallpaperEngine extends WallpaperService.Engine implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	public final LiveWallpaperRenderer renderer;
	/** Asks the renderer for frames at the engine's frame rate while the wallpaper is shown. */
	public final FrameScheduler helper;
	private final WallpaperService service;
	private final boolean touchEvents;
	private SharedPreferences preferences = null;

	public LiveWallpaperEngine(WallpaperService service, LiveWallpaperRenderer renderer,
			boolean touchEvents, float frameRate) {
		service.super();
		this.service = service;
		this.renderer = renderer;
		this.touchEvents = touchEvents;
		this.helper = new FrameScheduler(renderer, frameRate);
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		setTouchEventsEnabled(touchEvents);
		// The settings screen writes the package's default preferences.
		preferences = PreferenceManager.getDefaultSharedPreferences(service);
		preferences.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(preferences, null);
		restoreCustomBackground();
		AppHost.get().setEngine(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (preferences != null)
			preferences.unregisterOnSharedPreferenceChangeListener(this);
		helper.pause();
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible)
			helper.resume();
		else
			helper.pause();
	}

	/**
	 * Applies a changed preference, or all of them when key is null; subclasses push the values
	 * into their renderer.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}

	/**
	 * Called once after the preferences are first applied; subclasses reload a background image
	 * the user chose.
	 */
	public void restoreCustomBackground() {
	}
}
