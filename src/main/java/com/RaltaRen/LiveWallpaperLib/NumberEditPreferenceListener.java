package com.RaltaRen.LiveWallpaperLib;

/**
 * Stores the number set in the dialog in its preference.
 */
final class NumberEditPreferenceListener implements NumberEditDialog.OnValueSetListener {

	private final NumberEditPreference preference;

	NumberEditPreferenceListener(NumberEditPreference preference) {
		this.preference = preference;
	}

	@Override
	public void onValueSet(int value) {
		preference.setValue(value);
	}
}
