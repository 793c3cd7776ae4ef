/*
 * Before building the settings activity, each case starts the service with a non-preview engine,
 * so AppHost holds an engine whose renderer records what the dialogs send. Results are read from
 * the screen's SharedPreferences. Dialogs open through tap, and a second tap on the same
 * preference must return the same dialog instance. NumberEditPreference is not on the screen
 * itself: number builds one on the frame_rate key and adds it. With -1 for both bounds that
 * preference builds no seek bar.
 */
package com.RaltaRen.LiveWallpaperLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.RaltaRen.JungleofFlowers3DLiveWallpaper.JungleofFlowers3DLiveWallpaperSettings;
import com.RaltaRen.JungleofFlowers3DLiveWallpaper.JungleofFlowers3DRenderer;
import com.RaltaRen.JungleofFlowers3DLiveWallpaper.WallpaperHost;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The colour, slider and number preferences on the settings screen: a tap opens the dialog, OK
 * stores the value, Cancel keeps the old one, a reopened dialog shows the current value.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceDialogsTest {

	private JungleofFlowers3DLiveWallpaperSettings settings;
	private SharedPreferences prefs;

	@Before
	public void openSettings() throws Exception {
		WallpaperHost.startEngine(WallpaperHost.startService(), false);
		settings = Robolectric.buildActivity(JungleofFlowers3DLiveWallpaperSettings.class).setup().get();
		prefs = settings.getPreferenceManager().getSharedPreferences();
	}

	/**
	 * getView binds the preference's row into the settings list before the click. The looper is
	 * idled so that a dialog shown through a posted message exists before getLatestDialog reads
	 * it.
	 */
	private Dialog tap(Preference pref) {
		pref.getView(null, settings.getListView());
		pref.getOnPreferenceClickListener().onPreferenceClick(pref);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * A down and an up at the same point, both at event time 0, form one tap.
	 */
	private static void touch(View view, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Expects the preview's background to be a ColorDrawable; any other drawable makes the cast
	 * fail.
	 */
	private static int preview(Dialog dialog) {
		View preview = dialog.findViewById(IdResources.colorPickerHSV_Preview);
		return ((ColorDrawable) preview.getBackground()).getColor();
	}

	/**
	 * The default "30" is given as text in the attribute set. With bounds 10 and 100, the seek bar
	 * covers 100 - 10 = 90 steps and starts at 30 - 10 = 20.
	 */
	private NumberEditPreference number(int min, int max) {
		NumberEditPreference pref = new NumberEditPreference(settings, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.key, "frame_rate").addAttribute(android.R.attr.title, "Frame rate")
				.addAttribute(android.R.attr.defaultValue, "30").build());
		pref.setMinValue(min);
		pref.setMaxValue(max);
		pref.setDescription("Frames per second");
		settings.getPreferenceScreen().addPreference(pref);
		return pref;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void colourPickerTouchesChangePreviewAndOkStoresColour() {
		ColorPickerPreference pref = (ColorPickerPreference) settings.findPreference("bg_color_1");
		Dialog dialog = tap(pref);
		assertEquals(Color.WHITE, preview(dialog));
		View sv = dialog.findViewById(IdResources.colorPickerHSV_SV);
		View hue = dialog.findViewById(IdResources.colorPickerHSV_H);
		// The right edge and top row of the saturation–value square give full saturation and
		// value, which with hue 0 is red.
		touch(sv, sv.getWidth(), 0);
		assertEquals(Color.RED, preview(dialog));
		// A third of the hue bar's height gives hue 120 of 360, which at full saturation and value
		// is green.
		touch(hue, 0, hue.getHeight() / 3f);
		assertEquals(Color.GREEN, preview(dialog));
		dialog.findViewById(IdResources.colorPickerHSV_OkButton).performClick();
		assertEquals(Color.GREEN, prefs.getInt("bg_color_1", 0));
		assertEquals(Color.GREEN, ((JungleofFlowers3DRenderer) AppHost.get().getEngine().renderer).values
				.get("BackgroundColor1"));
		// The reopened dialog is the same object and shows the stored colour rather than the
		// starting white.
		assertSame(dialog, tap(pref));
		assertEquals(Color.GREEN, preview(dialog));
	}

	@Test
	public void sliderOkStoresValueAndEngineHearsIt() {
		SliderPreference pref = (SliderPreference) settings.findPreference("camera_distance");
		Dialog dialog = tap(pref);
		SeekBar bar = (SeekBar) dialog.findViewById(IdResources.seekBar_slider);
		// Progress runs from 0 to 1000 for a stored value from 0 to 1, so 400 stands for 0.4 and
		// 750 for 0.75.
		assertEquals(400, bar.getProgress());
		bar.setProgress(750);
		dialog.findViewById(IdResources.button_ok).performClick();
		assertEquals(0.75f, prefs.getFloat("camera_distance", 0), 0);
		// The engine turns the stored 0.75 into 0.75 × 0.9 + 0.1 = 0.775 before the value reaches
		// the renderer.
		assertEquals(0.75f * 0.9f + 0.1f, (Float) ((JungleofFlowers3DRenderer) AppHost.get().getEngine().renderer)
				.values.get("CameraDistance"), 1e-6f);
		assertSame(dialog, tap(pref));
		assertEquals(750, bar.getProgress());
	}

	@Test
	public void numberOkStoresTypedNumber() {
		NumberEditPreference pref = number(-1, -1);
		Dialog dialog = tap(pref);
		assertNull(dialog.findViewById(IdResources.seekBar));
		assertEquals("Frames per second", text(dialog, IdResources.textView_label));
		assertEquals("30", text(dialog, IdResources.editText_number));
		((TextView) dialog.findViewById(IdResources.editText_number)).setText("45");
		dialog.findViewById(IdResources.button_ok).performClick();
		assertEquals(45, prefs.getInt("frame_rate", 0));
		assertSame(dialog, tap(pref));
		assertEquals("45", text(dialog, IdResources.editText_number));
	}

	@Test
	public void cancelKeepsOldValues() {
		// Copies the stored values into a new map before any dialog opens, for the comparison at
		// the end.
		Map<String, ?> before = new HashMap<>(prefs.getAll());
		Dialog colour = tap(settings.findPreference("bg_color_1"));
		// A touch in the square changes the pending colour, so Cancel has something to discard.
		touch(colour.findViewById(IdResources.colorPickerHSV_SV), 0, 0);
		colour.findViewById(IdResources.colorPickerHSV_CancelButton).performClick();
		assertEquals(Color.WHITE, preview(tap(settings.findPreference("bg_color_1"))));
		Dialog slider = tap(settings.findPreference("camera_distance"));
		((SeekBar) slider.findViewById(IdResources.seekBar_slider)).setProgress(900);
		slider.findViewById(IdResources.button_cancel).performClick();
		Dialog number = tap(number(-1, -1));
		((TextView) number.findViewById(IdResources.editText_number)).setText("45");
		number.findViewById(IdResources.button_cancel).performClick();
		assertEquals(before, prefs.getAll());
	}

	@Test
	public void limitedNumberKeepsSeekBarAndFieldInStep() {
		Dialog dialog = tap(number(10, 100));
		SeekBar bar = (SeekBar) dialog.findViewById(IdResources.seekBar);
		TextView field = (TextView) dialog.findViewById(IdResources.editText_number);
		assertEquals(90, bar.getMax());
		assertEquals(20, bar.getProgress());
		field.setText("55");
		// Typing 55 moves the bar at once to 55 - 10 = 45.
		assertEquals(45, bar.getProgress());
		// Touching the right end of the bar sets the maximum, and the field follows with 100.
		touch(bar, bar.getWidth(), bar.getHeight() / 2f);
		assertEquals("100", field.getText().toString());
		dialog.findViewById(IdResources.button_ok).performClick();
		assertEquals(100, prefs.getInt("frame_rate", 0));
	}

	@Test
	public void emptyNumberChangesNothing() {
		Dialog dialog = tap(number(10, 100));
		SeekBar bar = (SeekBar) dialog.findViewById(IdResources.seekBar);
		((TextView) dialog.findViewById(IdResources.editText_number)).setText("");
		// An empty field leaves the bar at 20. OK then stores nothing, so frame_rate stays absent
		// and getInt returns the -1 default.
		assertEquals(20, bar.getProgress());
		dialog.findViewById(IdResources.button_ok).performClick();
		assertEquals(-1, prefs.getInt("frame_rate", -1));
	}
}
