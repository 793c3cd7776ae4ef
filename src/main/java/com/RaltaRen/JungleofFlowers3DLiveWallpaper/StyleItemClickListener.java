/*
 * Touch handler for the save dialog's list: the tapped position becomes the dialog's
 * selectedIndex, and its save button is enabled.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.view.View;
import android.widget.AdapterView;

final class StyleItemClickListener implements AdapterView.OnItemClickListener {
	
	final SaveStyleDialog saveStyleDialog;

	StyleItemClickListener(SaveStyleDialog saveStyleDialog) {
		this.saveStyleDialog = saveStyleDialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		
	    // The position is 0-based, the same index later passed to onStyleChosen.
	    saveStyleDialog.selectedIndex = position;
	    saveStyleDialog.saveButton.setEnabled(true);
		
	}

}
