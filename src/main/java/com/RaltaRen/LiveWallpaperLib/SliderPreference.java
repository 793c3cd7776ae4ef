/*
 * Settings entry holding one float, edited in a SliderDialog that is built once and given the
 * current value on later clicks. The value starts from the XML defaultValue attribute, or 0.5 if
 * it is absent. It is replaced by the persisted float when bound or initialised, and setValue
 * persists changes.
 */
package com.RaltaRen.LiveWallpaperLib;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

public class SliderPreference extends Preference implements
		Preference.OnPreferenceClickListener {

	/**
	 * Protected so subclasses can read and change the stored value and default directly.
	 */
	protected Context context;
	protected float value;
	protected float defaultValue = 0.5f;
	
	SliderDialog dialog = null;

	public final float getValue() {
		return value;
	}

	public final void setValue(float value) {
		this.value = value;
		if (shouldPersist())
			persistFloat(this.value);
	}

	public SliderPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		defaultValue = value = attrs
				.getAttributeFloatValue(
					"http://schemas.android.com/apk/res/android",
					"defaultValue", 0.5f);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		setOnPreferenceClickListener(this);
		value = getPersistedFloat(defaultValue);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if(dialog == null || !dialog.isShowing()) {

			if (dialog == null)
				dialog = new SliderDialog(context,
						new SliderPreferenceListener(this), value);
			else
				dialog.setValue(value);
			dialog.setTitle(this.getTitle());
			dialog.show();
		}
		return false;
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		super.onSetInitialValue(restoreValue, defaultValue);

		if (restoreValue)
			value = getPersistedFloat(this.defaultValue);
		else {
			// Only a Float default is taken; a null or Integer default falls back to
			// this.defaultValue and is then persisted.
			if (defaultValue instanceof Float)
				value = (Float) defaultValue;
			else
				value = this.defaultValue;

			setValue(value);
		}
	}
}
