package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

/**
 * Plays the wallpaper host's part: starts the service and creates an engine attached as a preview
 * or as the real wallpaper.
 */
public final class WallpaperHost {

	public static JungleWallpaperService startService() {
		return Robolectric.setupService(JungleWallpaperService.class);
	}

	public static JungleWallpaperEngine startEngine(JungleWallpaperService service, boolean preview) throws Exception {
		JungleWallpaperEngine engine = (JungleWallpaperEngine) service.onCreateEngine();
		Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		Object wrapper = ((Unsafe) unsafe.get(null)).allocateInstance(
				Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
		ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
		engine.onCreate(engine.getSurfaceHolder());
		return engine;
	}
}
