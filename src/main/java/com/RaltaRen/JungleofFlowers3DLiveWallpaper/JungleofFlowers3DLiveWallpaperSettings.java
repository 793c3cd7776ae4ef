/*
 * Backs the wallpaper's settings screen. It keeps the background list and its two color pickers
 * consistent, and lets the user pick a gallery image, which is copied into app storage and
 * recorded under customimagepath. It moves a flower style between the preference widgets and a
 * fixed-order binary record of 45 values: saveStyle writes the record, loadStyle reads it from a
 * bundled asset or another stream, and countStyleFiles counts the numbered style files on external
 * storage that size the load and save dialogs. Preference changes come back through
 * onSharedPreferenceChanged. Before changing preferences itself, the activity detaches as a
 * listener so its own writes are not handled as user edits.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.ListPreference;
import android.provider.MediaStore;

import com.RaltaRen.LiveWallpaperLib.AppHost;
import com.RaltaRen.LiveWallpaperLib.BasePreferenceActivity;
import com.RaltaRen.LiveWallpaperLib.ColorPickerPreference;
import com.RaltaRen.LiveWallpaperLib.FileUtil;
import com.RaltaRen.LiveWallpaperLib.PrefsEditor;
import com.RaltaRen.LiveWallpaperLib.SliderPreference;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * The activity registers itself as a SharedPreferences listener and unregisters around its own
 * writes. Every unregister call here is followed by a matching register call in the same method.
 */
public class JungleofFlowers3DLiveWallpaperSettings extends BasePreferenceActivity {

	/**
	 * Created with the field, registered in onCreate and unregistered in onDestroy, so those two
	 * calls must stay paired.
	 */
	private BroadcastReceiver mediaReceiver = new MediaScanReceiver(this);
	/**
	 * Last background the user settled on. When an image pick is cancelled or fails, bg_bg is put
	 * back to this value. It is static, so every instance shares it.
	 */
	public static String backgroundChoice;

