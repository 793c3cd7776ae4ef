/*
 * Shows an HSV color picker whose touch handler rewrites one shared hsv array and redraws the
 * dialog from it. The constructor finds the layout views, paints the hue bar, registers itself for
 * touches and clicks, and then calls setColor, which fills hsv and calls update. Each touch sets
 * the hue from the bar's Y, or saturation and value from the area's X and Y, and then calls
 * update. Update repaints the area for the current hue and fills the preview with the full color.
 * OK turns hsv back into a color for the listener, and both buttons dismiss the dialog.
 */
package com.RaltaRen.ColorPicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.RaltaRen.LiveWallpaperLib.IdResources;
import com.RaltaRen.LiveWallpaperLib.LayoutResources;

/**
 * HSV color picker: the saturation/value area (saturation left to right, value top to bottom) and
 * the hue bar (top to bottom) change the color shown in the preview; OK hands it to the listener,
 * Cancel drops it.
 */
public class ColorPickerDialog extends Dialog implements View.OnClickListener,
		View.OnTouchListener {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private final OnColorChangedListener listener;
	/**
	 * Hue in 0..360 and saturation and value in 0..1, in the order Color.colorToHSV and
	 * Color.HSVToColor use.
	 */
	private final float[] hsv = new float[3];
	private final View svArea;
	private final View hueBar;
	private final View preview;
	private final View okButton;

	public ColorPickerDialog(Context context, OnColorChangedListener listener, int color) {
		super(context);
		this.listener = listener;
		setContentView(LayoutResources.color_picker_hsv_dialog);
		svArea = findViewById(IdResources.colorPickerHSV_SV);
		hueBar = findViewById(IdResources.colorPickerHSV_H);
		preview = findViewById(IdResources.colorPickerHSV_Preview);
		okButton = findViewById(IdResources.colorPickerHSV_OkButton);
		// Red sits at both ends because hue 0 and hue 360 are the same red, so the bar's top and
		// bottom match.
		hueBar.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
						Color.MAGENTA, Color.RED }));
		svArea.setOnTouchListener(this);
		hueBar.setOnTouchListener(this);
		okButton.setOnClickListener(this);
		findViewById(IdResources.colorPickerHSV_CancelButton).setOnClickListener(this);
		// This call comes last because update needs svArea and preview to be found already.
		setColor(color);
	}

	public void setColor(int color) {
		Color.colorToHSV(color, hsv);
		update();
	}

	private void update() {
		// Full saturation and value give the pure hue for the area's right edge; for example, hue
		// 120 gives green.
		int hue = Color.HSVToColor(new float[] { hsv[0], 1.0f, 1.0f });
		// White to hue from left to right, covered by transparent to black from top to bottom,
		// matching onTouch: the top right is the pure hue and the bottom row is black.
		svArea.setBackground(new LayerDrawable(new Drawable[] {
				new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
						new int[] { Color.WHITE, hue }),
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
						new int[] { Color.TRANSPARENT, Color.BLACK }) }));
		preview.setBackgroundColor(Color.HSVToColor(hsv));
	}

	private static float fraction(float position, int size) {
		// Clamps drags past the edges; for example, y = -20 gives 0, and y = 250 on a view 200
		// high gives 1.
		return Math.max(0.0f, Math.min(1.0f, position / size));
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (view == hueBar) {
			// For example, y = 100 on a bar 200 high gives 180, which is cyan.
			hsv[0] = 360.0f * fraction(event.getY(), view.getHeight());
		} else {
			hsv[1] = fraction(event.getX(), view.getWidth());
			// Inverted so that the top means full value; y = 50 on an area 200 high gives 0.75.
			hsv[2] = 1.0f - fraction(event.getY(), view.getHeight());
		}
		update();
		// Returning true consumes the gesture, so the move events that follow keep arriving and
		// dragging updates the color.
		return true;
	}

	@Override
	public void onClick(View view) {
		// Cancel only dismisses, so a color changed by dragging is not reported.
		if (view == okButton)
			listener.colorChanged(Color.HSVToColor(hsv));
		dismiss();
	}
}
