package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.view.View;
import android.widget.AdapterView;

/**
 * A keyboard or trackball selection counts as a pick; losing the selection resets to -1 and
 * disables save again.
 */
final class StyleItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final SaveStyleDialog saveStyleDialog;
	
	StyleItemSelectedListener(SaveStyleDialog paramStyleListener) {
		saveStyleDialog = paramStyleListener;
	}

	@Override
	public final void onItemSelected(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		String message = "setOnItemSelectedListener pos:" + String.valueOf(paramInt);
	    saveStyleDialog.selectedIndex = paramInt;
	    saveStyleDialog.saveButton.setEnabled(true);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> paramAdapterView) {
		saveStyleDialog.selectedIndex = -1;
	    saveStyleDialog.saveButton.setEnabled(false);
	}
}
