package com.RaltaRen.LiveWallpaperLib;

/**
 * Stores the value set in the dialog in its preference.
 */
final class SliderPreferenceListener implements SliderDialog.OnValueSetListener {

	private final SliderPreference preference;

	SliderPreferenceListener(SliderPreference preference) {
		this.preference = preference;
	}

	@Override
	public void onValueSet(float value) {
		preference.setValue(value);
	}
}
