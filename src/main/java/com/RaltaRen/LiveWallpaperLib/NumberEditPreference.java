/*
 * Settings entry holding one int, edited through a NumberEditDialog built with the current value,
 * bounds and description. The XML defaultValue attribute, or 60 if it is absent, seeds the value.
 * Binding and initial-value setup replace it with the persisted int, and setValue writes changes
 * back when persistence is on.
 */
package com.RaltaRen.LiveWallpaperLib;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

public class NumberEditPreference extends Preference implements
		Preference.OnPreferenceClickListener {

	Context context;
	int value;
	private int defaultValue = 60;
	private int maxValue = -1;
	private int minValue = -1;
	private String description = "";
	
	NumberEditDialog dialog = null;

	public final void setValue(int value) {
		this.value = value;
		if (shouldPersist())
			persistInt(this.value);
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Bounds reach the dialog only when it is first built; later clicks pass just the value and
	 * description, so a later change here is not seen.
	 */
	public final void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public final void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public NumberEditPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		defaultValue = value = attrs
				.getAttributeIntValue(
					"http://schemas.android.com/apk/res/android",
					"defaultValue", 60);
		// -1 is the bound passed to the dialog when none has been set.
		maxValue = -1;
		minValue = -1;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		setOnPreferenceClickListener(this);
		value = getPersistedInt(defaultValue);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if(dialog == null || !dialog.isShowing()) {
			if (dialog == null)
				dialog = new NumberEditDialog(context,
					new NumberEditPreferenceListener(this), value, minValue, maxValue);
			else
				dialog.setValue(value);
			dialog.setTitle(this.getTitle());
			dialog.setDescription(description);
			dialog.show();
		}
		return false;
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		super.onSetInitialValue(restoreValue, defaultValue);

		// Restoring reads storage with the field this.defaultValue as fallback; the parameter of
		// the same name is the framework-supplied default.
		if (restoreValue)
			value = getPersistedInt(this.defaultValue);
		else {
			// A null or non-Integer default falls back to the field, and the result is persisted
			// at once.
			if (defaultValue instanceof Integer)
				value = (Integer) defaultValue;
			else
				value = this.defaultValue;

			setValue(value);
		}
	}
}
