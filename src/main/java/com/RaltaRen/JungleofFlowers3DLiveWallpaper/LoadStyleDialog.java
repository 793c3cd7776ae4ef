/*
 * Builds a dialog without a title that lists numbered style names in a single-choice list. Tapping
 * a row records its position and enables the load button. Clicking the button passes that position
 * to the registered OnStyleChosenListener, when there is one, and closes the dialog.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

/**
 * Lists saved styles as "Style 1" to "Style N"; the load button, enabled once a row is picked,
 * reports that 0-based row to the listener.
 */
public final class LoadStyleDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	public LoadStyleDialog(Context context, int styleCount) {
		super(context);
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutResources.load_custom_flower_style_dialog_layout);

		this.loadButton = ((Button) findViewById(IdResources.load_button_id));
		this.styleList = ((ListView) findViewById(IdResources.custom_flower_style_list));
		// Runs after styleList is assigned, because setStyleCount sets its adapter.
		setStyleCount(styleCount);

		this.styleList.setOnItemClickListener(this);
		this.loadButton.setOnClickListener(this);
		// The button stays disabled until onItemClick, so a click cannot arrive with no row
		// picked.
		this.loadButton.setEnabled(false);
		this.selectedIndex = -1;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is 0-based, so tapping "Style 1" reports 0.
		this.selectedIndex = position;
		this.loadButton.setEnabled(true);
	}

	@Override
	public final void onClick(View view) {
		// With no listener or no selection, the click only closes the dialog.
		if ((this.styleChosenListener != null) && (this.selectedIndex >= 0)) {
			this.styleChosenListener.onStyleChosen(this.selectedIndex);
		}
		dismiss();
	}

	final void setStyleCount(int styleCount) {
		String[] styleNames = new String[styleCount];
		// Labels count from 1 while the array index counts from 0; a count of 0 gives an empty
		// list.
		for (int i = 1; i <= styleCount; i ++) {
			styleNames[(i - 1)] = "Style " + i;
		}
		this.styleList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, android.R.id.text1, styleNames));
	}

	public final void setOnStyleChosenListener(OnStyleChosenListener listener) {
		this.styleChosenListener = listener;
	}

	private final Button loadButton;
	private final ListView styleList;
	private int selectedIndex;
	private OnStyleChosenListener styleChosenListener = null;
}
