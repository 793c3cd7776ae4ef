package com.RaltaRen.LiveWallpaperLib;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A number field with its description; with both limits set (not -1) a SeekBar over min..max
 * follows the field and the field follows the SeekBar. OK hands the number to the listener; an
 * empty or non-numeric field, or Cancel, hands nothing.
 */
public class NumberEditDialog extends Dialog implements View.OnClickListener, TextWatcher,
		SeekBar.OnSeekBarChangeListener {

	public interface OnValueSetListener {
		void onValueSet(int value);
	}

	private final OnValueSetListener listener;
	private final int minValue;
	private final EditText numberText;
	private final TextView label;
	private final View okButton;
	private SeekBar seekBar = null;

	public NumberEditDialog(Context context, OnValueSetListener listener, int value, int minValue,
			int maxValue) {
		super(context);
		this.listener = listener;
		this.minValue = minValue;
		boolean limited = (minValue != -1) && (maxValue != -1);
		setContentView(limited ? LayoutResources.number_edit_dialog_seekbar_layout
				: LayoutResources.number_edit_dialog_layout);
		numberText = (EditText) findViewById(IdResources.editText_number);
		label = (TextView) findViewById(IdResources.textView_label);
		okButton = findViewById(IdResources.button_ok);
		okButton.setOnClickListener(this);
		findViewById(IdResources.button_cancel).setOnClickListener(this);
		if (limited) {
			seekBar = (SeekBar) findViewById(IdResources.seekBar);
			seekBar.setMax(maxValue - minValue);
			seekBar.setOnSeekBarChangeListener(this);
		}
		numberText.addTextChangedListener(this);
		setValue(value);
	}

	public void setValue(int value) {
		numberText.setText(String.valueOf(value));
	}

	public void setDescription(String description) {
		label.setText(description);
	}

	@Override
	public void onClick(View view) {
		if (view == okButton) {
			try {
				listener.onValueSet(Integer.parseInt(numberText.getText().toString()));
			} catch (NumberFormatException e) {
				// Nothing usable was typed: the value stays as it was.
			}
		}
		dismiss();
	}

	@Override
	public void afterTextChanged(Editable text) {
		if (seekBar != null) {
			try {
				seekBar.setProgress(Integer.parseInt(text.toString()) - minValue);
			} catch (NumberFormatException e) {
				// The SeekBar keeps its place until the field holds a number again.
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (fromUser)
			numberText.setText(String.valueOf(progress + minValue));
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
