/*
 * Dialog that picks where a custom flower style is saved: an existing numbered slot, or a new one
 * after the last. The list shows "Style 1" to "Style N", and two listener classes write the picked
 * row into selectedIndex and enable the save button. A click on either button first checks that
 * external storage is mounted for writing. If it is not, an error toast is repeated and the dialog
 * stays open. Otherwise the registered OnStyleChosenListener gets the chosen index and the dialog
 * closes.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

public final class SaveStyleDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * Used by showStorageError to build its toast; setStyleCount calls getContext instead.
	 */
	private Context context = null;
	
	public SaveStyleDialog(Context context, int styleCount) {
		super(context);
		this.context = context;
		
		this.styleCount = styleCount;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutResources.save_custom_flower_style_dialog_layout);
		
		this.saveButton = ((Button) findViewById(IdResources.save_to_button_id));
		this.newButton = ((Button) findViewById(IdResources.save_new_button_id));
		this.styleList = ((ListView) findViewById(IdResources.custom_flower_style_list));
		// Names are 1-based and positions 0-based: with styleCount 3 the rows read Style 1, Style
		// 2 and Style 3 at positions 0 to 2. A negative count makes the array allocation throw,
		// and zero gives an empty list.
		String[] styleNames = new String[styleCount];
		for (int i = 1; i <= styleCount; i ++) {
			styleNames[(i - 1)] = "Style " + i;
		}
		
		this.adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, android.R.id.text1, styleNames);
		this.styleList.setAdapter(this.adapter);
		
		// -1 means no row is chosen; the save handler makes no callback in that case.
		this.selectedIndex = -1;
		
		// Both listeners are needed because key-driven selection and touch taps arrive through
		// different callbacks.
		this.styleList.setOnItemSelectedListener(new StyleItemSelectedListener(this));
		this.styleList.setOnItemClickListener(new StyleItemClickListener(this));
		
		this.saveButton.setOnClickListener(this);
		this.newButton.setOnClickListener(this);
		
		// Save stays disabled until a list listener records a row, while the new button works at
		// once.
		this.saveButton.setEnabled(false);
		this.styleChosenListener = null;
	}

	@Override
	public final void onClick(View view) {
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		
		// A new style takes index styleCount, one past the last row: with three styles,
		// onStyleChosen receives 3.
		if (view == this.newButton) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// We can read and write the media
				mExternalStorageAvailable = mExternalStorageWriteable = true;
			} else if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED_READ_ONLY)) {
				// We can only read the media
				mExternalStorageAvailable = true;
				mExternalStorageWriteable = false;
			} else {
				mExternalStorageAvailable = mExternalStorageWriteable = false;
			}			

			// The read-only state also fails this test, because both flags must be true to
			// proceed.
			if (!mExternalStorageAvailable || !mExternalStorageWriteable) {
				showStorageError();
			} else {
				if (this.styleChosenListener != null) {
					this.styleChosenListener.onStyleChosen(this.styleCount);
				}
				dismiss();
			}
		}
		if (view == this.saveButton) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// We can read and write the media
				mExternalStorageAvailable = mExternalStorageWriteable = true;
			} else if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED_READ_ONLY)) {
				// We can only read the media
				mExternalStorageAvailable = true;
				mExternalStorageWriteable = false;
			} else {
				mExternalStorageAvailable = mExternalStorageWriteable = false;
			}			

			if (!mExternalStorageAvailable || !mExternalStorageWriteable) {
				showStorageError();
			} else {
				if (this.styleChosenListener != null) {
					// With no row chosen the dialog still closes, but no callback is made.
					if (this.selectedIndex >= 0) {
						this.styleChosenListener.onStyleChosen(this.selectedIndex);
					}
				}
				dismiss();				
			}
		}
	}

	/**
	 * Rebuilds the rows for a new count; selectedIndex and the save button's enabled state are
	 * left as they were.
	 */
	final void setStyleCount(int styleCount) {
		this.styleCount = styleCount;
		String[] styleNames = new String[styleCount];
		for (int i = 1; i <= styleCount; i ++) {
			styleNames[(i - 1)] = "Style " + i;
		}
		
		this.adapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_single_choice, android.R.id.text1, styleNames);
		this.styleList.setAdapter(this.adapter);
	}

	public final void setOnStyleChosenListener(OnStyleChosenListener listener) {
		this.styleChosenListener = listener;
	}

	/**
	 * Shows the message at the top of the screen and hands the toast to a timer that shows it
	 * again each second for three seconds.
	 */
	private void showStorageError() {
		Toast errorMessageToast = Toast.makeText(context, 
				"Your content is not accessible! Please make sure that your device is not being used as USB storage.",
				Toast.LENGTH_SHORT);
		errorMessageToast.setGravity(Gravity.TOP, 0, 0);
		errorMessageToast.setDuration(Toast.LENGTH_SHORT);

		new SaveDialogToastTimer(this, errorMessageToast).start();
	}
	
	private int styleCount;
	Button saveButton;
	private Button newButton;
	private ListView styleList;
	private ArrayAdapter adapter;
	int selectedIndex;
	private OnStyleChosenListener styleChosenListener;
}
