/*
 * Robolectric tests of the jungle wallpaper engine. Each test starts the service through
 * WallpaperHost, writes preferences under PREFS_NAME, and checks what reaches the renderer: its
 * values map, reinit count, custom image and frame count. They cover stored and later preference
 * changes, the preview's reduced set, custom styles, restoring a custom background from the
 * library's store, and frame timing and helper state across visibility, suspension and destroy.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.RaltaRen.LiveWallpaperLib.AppHost;
import com.RaltaRen.LiveWallpaperLib.PrefsEditor;

import java.io.DataInputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JungleWallpaperEngineTest {

	private JungleWallpaperService service;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		service = WallpaperHost.startService();
		// PREFS_NAME names the default preferences file, so these edits are the ones the engine
		// listens to.
		prefs = service.getSharedPreferences(JungleWallpaperService.PREFS_NAME, Context.MODE_PRIVATE);
	}

	private Object value(String name) {
		// The renderer's map is keyed by renderer-side names such as "Camera", not by preference
		// keys.
		return service.renderer.values.get(name);
	}

	/** The bole colour, the first value of a preset asset. */
	private int presetBoleColor(int preset) throws Exception {
		// Preset n is the asset media/jofstyle<n>.j3d, and its first int is the bole colour.
		DataInputStream in = new DataInputStream(service.getAssets().open("media/jofstyle" + preset + ".j3d"));
		int color = in.readInt();
		in.close();
		return color;
	}

	@Test
	public void wallpaperAppliesStoredPreferencesAndLaterChanges() throws Exception {
		// Committed before the engine starts, so onCreate's first pass applies them.
		prefs.edit().putString("cameras", "Camera 3").putFloat("camera_distance", 1.0f)
				.putString("bg_bg", "Sky Box 2").putString("flower_style", "Style 1")
				.putInt("bg_color_1", Color.GREEN).commit();
		JungleWallpaperEngine engine = WallpaperHost.startEngine(service, false);

		assertSame(engine, AppHost.get().getEngine());
		assertFalse(JungleWallpaperService.isPreview);
		// "Camera 3" maps to 2, so the camera index is 0-based.
		assertEquals(2, value("Camera"));
		assertEquals(1.0f, (Float) value("CameraDistance"), 1e-6f);
		assertEquals(0, value("BackgroundStyle"));
		assertEquals(Color.GREEN, value("BackgroundColor1"));
		// "Style 1" loads preset asset 0, and this first load does not count as a reinit.
		assertEquals(presetBoleColor(0), value("BoleColor"));
		assertEquals(0, service.renderer.reinitCount);

		prefs.edit().putString("flower_style", "Style 2").commit();
		assertEquals(presetBoleColor(1), value("BoleColor"));
		// Changing the style reinitialises the renderer once; changing the camera in the next step
		// does not.
		assertEquals(1, service.renderer.reinitCount);
		prefs.edit().putString("cameras", "Camera 1").commit();
		assertEquals(0, value("Camera"));
		assertEquals(1, service.renderer.reinitCount);

		// Destroyed: no longer listening.
		engine.onDestroy();
		// After onDestroy the listener is unregistered, so the camera stays 0.
		prefs.edit().putString("cameras", "Camera 2").commit();
		assertEquals(0, value("Camera"));
	}

	@Test
	public void previewAppliesItsReducedSetAndAlwaysPreset3() throws Exception {
		// The preview ignores the camera and color_1 and always uses preset asset 2 whatever
		// flower_style says. It still applies bole_length and never sets ShedingLeafes.
		prefs.edit().putString("cameras", "Camera 3").putString("flower_style", "Style 1")
				.putInt("color_1", Color.RED).putFloat("bole_length", 0.25f).commit();
		WallpaperHost.startEngine(service, true);

		assertTrue(JungleWallpaperService.isPreview);
		assertEquals(0, value("Camera"));
		assertEquals(Color.WHITE, value("WaveFormRendererColor1"));
		assertEquals(0.25f, (Float) value("BoleLength"), 0f);
		assertEquals(presetBoleColor(2), value("BoleColor"));
		assertNull(value("ShedingLeafes"));
	}

	@Test
	public void customStyleLoadsNoPreset() throws Exception {
		// With "Custom" no preset is read, and the individual bole preferences reach the renderer.
		prefs.edit().putString("flower_style", "Custom").putInt("bole_color", Color.BLUE)
				.putFloat("bole_branch2_leaf_size", 0.125f).commit();
		WallpaperHost.startEngine(service, false);

		assertEquals(Color.BLUE, value("BoleColor"));
		assertEquals(0.125f, (Float) value("BranchLeafSize"), 0f);
	}

	@Test
	public void customBackgroundRestoredOnlyWithCustomImageAndAStoredPath() throws Exception {
		prefs.edit().putString("bg_bg", "Custom Image").commit();
		WallpaperHost.startEngine(service, false);
		// "Custom Image" with no stored path leaves customImage null, but BackgroundStyle still
		// becomes 4.
		assertNull(service.renderer.customImage);
		assertEquals(4, value("BackgroundStyle"));

		// The path goes into the library's private store through PrefsEditor, not into the
		// settings preferences.
		PrefsEditor editor = new PrefsEditor(service);
		editor.put("customimagepath", "/data/temp.png", "string");
		editor.commit();
		prefs.edit().putString("bg_bg", "Sky Box 1").commit();
		WallpaperHost.startEngine(service, false);
		// A new engine started with a sky box does not restore the stored image.
		assertNull(service.renderer.customImage);

		prefs.edit().putString("bg_bg", "Custom Image").commit();
		// Switching the running engine to "Custom Image" loads the stored path.
		assertEquals("/data/temp.png", service.renderer.customImage);
		service.renderer.customImage = null;
		// Cleared first, so the assertion below shows that a fresh engine restores the image
		// itself in onCreate.
		WallpaperHost.startEngine(service, false);
		assertEquals("/data/temp.png", service.renderer.customImage);
	}

	@Test
	public void helperDrawsAtTheFrameRateOnlyWhileShownAndNotSuspended() throws Exception {
		JungleWallpaperEngine engine = WallpaperHost.startEngine(service, false);
		// The engine is not visible yet, so the helper was never resumed and no frame is drawn.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(0, service.renderer.frames);

		engine.onVisibilityChanged(true);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The test expects 40 frames per second of looper time, which with FrameScheduler's 1000 /
		// frameRate delay is 25 ms per frame.
		assertEquals(40, service.renderer.frames);

		// While suspended, the helper keeps posting but skips drawFrame, so the count holds.
		service.renderer.suspend();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(40, service.renderer.frames);
		service.renderer.resume();

		// Pausing removes the pending callback, so the count stays at 40.
		engine.onVisibilityChanged(false);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(40, service.renderer.frames);
	}

	@Test
	public void changeKeepsTheHelperAsItWas() throws Exception {
		JungleWallpaperEngine engine = WallpaperHost.startEngine(service, false);
		// A preference change on a hidden engine does not start the helper.
		prefs.edit().putFloat("slow_motion", 0.1f).commit();
		assertFalse(service.helper.isRunning());

		engine.onVisibilityChanged(true);
		// On a visible engine a change keeps the helper running and still applies the value.
		prefs.edit().putFloat("slow_motion", 0.2f).commit();
		assertTrue(service.helper.isRunning());
		assertEquals(0.2f, (Float) value("SlowMotion"), 0f);

		// Destroy pauses the helper.
		engine.onDestroy();
		assertFalse(service.helper.isRunning());
	}
}
