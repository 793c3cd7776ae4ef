package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.view.View;
import android.widget.AdapterView;

/**
 * Touch taps do not fire item selection in a ListView, so this records the tapped row as well.
 */
final class StyleItemClickListener implements AdapterView.OnItemClickListener {
	
	final SaveStyleDialog saveStyleDialog;

	StyleItemClickListener(SaveStyleDialog paramStyleListener) {
		saveStyleDialog = paramStyleListener;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		
	    String message = "setOnItemClickListener pos:" + String.valueOf(paramInt);
	    saveStyleDialog.selectedIndex = paramInt;
	    saveStyleDialog.saveButton.setEnabled(true);
		
	}

}
