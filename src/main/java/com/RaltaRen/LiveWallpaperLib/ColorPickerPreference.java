/*
 * Settings entry that stores one packed int colour and edits it through a ColorPickerDialog. The
 * constructor seeds the colour from the XML defaultValue attribute. Binding and initial-value
 * setup replace it with the persisted int, and setColor writes changes back.
 */
package com.RaltaRen.LiveWallpaperLib;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import com.RaltaRen.ColorPicker.ColorPickerDialog;

public class ColorPickerPreference extends Preference implements
		Preference.OnPreferenceClickListener {

	Context context;
	int color;
	/**
	 * Mid grey, 127 on each channel; used when neither XML nor storage supplies a colour.
	 */
	private int defaultColor = Color.rgb(0x7f, 0x7f, 0x7f);
	
	ColorPickerDialog dialog = null;

	public final int getColor() {
		return color;
	}

	public final void setColor(int value) {
		color = value;
		if (shouldPersist())
			persistInt(color);
	}

	public ColorPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		defaultColor = color = attrs
				.getAttributeIntValue(
						"http://schemas.android.com/apk/res/android",
						"defaultValue", Color.rgb(0x7f, 0x7f, 0x7f));
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		setOnPreferenceClickListener(this);
		color = getPersistedInt(defaultColor);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// One dialog is created lazily and reused; a click while it is showing does nothing.
		if(dialog == null || !dialog.isShowing()) {
			if (dialog == null)
				dialog = new ColorPickerDialog(context, new ColorPickerPreferenceListener(this),
						getColor());
			else
				dialog.setColor(getColor());
			dialog.setTitle(this.getTitle());
			dialog.show();
		}
		// Returning false lets the preference's normal click handling go on.
		return false;
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		super.onSetInitialValue(restoreValue, defaultValue);

		if (restoreValue)
			color = getPersistedInt(defaultColor);
		else {
			// A null or non-Integer default falls back to defaultColor, and the result is
			// persisted at once.
			if (defaultValue instanceof Integer)
				color = (Integer) defaultValue;
			else
				color = defaultColor;

			setColor(color);
		}
	}
}
