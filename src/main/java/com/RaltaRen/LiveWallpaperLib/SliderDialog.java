/*
 * Shows a SeekBar whose position stands for a float from 0 to 1. setValue scales the float up by
 * the bar's max, and OK scales the progress back down for the listener. Both buttons dismiss the
 * dialog.
 */
package com.RaltaRen.LiveWallpaperLib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

/**
 * A slider over 0..1; OK hands its value to the listener, Cancel drops it.
 */
public class SliderDialog extends Dialog implements View.OnClickListener {

	public interface OnValueSetListener {
		void onValueSet(float value);
	}

	private final OnValueSetListener listener;
	private final SeekBar seekBar;
	private final View okButton;

	public SliderDialog(Context context, OnValueSetListener listener, float value) {
		super(context);
		this.listener = listener;
		setContentView(LayoutResources.slider_dialog_layout);
		seekBar = (SeekBar) findViewById(IdResources.seekBar_slider);
		okButton = findViewById(IdResources.button_ok);
		okButton.setOnClickListener(this);
		findViewById(IdResources.button_cancel).setOnClickListener(this);
		setValue(value);
	}

	public void setValue(float value) {
		// Rounded to the nearest step; with max 100, 0.456 becomes 46.
		seekBar.setProgress(Math.round(value * seekBar.getMax()));
	}

	@Override
	public void onClick(View view) {
		if (view == okButton)
			listener.onValueSet((float) seekBar.getProgress() / seekBar.getMax());
		dismiss();
	}
}
