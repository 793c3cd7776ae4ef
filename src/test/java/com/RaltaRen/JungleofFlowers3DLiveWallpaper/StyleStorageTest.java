/*
 * Drives the custom flower style screen against Robolectric's simulated external storage. Each
 * case sets the storage state, starts the service and an engine, and then builds the settings
 * activity, after which it reads which style preferences are enabled. A style file is a raw stream
 * of 45 four-byte values. The files are written by hand with write or by the screen's save
 * buttons, and read back byte by byte. Dialogs are reached by calling a preference's click
 * listener directly and taking the newest dialog, whose list rows and buttons are then clicked.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.ListView;

import com.RaltaRen.LiveWallpaperLib.ColorPickerPreference;
import com.RaltaRen.LiveWallpaperLib.SliderPreference;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Saving and loading custom flower styles in jof3d/ on external storage. */
@RunWith(RobolectricTestRunner.class)
public class StyleStorageTest {

	/**
	 * Positions in a 45-value style stream that hold ints (colours); every other position holds a
	 * float. The array must stay sorted ascending because write looks positions up with
	 * Arrays.binarySearch. Ten ints plus 35 floats at four bytes each give the 180-byte length the
	 * cases expect.
	 */
	private static final int[] COLOR_AT = { 0, 1, 2, 5, 8, 18, 28, 38, 39, 42 };
	private JungleWallpaperService service;
	private JungleofFlowers3DLiveWallpaperSettings settings;

	/**
	 * The storage state is set first because the cases assert the enabled state of load and save
	 * straight after the settings screen is built.
	 */
	private void open(String state) throws Exception {
		ShadowEnvironment.setExternalStorageState(state);
		service = WallpaperHost.startService();
		WallpaperHost.startEngine(service, false);
		settings = Robolectric.buildActivity(JungleofFlowers3DLiveWallpaperSettings.class).setup().get();
	}

	/**
	 * Calls mkdirs as a side effect, so a check that jof3d does not exist must build the path
	 * itself rather than call this.
	 */
	private static File style(int n) {
		File dir = new File(Environment.getExternalStorageDirectory(), "jof3d");
		dir.mkdirs();
		return new File(dir, "jofstyle" + n + ".j3d");
	}

