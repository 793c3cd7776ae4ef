package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.RaltaRen.LiveWallpaperLib.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the service creates its engine, which applies the stored preferences to the renderer;
 * the settings screen and the launcher open. Prints what the renderer received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void wallpaperStartsAndAppliesStoredPreferences() throws Exception {
		JungleWallpaperService service = WallpaperHost.startService();
		service.getSharedPreferences(JungleWallpaperService.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("cameras", "Camera 2").commit();
		JungleWallpaperEngine engine = WallpaperHost.startEngine(service, false);
		engine.onVisibilityChanged(true);
		Robolectric.setupActivity(JungleofFlowers3DLiveWallpaperSettings.class);
		Robolectric.setupActivity(WallpaperSettings.class);

		System.out.println("Renderer received: " + service.renderer.values);
		assertSame(engine, AppHost.get().getEngine());
		assertEquals(1, service.renderer.values.get("Camera"));
	}
}
