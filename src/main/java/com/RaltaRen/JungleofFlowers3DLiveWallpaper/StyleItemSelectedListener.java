/*
 * Follows selection changes in the save dialog's list, such as focus moved with keys, and keeps
 * selectedIndex and the save button's enabled state in step.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.view.View;
import android.widget.AdapterView;

final class StyleItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final SaveStyleDialog saveStyleDialog;
	
	StyleItemSelectedListener(SaveStyleDialog saveStyleDialog) {
		this.saveStyleDialog = saveStyleDialog;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {
	    saveStyleDialog.selectedIndex = position;
	    saveStyleDialog.saveButton.setEnabled(true);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// When the selection is lost, the index resets to -1 and save is disabled, so the save
		// handler reports no row.
		saveStyleDialog.selectedIndex = -1;
	    saveStyleDialog.saveButton.setEnabled(false);
	}
}