	/**
	 * Writes only the first values entries: 45 gives a full style, and 1 gives just the colour at
	 * position 0, a four-byte file. Position i gets 0xff102030 + i if it is a colour and i / 100
	 * otherwise, so position 42 holds 0xff102030 + 42 and position 44 holds 0.44f.
	 */
	private static void write(int n, int values) throws Exception {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(style(n)));
		for (int i = 0; i < values; i++) {
			if (Arrays.binarySearch(COLOR_AT, i) >= 0) out.writeInt(0xff102030 + i);
			else out.writeFloat(i / 100f);
		}
		out.close();
	}

	/**
	 * Calls the listener instead of clicking the row, so it runs even while the preference is
	 * disabled.
	 */
	private Dialog click(String key) {
		Preference pref = settings.findPreference(key);
		pref.getOnPreferenceClickListener().onPreferenceClick(pref);
		return ShadowDialog.getLatestDialog();
	}

	private static void pick(Dialog dialog, int row) {
		((ListView) dialog.findViewById(IdResources.custom_flower_style_list)).performItemClick(null, row, row);
	}

	@Test
	public void saveNewWritesPreferenceValuesAndEnablesLoading() throws Exception {
		open(Environment.MEDIA_MOUNTED);
		assertFalse(settings.findPreference("load_flower_style").isEnabled());
		((ColorPickerPreference) settings.findPreference("bole_color")).setColor(0xff123456);
		((SliderPreference) settings.findPreference("bole_branch2_leaf_size")).setValue(0.25f);

		click("save_flower_style").findViewById(IdResources.save_new_button_id).performClick();

		assertEquals(180, style(0).length());
		DataInputStream in = new DataInputStream(new FileInputStream(style(0)));
		assertEquals(0xff123456, in.readInt());
		// After the int at offset 0, skipping 172 bytes lands on offset 176, which is position 44,
		// the value of bole_branch2_leaf_size.
		in.skipBytes(172);
		assertEquals(0.25f, in.readFloat(), 0f);
		in.close();
		assertTrue(settings.findPreference("load_flower_style").isEnabled());
	}

	@Test
	public void loadSetsPreferencesAndRenderer() throws Exception {
		// Written before open so that a style already exists when the screen is built, and loading
		// is enabled.
		write(0, 45);
		open(Environment.MEDIA_MOUNTED);
		assertTrue(settings.findPreference("load_flower_style").isEnabled());

		Dialog dialog = click("load_flower_style");
		pick(dialog, 0);
		dialog.findViewById(IdResources.load_button_id).performClick();

		assertEquals(0xff102030, ((ColorPickerPreference) settings.findPreference("bole_color")).getColor());
		assertEquals(0xff102030 + 42, ((ColorPickerPreference) settings.findPreference("bole_branch2_leaf_color")).getColor());
		// Position 7 is a float: 7 / 100 = 0.07.
		assertEquals(0.07f, ((SliderPreference) settings.findPreference("bole_leaf_size")).getValue(), 0f);
		assertEquals(0.44f, ((SliderPreference) settings.findPreference("bole_branch2_leaf_size")).getValue(), 0f);
		assertEquals(0xff102030, service.renderer.values.get("BoleColor"));
		// The renderer receives bole_branch2_leaf_size under BranchLeafSize, unchanged at 0.44.
		assertEquals(0.44f, service.renderer.values.get("BranchLeafSize"));
		assertEquals("Custom", ((ListPreference) settings.findPreference("flower_style")).getValue());
	}

	@Test
	public void countStopsAtGapPickedRowIsOverwrittenNewTakesNextIndex() throws Exception {
		// Files 0, 1 and 3 exist with a gap at 2. The list counts styles from 0 up to the first
		// missing file, so it shows two rows.
		write(0, 1);
		write(1, 1);
		write(3, 1);
		open(Environment.MEDIA_MOUNTED);

		Dialog dialog = click("save_flower_style");
		assertEquals(2, ((ListView) dialog.findViewById(IdResources.custom_flower_style_list)).getCount());
		pick(dialog, 1);
		dialog.findViewById(IdResources.save_to_button_id).performClick();
		// Style 0 keeps its four bytes; only the picked row, style 1, is rewritten as a full
		// 180-byte style.
		assertEquals(4, style(0).length());
		assertEquals(180, style(1).length());

		// Save new takes index 2, the first one after the counted rows, and leaves file 3 as it
		// was.
		click("save_flower_style").findViewById(IdResources.save_new_button_id).performClick();
		assertEquals(180, style(2).length());
		assertEquals(4, style(3).length());
	}

	@Test
	public void unmountedStorageDisablesStylesAndSaveWritesNothing() throws Exception {
		open(Environment.MEDIA_UNMOUNTED);
		assertFalse(settings.findPreference("load_flower_style").isEnabled());
		assertFalse(settings.findPreference("save_flower_style").isEnabled());

		click("save_flower_style").findViewById(IdResources.save_new_button_id).performClick();
		// Idles the main looper so the toast posted by the refused save is shown before it is
		// read.
		ShadowLooper.idleMainLooper();

		// The path is built directly because style() would create the folder.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "jof3d").exists());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("not accessible"));
	}

	@Test
	public void mediaBroadcastReappliesEnablingRule() throws Exception {
		write(0, 45);
		open(Environment.MEDIA_MOUNTED);
		// Each step pairs a storage state with the broadcast sent after it. The shared state
		// arrives with a scanner-finished action, which checks that any state other than mounted
		// disables both preferences.
		String[][] steps = { { Environment.MEDIA_UNMOUNTED, Intent.ACTION_MEDIA_UNMOUNTED },
				{ Environment.MEDIA_MOUNTED, Intent.ACTION_MEDIA_MOUNTED },
				{ Environment.MEDIA_SHARED, Intent.ACTION_MEDIA_SCANNER_FINISHED } };
		for (String[] step : steps) {
			ShadowEnvironment.setExternalStorageState(step[0]);
			settings.sendBroadcast(new Intent(step[1], Uri.parse("file:///sdcard")));
			// The broadcast receiver runs on the main looper, so the looper must be idled before
			// the preferences are read.
			shadowOf(Looper.getMainLooper()).idle();
			boolean mounted = step[0].equals(Environment.MEDIA_MOUNTED);
			// The action string is the failure message, naming the step that broke.
			assertEquals(step[1], mounted, settings.findPreference("load_flower_style").isEnabled());
			assertEquals(step[1], mounted, settings.findPreference("save_flower_style").isEnabled());
		}
	}
}
