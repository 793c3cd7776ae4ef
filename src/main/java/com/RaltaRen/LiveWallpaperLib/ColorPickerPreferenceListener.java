package com.RaltaRen.LiveWallpaperLib;

import com.RaltaRen.ColorPicker.ColorPickerDialog;

/**
 * Stores the color picked in the dialog in its preference.
 */
final class ColorPickerPreferenceListener implements ColorPickerDialog.OnColorChangedListener {

	private final ColorPickerPreference preference;

	ColorPickerPreferenceListener(ColorPickerPreference preference) {
		this.preference = preference;
	}

	@Override
	public void colorChanged(int color) {
		preference.setColor(color);
	}
}
