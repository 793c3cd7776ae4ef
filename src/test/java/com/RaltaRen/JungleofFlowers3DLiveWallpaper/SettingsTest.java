/*
 * Robolectric tests of the settings activity opened while a preview engine runs. setUp starts the
 * service and a preview engine, and each test opens the settings screen and changes list or slider
 * preferences. Choosing a preset copies its asset values into the preferences with the renderer
 * suspended during the copy, and a later edit turns the style to Custom. The background colour
 * pickers follow the background choice. An image pick is copied, stored and passed to the
 * renderer, while a cancelled pick or one without a path restores the previous background.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.preference.ListPreference;
import android.provider.MediaStore;

import com.RaltaRen.LiveWallpaperLib.ColorPickerPreference;
import com.RaltaRen.LiveWallpaperLib.PreferenceStore;
import com.RaltaRen.LiveWallpaperLib.SliderPreference;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The settings screen opened from the preview while the wallpaper's engine runs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private JungleWallpaperService service;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		service = WallpaperHost.startService();
		// A preview engine runs first, so the renderer listens to the same preferences the screen
		// writes.
		WallpaperHost.startEngine(service, true);
		// Mode 0 is MODE_PRIVATE.
		prefs = service.getSharedPreferences(JungleWallpaperService.PREFS_NAME, 0);
	}

	private JungleofFlowers3DLiveWallpaperSettings open() {
		// setupActivity drives the activity through create, start and resume, so its preferences
		// and listeners are in place.
		return Robolectric.setupActivity(JungleofFlowers3DLiveWallpaperSettings.class);
	}

	private static ListPreference list(JungleofFlowers3DLiveWallpaperSettings settings, String key) {
		return (ListPreference) settings.findPreference(key);
	}

	@Test
	public void presetIsCopiedIntoThePreferencesAndAnEditMakesItCustom() throws Exception {
		JungleofFlowers3DLiveWallpaperSettings settings = open();
		// With no style stored, the screen opens showing "Style 3".
		assertEquals("Style 3", list(settings, "flower_style").getValue());
		final List<Boolean> suspendedWhileLoading = new ArrayList<Boolean>();
		// Records the renderer's suspension at every write except flower_style itself, to show
		// that the preset copy runs suspended.
		SharedPreferences.OnSharedPreferenceChangeListener watcher = (p, key) -> {
			if (!key.equals("flower_style"))
				suspendedWhileLoading.add(service.renderer.isSuspended());
		};
		prefs.registerOnSharedPreferenceChangeListener(watcher);

		list(settings, "flower_style").setValue("Style 2");

		// "Style 2" is asset jofstyle1. The bole colour is its first int, and skipping 172 more
		// bytes puts the branch leaf size float at byte offset 176.
		DataInputStream in = new DataInputStream(settings.getAssets().open("media/jofstyle1.j3d"));
		int boleColor = in.readInt();
		in.skipBytes(172);
		float branchLeafSize = in.readFloat();
		assertEquals(boleColor, ((ColorPickerPreference) settings.findPreference("bole_color")).getColor());
		assertEquals(boleColor, prefs.getInt("bole_color", 0));
		assertEquals(branchLeafSize, prefs.getFloat("bole_branch2_leaf_size", 0f), 0f);
		assertEquals(branchLeafSize, ((SliderPreference) settings.findPreference("bole_branch2_leaf_size")).getValue(), 0f);
		// The copy makes 45 writes, and every one sees the renderer suspended.
		assertEquals(45, suspendedWhileLoading.size());
		assertTrue(suspendedWhileLoading.stream().allMatch(s -> s));
		prefs.unregisterOnSharedPreferenceChangeListener(watcher);
		// The renderer is resumed once the copy ends.
		assertFalse(service.renderer.isSuspended());
		// Only flower_style reaches the renderer as a change; the copied values do not arrive one
		// by one.
		assertEquals(List.of("flower_style"), service.renderer.changedKeys);

		((SliderPreference) settings.findPreference("bole_leaf_size")).setValue(0.9f);
		// Editing a style field turns the style to "Custom" but keeps the copied values.
		assertEquals("Custom", prefs.getString("flower_style", null));
		assertEquals(boleColor, prefs.getInt("bole_color", 0));
	}

	@Test
	public void backgroundColoursEnabledOnlyForTwoColorSphere() {
		// Committed before opening, so onCreate sets the colour pickers' enabled state from it.
		prefs.edit().putString("bg_bg", "Two Color Sphere").commit();
		JungleofFlowers3DLiveWallpaperSettings settings = open();
		assertTrue(settings.findPreference("bg_color_1").isEnabled());
		assertTrue(settings.findPreference("bg_color_2").isEnabled());

		list(settings, "bg_bg").setValue("Sky Box 3");
		assertFalse(settings.findPreference("bg_color_1").isEnabled());
		assertFalse(settings.findPreference("bg_color_2").isEnabled());
		// "Sky Box 3" maps to BackgroundStyle 2.
		assertEquals(2, service.renderer.values.get("BackgroundStyle"));
	}

	/** Answers the image picker's MediaStore query with the picked file's path. */
	public static class PickedImages extends ContentProvider {
		/**
		 * Static so that the test can set the path before Robolectric creates the provider.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One DATA column with one row holding the path the settings screen reads; a null path
			// stands for a pick without a file.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void pickedImageIsCopiedStoredAndReachesTheRenderer() throws Exception {
		File picked = new File(service.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		PickedImages.path = picked.getPath();
		// Registered under the authority "picked.images", which matches the content URI returned
		// as the pick result.
		Robolectric.setupContentProvider(PickedImages.class, "picked.images");
		JungleofFlowers3DLiveWallpaperSettings settings = open();

		list(settings, "bg_bg").setValue("Custom Image");
		// Choosing "Custom Image" starts an image pick for a result instead of applying the choice
		// at once.
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		// The request code the screen expects to see on the pick's result.
		assertEquals(636346436, pick.requestCode);
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://picked.images/1")));

		// The picked photo.jpg is expected as temp.jpg in the app's files directory, with its
		// bytes unchanged.
		File copy = new File(settings.getFilesDir(), "temp.jpg");
		assertEquals(List.of((byte) 1, (byte) 2, (byte) 3).toString(), java.util.Arrays.toString(Files.readAllBytes(copy.toPath())));
		PreferenceStore store = new PreferenceStore(settings);
		// The store keeps the copy's absolute path; "noimage" is only the default used when
		// nothing is stored.
		assertEquals(copy.getAbsolutePath(), store.get("customimagepath", "noimage"));
		assertEquals("Custom Image", prefs.getString("bg_bg", null));
		// The renderer gets the copy's path and BackgroundStyle 4.
		assertEquals(copy.getAbsolutePath(), service.renderer.customImage);
		assertEquals(4, service.renderer.values.get("BackgroundStyle"));
	}

	@Test
	public void cancelledPickRestoresThePreviousBackground() {
		prefs.edit().putString("bg_bg", "Two Color Sphere").putInt("bg_color_1", Color.RED).commit();
		JungleofFlowers3DLiveWallpaperSettings settings = open();

		list(settings, "bg_bg").setValue("Custom Image");
		// The colour pickers are disabled as soon as "Custom Image" is chosen, before any result
		// arrives.
		assertFalse(settings.findPreference("bg_color_1").isEnabled());
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		// A cancel puts "Two Color Sphere" back, re-enables both pickers, and returns the renderer
		// to style 3.
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);

		assertEquals("Two Color Sphere", prefs.getString("bg_bg", null));
		assertTrue(settings.findPreference("bg_color_1").isEnabled());
		assertTrue(settings.findPreference("bg_color_2").isEnabled());
		assertEquals(3, service.renderer.values.get("BackgroundStyle"));
	}

	@Test
	public void pickWithoutAFilePathIsHandledAsCancelled() {
		prefs.edit().putString("bg_bg", "Sky Box 2").commit();
		// A null path makes the provider return a null DATA cell.
		PickedImages.path = null;
		Robolectric.setupContentProvider(PickedImages.class, "picked.images");
		JungleofFlowers3DLiveWallpaperSettings settings = open();

		list(settings, "bg_bg").setValue("Custom Image");
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://picked.images/1")));

		// Handled like a cancel: the old background returns and no path is stored.
		assertEquals("Sky Box 2", prefs.getString("bg_bg", null));
		assertEquals("noimage", new PreferenceStore(settings).get("customimagepath", "noimage"));
	}
}