	// Writes the current flower style in the same order loadStyle reads it.
	static void saveStyle(JungleofFlowers3DLiveWallpaperSettings settings, RandomAccessFile file) {
		int color;
		float n;
		// The record holds 10 ints (colors) and 35 floats (slider values), 4 bytes each, 180 bytes
		// in all. Writing starts at the file's current pointer. Each value has its own try, so an
		// IOException is only printed, the remaining values are still written, and the method
		// never throws.
		color = ((ColorPickerPreference) settings.findPreference("bole_color")).getColor();
		try {
			file.writeInt(color);
		} catch (IOException e) {
			e.printStackTrace();
		}

		color = ((ColorPickerPreference) settings.findPreference("bole_blossom_color1")).getColor();
		try {
			file.writeInt(color);
		} catch (IOException e) {
			e.printStackTrace();
		}

		color = ((ColorPickerPreference) settings.findPreference("bole_blossom_color2")).getColor();
		try {
			file.writeInt(color);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_blossom_occurrence")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_blossom_size")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		color = ((ColorPickerPreference) settings.findPreference("bole_leaf_color")).getColor();
		try {
			file.writeInt(color);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_leaf_occurrence")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_leaf_size")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		color = ((ColorPickerPreference) settings.findPreference("bole_branch1_color")).getColor();
		try {
			file.writeInt(color);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch1_occurrence")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch1_branch_off")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch1_length")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch1_growing_length")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch1_growing_length_param")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch1_growing_vel")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch1_curling_param1")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch1_curling_param2")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch1_curling_attenuation")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		color = ((ColorPickerPreference) settings.findPreference("bole_branch2_color")).getColor();
		try {
			file.writeInt(color);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch2_occurrence")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch2_branch_off")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch2_length")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch2_growing_length")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch2_growing_length_param")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch2_growing_vel")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch2_curling_param1")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch2_curling_param2")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch2_curling_attenuation")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		color = ((ColorPickerPreference) settings.findPreference("bole_branch21_color")).getColor();
		try {
			file.writeInt(color);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch21_occurrence")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch21_branch_off")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch21_length")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch21_growing_length")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch21_growing_length_param")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch21_growing_vel")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch21_curling_param1")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch21_curling_param2")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch21_curling_attenuation")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		color = ((ColorPickerPreference) settings.findPreference("bole_branch2_blossom_color1")).getColor();
		try {
			file.writeInt(color);
		} catch (IOException e) {
			e.printStackTrace();
		}

		color = ((ColorPickerPreference) settings.findPreference("bole_branch2_blossom_color2")).getColor();
		try {
			file.writeInt(color);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch2_blossom_occurrence")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch2_blossom_size")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		color = ((ColorPickerPreference) settings.findPreference("bole_branch2_leaf_color")).getColor();
		try {
			file.writeInt(color);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch2_leaf_occurrence")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}

		n = ((SliderPreference) settings.findPreference("bole_branch2_leaf_size")).getValue();
		try {
			file.writeFloat(n);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the 45 values through DataInputStream, whose big-endian int and float format matches
	 * what RandomAccessFile writes. If the stream ends early, readInt or readFloat throws and the
	 * widgets set so far keep their new values. The only caller shown detaches the listener first.
	 */
	final void loadStyle(DataInputStream is) throws IOException {
		int color;
		float n;
		color = is.readInt();
		((ColorPickerPreference) findPreference("bole_color")).setColor(color);

		color = is.readInt();
		((ColorPickerPreference) findPreference("bole_blossom_color1")).setColor(color);

		color = is.readInt();
		((ColorPickerPreference) findPreference("bole_blossom_color2")).setColor(color);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_blossom_occurrence")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_blossom_size")).setValue(n);

		color = is.readInt();
		((ColorPickerPreference) findPreference("bole_leaf_color")).setColor(color);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_leaf_occurrence")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_leaf_size")).setValue(n);

		color = is.readInt();
		((ColorPickerPreference) findPreference("bole_branch1_color")).setColor(color);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch1_occurrence")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch1_branch_off")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch1_length")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch1_growing_length")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch1_growing_length_param")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch1_growing_vel")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch1_curling_param1")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch1_curling_param2")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch1_curling_attenuation")).setValue(n);

		color = is.readInt();
		((ColorPickerPreference) findPreference("bole_branch2_color")).setColor(color);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch2_occurrence")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch2_branch_off")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch2_length")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch2_growing_length")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch2_growing_length_param")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch2_growing_vel")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch2_curling_param1")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch2_curling_param2")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch2_curling_attenuation")).setValue(n);

		color = is.readInt();
		((ColorPickerPreference) findPreference("bole_branch21_color")).setColor(color);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch21_occurrence")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch21_branch_off")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch21_length")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch21_growing_length")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch21_growing_length_param")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch21_growing_vel")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch21_curling_param1")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch21_curling_param2")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch21_curling_attenuation")).setValue(n);

		color = is.readInt();
		((ColorPickerPreference) findPreference("bole_branch2_blossom_color1")).setColor(color);

		color = is.readInt();
		((ColorPickerPreference) findPreference("bole_branch2_blossom_color2")).setColor(color);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch2_blossom_occurrence")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch2_blossom_size")).setValue(n);

		color = is.readInt();
		((ColorPickerPreference) findPreference("bole_branch2_leaf_color")).setColor(color);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch2_leaf_occurrence")).setValue(n);

		n = is.readFloat();
		((SliderPreference) findPreference("bole_branch2_leaf_size")).setValue(n);
	}

	/**
	 * Returns the length of the unbroken run jofstyle0.j3d, jofstyle1.j3d, ... in the jof3d folder
	 * on external storage. With files 0, 1 and 3 present it returns 2. It returns 0 when storage
	 * is not in the MEDIA_MOUNTED state (read-only counts as not mounted) or the folder is
	 * missing.
	 */
	static int countStyleFiles() {
		int count = 0;

		File sdcard = Environment.getExternalStorageDirectory();
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			String dir = sdcard.getAbsolutePath() + File.separator + "jof3d";
			File directory = new File(dir);
			if (directory.isDirectory()) {
				// count is the index being probed. The loop stops at the first missing index, and
				// that index is the count.
				for (; true; ++count) {
					File style = new File(directory.getAbsolutePath() + File.separator + "jofstyle" + count + ".j3d");
					if (!style.isFile()) {
						break;
					}
				}
			}
		}

		return count;
	}

	/**
	 * Handles the image-pick result requested with code 636346436 in onSharedPreferenceChanged. On
	 * success, the picked file is copied into app storage and the background stays Custom Image.
	 * On any other outcome, the previous background is restored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 636346436) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Resolves the returned content URI to a file path through the MediaStore DATA
				// column. filePath stays null if the cursor is null, empty or lacks that column.
				Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				String filePath = null;
				if (cursor != null) {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					if (cursor.moveToFirst() && (columnIndex >= 0))
						filePath = cursor.getString(columnIndex);
					cursor.close();
				}

				// A provider that gives no file path is handled as a cancelled pick.
				if (filePath == null) {
					// Re-entering with RESULT_CANCELED runs the restore branch below. The return
					// stops this call before it builds a File from a null path.
					onActivityResult(requestCode, Activity.RESULT_CANCELED, data);
					return;
				}

				File file = new File(filePath);

				// The copy is named temp. plus the extension FileUtil.getExtension gives for the
				// picked file, inside getFilesDir. An earlier copy with the same extension is
				// overwritten.
				filePath = getFilesDir() + File.separator + "temp." + FileUtil.getExtension(file.getName());

				File tempFile = new File(filePath);
				// Deleting and recreating starts the copy from an empty file. A createNewFile
				// failure is only printed, and the copy that follows decides success.
				if (tempFile.exists()) {
					tempFile.delete();
				}

				try {
					tempFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// A failed copy is handled as a cancelled pick, and the path is not saved.
				try {
					FileUtil.copyFile(file, tempFile);
				} catch (IOException e) {
					e.printStackTrace();
					onActivityResult(requestCode, Activity.RESULT_CANCELED, data);
					return;
				}

				filePath = tempFile.getAbsolutePath();

				// Only a successful copy reaches this point. The stored path is the app-private
				// copy, not the picked original.
				PrefsEditor editor = new PrefsEditor(getBaseContext());
				editor.put("customimagepath", filePath, "string");
				editor.commit();

				String key = JungleWallpaperService.key;
				// Updated before bg_bg changes, so a later cancelled pick restores Custom Image
				// rather than the background chosen before this one.
				backgroundChoice = "Custom Image";

				// With this activity detached, setting bg_bg to Custom Image does not reach its
				// own handler, which would otherwise start another pick. The value first passes
				// through a different choice, so the final setValue is a real change from whatever
				// was stored before.
				SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
				prefs.unregisterOnSharedPreferenceChangeListener(this);
				((ListPreference) findPreference("bg_bg")).setValue("Two Color Sphere");
				((ListPreference) findPreference("bg_bg")).setValue("Custom Image");
				prefs.registerOnSharedPreferenceChangeListener(this);
			}
		}

		// Runs for a cancelled pick, an unresolved path or a failed copy. bg_bg goes back to
		// backgroundChoice while detached, so restoring Custom Image does not reopen the picker.
		if ((resultCode != Activity.RESULT_OK) && (requestCode == 636346436)) {
			SharedPreferences prefs = getPreferenceManager().getSharedPreferences();

			prefs.unregisterOnSharedPreferenceChangeListener(this);
			((ListPreference) getPreferenceManager().findPreference("bg_bg")).setValue(backgroundChoice);

			// Because the listener was detached, the bg_bg handler never ran, so the color pickers
			// are enabled or disabled here by hand.
			if (backgroundChoice.equals("Two Color Sphere")) {
				findPreference("bg_color_1").setEnabled(true);
				findPreference("bg_color_2").setEnabled(true);
			}
			else {
				findPreference("bg_color_1").setEnabled(false);
				findPreference("bg_color_2").setEnabled(false);
			}

			prefs.registerOnSharedPreferenceChangeListener(this);
		}
	}

	/**
	 * Sets the initial enabled state of the background colors and the style load and save entries,
	 * registers the media receiver, and seeds backgroundChoice from the list's current value.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
		// Sky Box 1 is the fallback when bg_bg has never been stored. Only Two Color Sphere
		// enables the two color pickers.
		String background = prefs.getString("bg_bg", "Sky Box 1");

		if (background.equals("Two Color Sphere")) {
			findPreference("bg_color_1").setEnabled(true);
			findPreference("bg_color_2").setEnabled(true);
		}
		else {
			findPreference("bg_color_1").setEnabled(false);
			findPreference("bg_color_2").setEnabled(false);
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		// Media broadcasts carry file: URIs. An IntentFilter with no data scheme would not match
		// intents that carry data.
		filter.addDataScheme("file");
		registerReceiver(mediaReceiver, filter);

		getPreferenceManager().findPreference("load_flower_style").setOnPreferenceClickListener(new LoadStyleClickListener(this));
		getPreferenceManager().findPreference("save_flower_style").setOnPreferenceClickListener(new SaveStyleClickListener(this));

		boolean writeAble = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		boolean readAble = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
		// Load needs storage mounted writable, at least one style file and no restriction. For
		// example, with no jofstyle0.j3d present the entry is disabled even when storage is
		// available.
		getPreferenceManager().findPreference("load_flower_style").setEnabled(writeAble && (countStyleFiles() > 0) && (!JungleWallpaperService.restricted));
		// Save is enabled only when storage is mounted writable and
		// JungleWallpaperService.restricted is false.
		getPreferenceManager().findPreference("save_flower_style").setEnabled(!writeAble || (readAble) || (JungleWallpaperService.restricted) ? false : true);
		backgroundChoice = ((ListPreference)getPreferenceManager().findPreference("bg_bg")).getValue();
	}

	/**
	 * Dialog id 1 is the load dialog and id 2 is the save dialog, each built with the current
	 * style-file count and a listener holding this activity. Any other id goes to the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		// Ids 1 and 2 leave dialog null here. The two if blocks below fill it in.
		switch (id) {
		case 1:
		case 2:
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		if (id == 1) {
			dialog = new LoadStyleDialog(this, countStyleFiles());
			((LoadStyleDialog) dialog).setOnStyleChosenListener(new LoadStyleChosenListener(this));
		}

		if (id == 2) {
			dialog = new SaveStyleDialog(this, countStyleFiles());
			((SaveStyleDialog) dialog).setOnStyleChosenListener(new SaveStyleChosenListener(this));
		}

		return dialog;
	}

	/**
	 * Undoes the registerReceiver call from onCreate.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(mediaReceiver);
	}

	/**
	 * A managed dialog is created once per id and then reused, so the style count is refreshed
	 * here each time the dialog is shown. That picks up files saved or removed since creation.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id) {
		case 1:
			((LoadStyleDialog) dialog).setStyleCount(countStyleFiles());
		}

		if (id == 2)
			((SaveStyleDialog) dialog).setStyleCount(countStyleFiles());
	}

	/**
	 * Handling runs in a fixed order. launch_count is ignored entirely. bg_bg updates the color
	 * pickers and may start an image pick. A flower parameter switches flower_style to Custom. Any
	 * other key, or a null key, can reload a preset style.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Returns before calling super, so launch_count changes reach neither the base class nor
		// the renderer.
		if ((key != null) && (key.equals("launch_count"))) return;

		super.onSharedPreferenceChanged(prefs, key);

		if (key != null) {
			if (key.equals("bg_bg")) {
				String background = prefs.getString("bg_bg", "Sky Box 1");

				if (background.equals("Two Color Sphere")) {
					findPreference("bg_color_1").setEnabled(true);
					findPreference("bg_color_2").setEnabled(true);
				}
				else {
					findPreference("bg_color_1").setEnabled(false);
					findPreference("bg_color_2").setEnabled(false);
				}

				// Picking Custom Image opens the gallery instead of updating backgroundChoice.
				// onActivityResult then either keeps the choice or rolls it back.
				if (background.equals("Custom Image")) {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					// EXTRA_LOCAL_ONLY is added only on Honeycomb and later, where the constant
					// exists.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
					}
					startActivityForResult(intent, 636346436);
				} else {
					// Any background that needs no pick becomes the value a cancelled pick later
					// restores.
					backgroundChoice = background;
				}

				// A bg_bg change never reaches the style-loading code below.
				return;
			}

			// Any hand edit of one of the 45 flower keys marks the style as Custom. The keys are
			// joined with non-short-circuit |, so every equals call runs, but the result matches
			// ||. When restricted is true this branch is skipped, and so is the loading code
			// below.
			if ((!JungleWallpaperService.restricted)
					&& (key.equals("bole_color") | key.equals("bole_blossom_color1") | key.equals("bole_blossom_color2") | key
							.equals("bole_blossom_occurrence") | key.equals("bole_blossom_size")
							| key.equals("bole_leaf_color") | key.equals("bole_leaf_occurrence") | key
							.equals("bole_leaf_size") | key.equals("bole_branch1_color")
							| key.equals("bole_branch1_occurrence") | key.equals("bole_branch1_branch_off") | key
							.equals("bole_branch1_length") | key.equals("bole_branch1_growing_length")
							| key.equals("bole_branch1_growing_length_param") | key.equals("bole_branch1_growing_vel")
							| key.equals("bole_branch1_curling_param1") | key.equals("bole_branch1_curling_param2") | key
							.equals("bole_branch1_curling_attenuation")
							| key.equals("bole_branch2_color") | key.equals("bole_branch2_occurrence") | key
							.equals("bole_branch2_branch_off") | key.equals("bole_branch2_length")
							| key.equals("bole_branch2_growing_length") | key.equals("bole_branch2_growing_length_param") | key
							.equals("bole_branch2_growing_vel")
							| key.equals("bole_branch2_curling_param1") | key.equals("bole_branch2_curling_param2") | key
							.equals("bole_branch2_curling_attenuation")
							| key.equals("bole_branch21_color") | key.equals("bole_branch21_occurrence") | key
							.equals("bole_branch21_branch_off") | key.equals("bole_branch21_length")
							| key.equals("bole_branch21_growing_length") | key.equals("bole_branch21_growing_length_param") | key
							.equals("bole_branch21_growing_vel")
							| key.equals("bole_branch21_curling_param1") | key.equals("bole_branch21_curling_param2") | key
							.equals("bole_branch21_curling_attenuation")
							| key.equals("bole_branch2_blossom_color1") | key.equals("bole_branch2_blossom_color2") | key
							.equals("bole_branch2_blossom_occurrence") | key.equals("bole_branch2_blossom_size")
							| key.equals("bole_branch2_leaf_color") | key.equals("bole_branch2_leaf_occurrence") | key
							.equals("bole_branch2_leaf_size"))) {
				((ListPreference) findPreference("flower_style")).setValue("Custom");
				// The return skips preset loading for the edited key. If the flower_style write
				// reaches this listener, that call falls through to loading, where Custom maps to
				// no asset.
				return;
			}
		}

		// Runs for flower_style and every other key not handled above. Preset values are loaded
		// with this listener detached, so the 45 writes are not mistaken for user edits that would
		// reset the style to Custom.
		if (!JungleWallpaperService.restricted) {
			SharedPreferences prefs2 = getPreferenceManager().getSharedPreferences();
			prefs2.unregisterOnSharedPreferenceChangeListener(this);

			// The renderer is paused while the values change and resumed afterwards. It is then
			// notified once, with the original key only.
			AppHost.get().getEngine().renderer.suspend();

			// Style 3 is the fallback when flower_style is unset.
			String style = prefs.getString("flower_style", "Style 3");
			// Style 1, 2 and 3 map to assets jofstyle0, 1 and 2. Any other value, including
			// Custom, leaves styleIndex at -1 and loads nothing.
			int styleIndex = -1;
			if (style.equals("Style 1"))
				styleIndex = 0;
			if (style.equals("Style 2"))
				styleIndex = 1;
			if (style.equals("Style 3"))
				styleIndex = 2;

			// The try and catch together form the body of this if. An IOException from open or
			// loadStyle is printed, and the stream is then left unclosed.
			if (styleIndex >= 0)
				try {
					// Bundled presets use the same 180-byte layout as saved style files.
					InputStream is = getAssets().open("media/jofstyle" + styleIndex + ".j3d");
					if (is != null) {
						DataInputStream dis = new DataInputStream(is);
						loadStyle(dis);
						dis.close();
					}
				}
			catch (IOException e) {
				e.printStackTrace();
			}

			// The catch sits before this call, so the renderer resumes and the listener is
			// re-registered even when loading fails with an IOException.
			AppHost.get().getEngine().renderer.resume();

			prefs2.registerOnSharedPreferenceChangeListener(this);
			AppHost.get().getEngine().renderer.onSharedPreferenceChanged(prefs, key);
		}
	}
}
